/*
 * Binds each system message to a message_item row through a view holder. Each row shows the title,
 * the time and the body text.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.ViewSystemMassage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 系统消息. Keeps the caller's list, so clearing it and notifying empties the screen.
 */
public class MyMessageAdapter extends BaseAdapter {
    private Context context;
    private List<ViewSystemMassage> list;
    public MyMessageAdapter(Context context, List<ViewSystemMassage> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MessageViewHolder holder;
        // Only a row with no view to recycle is inflated. Otherwise the holder in its tag gives
        // the three text views without another lookup.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.message_item,null);
            holder=new MessageViewHolder();
            holder.title=(TextView)view.findViewById(R.id.message_item_title);
            holder.time=(TextView)view.findViewById(R.id.message_item_time);
            holder.info=(TextView)view.findViewById(R.id.message_item_info);
            view.setTag(holder);
        }else{
            holder=(MessageViewHolder)view.getTag();
        }
        holder.title.setText(list.get(i).getMassagetitle());
        // addtime is shown exactly as it arrives. The money lists, by contrast, format their times
        // with DateUtils.
        holder.time.setText(list.get(i).getAddtime());
        holder.info.setText(list.get(i).getMassageinfo());
        return view;
    }
    class MessageViewHolder{
        private TextView title;
        private TextView time;
        private TextView info;
    }
}
