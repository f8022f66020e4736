/*
 * Backs an expandable list with one group per OrderDetailMember_2 and one child per
 * OrderDetailFood_2. Group rows show the member's name, the member's food count followed by 份, a
 * triangle from isExpanded and a head image from img plus the member's image. Child rows show a
 * dish's name, amount and price. Both row kinds keep their holders in the view tag. Children are
 * looked up through members.get(group).getFoods() every time, so those lists must not change
 * without notifying the list.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.OrderDetailFood_2;
import activity.hand.com.handapplication.bean.OrderDetailMember_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The order's dishes by member: a group per member (head image from the prefix, name, dish count
 * and an arrow showing whether it is open), a child per dish.
 */
public class IndicatorExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<OrderDetailMember_2> members;
    /**
     * Prefix placed in front of each member's image name.
     */
    private String img;

    class GroupHolder {
        ImageView headImage;
        TextView nameView;
        TextView countView;
        TextView indicatorView;
    }

    class ChildHolder {
        TextView nameView;
        TextView amountView;
        TextView priceView;
    }

    public IndicatorExpandableListAdapter(Context context, List<OrderDetailMember_2> members, String img) {
        this.context = context;
        this.members = members;
        this.img = img;
    }

    @Override
    public int getGroupCount() {
        return members != null ? members.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A member whose foods are null counts as having no children, so getChild and getChildView
        // are never asked for that group.
        List<OrderDetailFood_2> foods = members.get(groupPosition).getFoods();
        return foods != null ? foods.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return members.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return members.get(groupPosition).getFoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.already_group_item, null);
            holder = new GroupHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.group_head_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.group_name);
            holder.countView = (TextView) convertView.findViewById(R.id.group_count);
            holder.indicatorView = (TextView) convertView.findViewById(R.id.group_indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        OrderDetailMember_2 member = members.get(groupPosition);
        holder.nameView.setText(member.getName());
        // The count is the member's own foodCount value, not the size of its foods list; for
        // example, 3 shows as "3份".
        holder.countView.setText(member.getFoodCount() + "份");
        // ▲ for an open group, ▼ for a closed one; it is set on every bind because the list
        // rebinds group rows when they open or close.
        holder.indicatorView.setText(isExpanded ? "\u25B2" : "\u25BC");
        // Falls back to touxiang when the joined URL fails to load.
        Glide.with(context).load(img + member.getImage()).error(R.mipmap.touxiang).into(holder.headImage);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.already_child_item, null);
            holder = new ChildHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.child_name);
            holder.amountView = (TextView) convertView.findViewById(R.id.child_amount);
            holder.priceView = (TextView) convertView.findViewById(R.id.child_price);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The child is looked up again from the live lists, not from the holder.
        OrderDetailFood_2 food = members.get(groupPosition).getFoods().get(childPosition);
        holder.nameView.setText(food.getName());
        holder.amountView.setText("x" + food.getAmount());
        holder.priceView.setText("\u00A5 " + food.getPrice());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Dish rows can't be selected, so tapping one does nothing.
        return false;
    }
}
