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

/**
 * The distance choices ("全城", "5km以内", ...) as tags; the first, the whole city, starts selected.
 */
public class QCTagAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private final List<String> mDataList = new ArrayList<>();
    private final Context mContext;

    public QCTagAdapter(Context context) {
        mContext = context;
    }

    public void onlyAddAll(List<String> dataList) {
        mDataList.addAll(dataList);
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, parent, false);
        ((TextView) view.findViewById(R.id.tv_tag)).setText(mDataList.get(position));
        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return position == 0;
    }
}
