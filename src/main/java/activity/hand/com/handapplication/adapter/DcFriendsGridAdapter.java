/*
 * Fills a grid with one cell per OrderMember_2, showing a round avatar, a name taken from
 * getRemark and the phone number. A member whose remark is "add" stands for the invite cell: it
 * gets a fixed label and the yaoqinghaoyou drawable instead of a remote avatar. Other avatars are
 * loaded by Glide from the constructor's base URL plus the member's image path, with touxiang
 * shown if that load fails. Rows are recycled through a FriendHolder kept in the view tag.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.OrderMember_2;
import activity.hand.com.handapplication.ui.CircleImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class DcFriendsGridAdapter extends BaseAdapter {
    private List<OrderMember_2> datas;
    private Context context;
    private String img;
    public DcFriendsGridAdapter(Context context,List<OrderMember_2> data,String url){
        this.context=context;
        img=url;
        datas=data;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero cells, so getView is never asked for a position.
        return (datas!=null&&datas.size()>0)?datas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendHolder holder=null;
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dc_friegrid_item, null);
            holder = new FriendHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.frien_img);
            holder.nickText = (TextView) convertView.findViewById(R.id.frien_nick);
            holder.phoneText = (TextView) convertView.findViewById(R.id.frien_num);
            convertView.setTag(holder);
        }else {
            holder=(FriendHolder)convertView.getTag();
        }
        // getRemark is compared with "add" twice, once for the name and once for the avatar, so
        // the invite cell always gets both its label and its image. The remark must be non-null
        // because equals is called on it.
        if (datas.get(position).getRemark().equals("add")){
            holder.nickText.setText("邀请好友");
        }else{

            holder.nickText.setText(datas.get(position).getRemark());
        }

        // The phone is set in both branches, so the invite cell shows whatever phone value its
        // placeholder member carries.
        holder.phoneText.setText(datas.get(position).getPhone());
        if (datas.get(position).getRemark().equals("add")){
            Glide.with(context).load(R.drawable.yaoqinghaoyou).into(holder.avatar);
        }else{
            // error() swaps in touxiang when the combined URL cannot be loaded, for example when
            // the image path is empty.
            Glide.with(context).load(img+datas.get(position).getImage()).error(R.mipmap.touxiang).into(holder.avatar);
        }

        return convertView;
    }

    class FriendHolder{
        private CircleImageView avatar;
        private TextView nickText;
        private TextView phoneText;
    }
}
