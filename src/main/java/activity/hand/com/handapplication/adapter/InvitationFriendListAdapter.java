/*
 * Lists OrderMemberListRes friends with a checkbox each and stores each tick as a string in the
 * friend's isTrue, so it survives row recycling. getView detaches the old listener, sets the box
 * from isTrue, then attaches a new listener bound to this row's friend and position. Rows show the
 * friend's remark as the name, the phone, and a head image from img plus the small image name.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.OrderMemberListRes;
import activity.hand.com.handapplication.ui.CircleImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Friends who can be invited to the order, each with a box; ticking reports the position with
 * type 1, unticking with type 2. The ticks are kept in each friend's isTrue.
 */
public class InvitationFriendListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderMemberListRes> datas;
    private String img;
    /**
     * Gets the row position and a type of 1 for ticked or 2 for unticked.
     */
    private BaseCallback callback;

    public InvitationFriendListAdapter(Context context, List<OrderMemberListRes> datas, String img, BaseCallback callback) {
        this.context = context;
        this.datas = datas;
        this.img = img;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mail_list_item2, null);
            holder = new ViewHolder();
            holder.nickName = (TextView) convertView.findViewById(R.id.mail_nick_name);
            holder.phone = (TextView) convertView.findViewById(R.id.mail_nick_number);
            holder.headImage = (CircleImageView) convertView.findViewById(R.id.mail_head_img);
            holder.check = (CheckBox) convertView.findViewById(R.id.choose_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderMemberListRes friend = datas.get(position);
        // Detaching first stops setChecked below from firing the listener left by the row's
        // previous friend, which would rewrite that friend's isTrue and report the wrong position.
        holder.check.setOnCheckedChangeListener(null);
        // Only the exact string "true" ticks the box; null or any other value leaves it clear.
        holder.check.setChecked("true".equals(friend.getIsTrue()));
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // String.valueOf writes "true" or "false", the same form the check above reads
                // back.
                friend.setIsTrue(String.valueOf(isChecked));
                callback.processData(position, isChecked ? 1 : 2);
            }
        });
        // The remark, not a real name, is shown as the row's name.
        holder.nickName.setText(friend.getRemark());
        holder.phone.setText(friend.getPhone());
        // Falls back to touxiang when the joined image URL fails to load.
        Glide.with(context).load(img + friend.getImageSmall()).error(R.mipmap.touxiang).into(holder.headImage);
        return convertView;
    }

    class ViewHolder {
        TextView nickName;
        TextView phone;
        CheckBox check;
        CircleImageView headImage;
    }
}
