/*
 * Holds a list of ViewIndustryType items that only grows, and turns each item into a tag view that
 * shows its label name. Callers append data with onlyAddAll, which notifies observers such as a
 * FlowTagLayout, which then rebuilds its tags.
 */
package activity.hand.com.handapplication.ui.flow;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.ViewIndustryType;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels (a dish's flavour, the member's labels), one tag each.
 */
public class FenLeiTagAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ViewIndustryType> mDataList;

    public FenLeiTagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    /**
     * just add all data to mDataList
     */
    public void onlyAddAll(List<ViewIndustryType> datas) {
        // Appends instead of replacing, so two calls show both batches; an empty list still sends
        // a change notice.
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
        // The view is inflated with a null root, so it has no layout params yet; a FlowTagLayout
        // that adds it supplies its default wrap-content MarginLayoutParams.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setText(mDataList.get(position).getLabelname());
        return view;
    }
}
