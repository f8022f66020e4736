/*
 * Binds each withdrawal record in the list to a jilu_item row. Rows are reused through a view
 * holder kept in each row's tag. The list is held by reference, so the caller changes it and then
 * calls notifyDataSetChanged to refresh.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.viewReflectInfo;
import activity.hand.com.handapplication.http.utils.DateUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 提现记录: time, amount and state of each withdrawal (state 0 is still being handled).
 */
public class JiLuAdapter extends BaseAdapter {
    private Context context;
    private List<viewReflectInfo> list;
    public JiLuAdapter(Context context, List<viewReflectInfo> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        // A null list counts as no rows, so the list view shows nothing instead of failing.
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
        JiLuViewHolder holder;
        // A recycled row already carries its holder in its tag. Only a fresh row is inflated and
        // has its three text views looked up.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.jilu_item,null);
            holder=new JiLuViewHolder();
            holder.time=(TextView)view.findViewById(R.id.jilu_time);
            holder.money=(TextView)view.findViewById(R.id.jilu_jine);
            holder.state=(TextView)view.findViewById(R.id.jilu_state);
            view.setTag(holder);
        }else{
            holder=(JiLuViewHolder)view.getTag();
        }
        // DateUtils.t2sYMDHM turns addTime into text. The amount is its string form followed by 元.
        holder.time.setText(DateUtils.t2sYMDHM(list.get(i).getAddTime()));
        holder.money.setText(list.get(i).getMoneyNumber()+"元");
        // Any state other than 0, not only 1, shows 已到账.
        holder.state.setText(list.get(i).getState()==0?"处理中":"已到账");
        return view;
    }
    class JiLuViewHolder{
        private TextView time;
        private TextView money;
        private TextView state;
    }
}
