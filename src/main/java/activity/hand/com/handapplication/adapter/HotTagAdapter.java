/*
 * Holds a list of tag strings and inflates a hottag_item view for each one. The adapter owns its
 * list: clearAndAddAll replaces the contents and onlyAddAll appends to them, and both end by
 * calling notifyDataSetChanged so the attached view redraws. Through OnInitSelectedPosition it
 * reports every even position as initially selected.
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

public class HotTagAdapter extends BaseAdapter implements OnInitSelectedPosition{
    /**
     * Final and created in the constructor, so it is never null. addAll copies the caller's
     * elements in rather than keeping the caller's list.
     */
    private final List<String> mDataList;
    private final Context mContext;

    public HotTagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<String>();
    }

    public void clearAndAddAll(List<String> dataList) {
        mDataList.clear();
        onlyAddAll(dataList);
    }

    public void onlyAddAll(List<String> dataList) {
        mDataList.addAll(dataList);
        // Runs after every change, including the clear done by clearAndAddAll, so observers see
        // the new contents at once.
        this.notifyDataSetChanged();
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
        // The position doubles as the id, so ids shift whenever the tags are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hottag_item, null);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        Object item = mDataList.get(position);
        if (item instanceof String) {
            tvTag.setText((String) item);
        }
        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Example: positions 0, 2 and 4 report true, while 1 and 3 report false.
        return position % 2 == 0;
    }

}
