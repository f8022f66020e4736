/*
 * Binds each money operation to a mingxi_item row through a view holder. Each row shows a type
 * label, a time and an amount.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.ViewMoneyOperation;
import activity.hand.com.handapplication.http.utils.DateUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 明细记录: what each money operation was (its type), when, and the amount.
 */
public class MingXiAdapter extends BaseAdapter {
    //type 0 提现, 1 支付, 2 退款, 3 提成
    private static final String[] TYPES = {"提现", "支付", "退款", "提成"};
    private Context context;
    private List<ViewMoneyOperation> list;
    public MingXiAdapter(Context context, List<ViewMoneyOperation> list){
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
        MingXiViewHolder holder;
        // Fresh rows are inflated and their views looked up once. Recycled rows reuse the holder
        // stored in their tag.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.mingxi_item,null);
            holder=new MingXiViewHolder();
            holder.type=(TextView)view.findViewById(R.id.mingxi_type);
            holder.time=(TextView)view.findViewById(R.id.mingxi_time);
            holder.money=(TextView)view.findViewById(R.id.mingxi_jine);
            view.setTag(holder);
        }else{
            holder=(MingXiViewHolder)view.getTag();
        }
        int type=list.get(i).getType();
        // The range check keeps unknown codes from indexing past the table. Type 3 gives 提成, while
        // -1 or 4 give 其他.
        holder.type.setText(type>=0&&type<TYPES.length?TYPES[type]:"其他");
        // DateUtils.t2sYMDHM gives the time text. The amount is its string form followed by 元.
        holder.time.setText(DateUtils.t2sYMDHM(list.get(i).getAddtime()));
        holder.money.setText(list.get(i).getMoneynumber()+"元");
        return view;
    }
    class MingXiViewHolder{
        private TextView type;
        private TextView time;
        private TextView money;
    }
}
