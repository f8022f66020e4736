/*
 * Backs a list or grid widget with one row per RoomsInfo, showing each room's number,
 * seats-per-table count and image, and marking whether the room can be picked. getView reuses
 * inflated rows through a RoomHolder kept in the view tag, then rebinds every field for the
 * requested position. Image URLs are built by putting the constructor's base string in front of
 * each room's image path. Tapping the state icon of a room whose state is 0 hands that room to the
 * BaseCallback with code 1; any other state only shows a toast.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.RoomsInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.List;

public class ChooseRoomRvAdapter extends BaseAdapter{
    private String img;
    private Context context;
    private List<RoomsInfo> datas;
    private BaseCallback<RoomsInfo> baseCallback;

    public ChooseRoomRvAdapter(Context context, List<RoomsInfo> data, String image_url, BaseCallback<RoomsInfo> callback){
        this.context=context;
        datas=data;
        baseCallback=callback;
        img=image_url;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so the widget never asks getView for a row and
        // datas.get is never reached on an empty list.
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
        RoomHolder holder=null;
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_room_item, null);
            holder = new RoomHolder();
            holder.peopleNumber = (TextView) convertView.findViewById(R.id.people_number);
            holder.roomName = (TextView) convertView.findViewById(R.id.room_name);
            holder.roomImage = (ImageView) convertView.findViewById(R.id.room_img);
            holder.zhanImage = (ImageView) convertView.findViewById(R.id.is_zhan);
            holder.shadowLayout = (RelativeLayout) convertView.findViewById(R.id.yinying);
            convertView.setTag(holder);
        }else {
            holder=(RoomHolder)convertView.getTag();
        }
        // Both branches set the overlay visibility and the icon, so a recycled row never keeps the
        // previous room's look. State 0 hides the yinying overlay and shows room_yuding; any other
        // value shows the overlay and youren.
        if (datas.get(position).getRoomstate()==0){
            holder.shadowLayout.setVisibility(View.GONE);
            holder.zhanImage.setImageResource(R.mipmap.room_yuding);
        }else{
            holder.shadowLayout.setVisibility(View.VISIBLE);
            holder.zhanImage.setImageResource(R.mipmap.youren);
            holder.zhanImage.setFocusable(false);
        }

        // A new listener is attached on every bind. It reads the state again at click time through
        // datas.get(position), so it acts on the list's contents when tapped rather than when the
        // row was bound.
        holder.zhanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas.get(position).getRoomstate()==0){
                    baseCallback.processData(datas.get(position),1);
                }else{
                    Toast.makeText(context, "房间已被占用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        System.out.println("getRoomimagesmallgetRoomimagesmall=v========"+img+datas.get(position).getRoomimagesmall());
        holder.roomName.setText(datas.get(position).getRoomnumber());
        holder.peopleNumber.setText(datas.get(position).getPeoplenumber()+"人/桌");
        // Glide ties the request to the context and replaces any pending load on this ImageView,
        // so a recycled row shows the new room's image rather than the previous one.
        Glide.with(context).load(img+datas.get(position).getRoomimage()).into(holder.roomImage);
        return convertView;
    }
    class RoomHolder{
        private TextView roomName;
        private TextView peopleNumber;
        private ImageView roomImage;
        private ImageView zhanImage;
        private RelativeLayout shadowLayout;
    }
}
