/*
 * Shows ViewFriends entries in add_list_item rows. getView delegates to the static,
 * package-visible bindFriend, which does the holder lookup and binding. A row shows the name and
 * phone, a label chosen from duanxin, and a head image from img plus the small image name, or the
 * default touxiang image when there is no name.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.ViewFriends;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Phone contacts or found members: name, number, head image and what a tap does, add as a friend
 * (duanxin "haoyou") or invite by SMS.
 */
public class AddFriendsListAdapter extends BaseAdapter {
    private Context context;
    private List<ViewFriends> list;
    /**
     * Prefix placed in front of each friend's small image name.
     */
    private String img;

    public AddFriendsListAdapter(Context context, List<ViewFriends> list, String img) {
        this.context = context;
        this.list = list;
        this.img = img;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindFriend(context, img, list.get(position), convertView);
    }

    /**
     * Binds one friend into convertView, inflating a row and storing its FriendHolder in the tag
     * when there is nothing to reuse; it returns the view to show.
     */
    static View bindFriend(Context context, String img, ViewFriends friend, View convertView) {
        FriendHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_list_item, null);
            holder = new FriendHolder();
            holder.nickName = (TextView) convertView.findViewById(R.id.mail_nick_name);
            holder.numberText = (TextView) convertView.findViewById(R.id.mail_nick_number);
            holder.headImage = (ImageView) convertView.findViewById(R.id.mail_head_img);
            holder.friendFlag = (TextView) convertView.findViewById(R.id.isfriends);
            convertView.setTag(holder);
        } else {
            holder = (FriendHolder) convertView.getTag();
        }
        holder.nickName.setText(friend.getName());
        holder.numberText.setText(friend.getPhone());
        // Comparing from the literal side means a null duanxin is handled and gets the invite
        // label.
        holder.friendFlag.setText("haoyou".equals(friend.getDuanxin()) ? "添加" : "邀请");
        // Glide.clear cancels any load still pending for a recycled row, so it cannot overwrite
        // the default image set next.
        if (TextUtils.isEmpty(friend.getImagesmall())) {
            Glide.clear(holder.headImage);
            holder.headImage.setImageResource(R.mipmap.touxiang);
        } else {
            // For example, the prefix "p/" and "s.png" load "p/s.png", and touxiang is shown if
            // that load fails.
            Glide.with(context).load(img + friend.getImagesmall()).error(R.mipmap.touxiang).into(holder.headImage);
        }
        return convertView;
    }

    /**
     * Row views found once at inflate time and kept in the row's tag.
     */
    static class FriendHolder {
        TextView nickName;
        TextView numberText;
        ImageView headImage;
        TextView friendFlag;
    }
}
