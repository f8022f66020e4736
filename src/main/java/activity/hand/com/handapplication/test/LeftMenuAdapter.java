/*
 * Binds each category's name into a row and marks the row at mSelectedNum as selected. A tap first
 * moves the selection, which redraws the list, then passes the position and category to every
 * registered listener. setSelectedNum can also be called from outside; it moves the highlight
 * without notifying listeners.
 */
package activity.hand.com.handapplication.test;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.BusinessFoodClassify_2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责左边菜单目录的填充数据: one row per dish category, the selected one highlighted.
 */
public class LeftMenuAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * 菜单目录的list
     */
    private List<BusinessFoodClassify_2> mMenuList;

    /**
     * 当前选中的目录
     */
    private int mSelectedNum;

    /**
     * Several listeners may register; each is called in the order it was added.
     */
    private List<onItemSelectedListener> mSelectedListenerList;

    public interface onItemSelectedListener {
        void onLeftItemSelected(int position, BusinessFoodClassify_2 menu);
    }

    public LeftMenuAdapter(Context context, List<BusinessFoodClassify_2> menuList) {
        mContext = context;
        mMenuList = menuList;
        // The first category starts selected.
        mSelectedNum = 0;
        mSelectedListenerList = new ArrayList<>();
    }

    public void addItemSelectedListener(onItemSelectedListener listener) {
        if (mSelectedListenerList != null) {
            mSelectedListenerList.add(listener);
        }
    }

    /**
     * Highlights the row of the given category.
     */
    public void setSelectedNum(int selectedNum) {
        // Out-of-range or unchanged positions are ignored: with five categories, 5 or -1 does
        // nothing, and re-selecting the current row skips the redraw.
        if (selectedNum < 0 || selectedNum >= mMenuList.size() || selectedNum == mSelectedNum) {
            return;
        }
        mSelectedNum = selectedNum;
        // A full rebind clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.left_menu_item, parent, false);
        return new LeftMenuViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BusinessFoodClassify_2 menu = mMenuList.get(position);
        LeftMenuViewHolder viewHolder = (LeftMenuViewHolder) holder;
        viewHolder.menuName.setText(menu.getTypename());
        // The selected state lets the row's state-dependent drawables show the highlight.
        viewHolder.itemView.setSelected(position == mSelectedNum);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are told even when the tapped row was already selected.
                setSelectedNum(position);
                for (onItemSelectedListener listener : mSelectedListenerList) {
                    listener.onLeftItemSelected(position, menu);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so a caller's edits show after a notify call.
        return mMenuList.size();
    }

    private class LeftMenuViewHolder extends RecyclerView.ViewHolder {
        TextView menuName;

        public LeftMenuViewHolder(View itemView) {
            super(itemView);
            menuName = (TextView) itemView.findViewById(R.id.left_menu_tv);
        }
    }
}
