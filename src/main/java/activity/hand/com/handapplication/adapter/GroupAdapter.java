/*
 * Lists up to ten YWTribe groups from the mobileim library in add_list_item rows. Each row shows
 * the tribe name, the tribe id as text and the fixed fanzu drawable as its head image. The
 * isfriends view is hidden on every bind. Rows are recycled through a GroupHolder kept in the view
 * tag.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.ui.CircleImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.List;

public class GroupAdapter extends BaseAdapter {
    private Context context;
    private List<YWTribe>list;
    private String img_url;
    public GroupAdapter(Context context,List<YWTribe> data){
        this.context=context;
        list=data;
    }

    @Override
    public int getCount() {
        // Caps the list at ten rows: 14 tribes give 10, 4 give 4, and null gives 0.
        return list==null?0:(list.size()<=10?list.size():10);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder=null;
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_list_item, null);
            holder = new GroupHolder();
            holder.nickName = (TextView) convertView.findViewById(R.id.mail_nick_name);
            holder.numberText = (TextView) convertView.findViewById(R.id.mail_nick_number);
            holder.headImage = (CircleImageView) convertView.findViewById(R.id.mail_head_img);
            holder.friendFlag = (TextView) convertView.findViewById(R.id.isfriends);
            convertView.setTag(holder);
        }else {
            holder=(GroupHolder)convertView.getTag();
        }
        // Hidden on each bind rather than only on inflation, so a recycled row also keeps it
        // hidden.
        holder.friendFlag.setVisibility(View.GONE);
        holder.nickName.setText(list.get(position).getTribeName());
        // Concatenating with an empty string turns the id into text; passing an int straight to
        // setText would instead look up a string resource.
        holder.numberText.setText(""+list.get(position).getTribeId());

        // Every row gets the same drawable, so a recycled row never shows another tribe's image.
        holder.headImage.setImageResource(R.drawable.fanzu);
        return convertView;
    }

    class GroupHolder{
        TextView nickName;
        TextView numberText;
        CircleImageView headImage;
        TextView friendFlag;
    }

}
