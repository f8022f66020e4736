package activity.hand.com.handapplication.ui.flow;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.ViewIndustryType;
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
 * All labels, with the member's own labels selected at the start.
 */
public class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    private final List<ViewIndustryType> mDataList;
    private final List<String> mMyLabIds;

    public TagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
        mMyLabIds = new ArrayList<>();
    }

    /**
     * just add all data to mDataList
     */
    public void onlyAddAll(List<ViewIndustryType> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * The member's labels; each names the label it stands for by its IndustryTypeid.
     */
    public void addMyLab(List<ViewIndustryType> myLabs) {
        for (int i = 0; i < myLabs.size(); i++) {
            mMyLabIds.add(myLabs.get(i).getIndustryTypeid());
        }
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setText(mDataList.get(position).getLabelname());
        return view;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return mMyLabIds.contains(mDataList.get(position).getId());
    }
}
