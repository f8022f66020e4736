/*
 * Feeds a list of tag strings to a tag layout, inflating one tag_item view per string. Through
 * OnInitSelectedPosition it also reports which positions start out selected. The adapter owns its
 * list: callers replace the contents with clearAndAddAll or append with onlyAddAll, and both end
 * with notifyDataSetChanged.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.ui.OnInitSelectedPosition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RemarkTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    private final List<String> mDataList;

    public RemarkTagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    /**
     * Clearing first and then delegating to onlyAddAll means the change notification fires once,
     * after the new items are in. A null list makes addAll throw after the old items are already
     * gone.
     */
    public void clearAndAddAll(List<String> datas) {
        mDataList.clear();
        onlyAddAll(datas);
    }

    /**
     * just add all data to mDataList
     */
    public void onlyAddAll(List<String> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is never reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);

        String data = mDataList.get(position);
        // A null entry fails this check, which leaves the tag text as the layout defines it.
        if (data instanceof String) {
            tv_tag.setText(data);
        }
        return view;
    }

    /**
     * Every even position starts out selected.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        return position % 2 ==0;
    }

}
