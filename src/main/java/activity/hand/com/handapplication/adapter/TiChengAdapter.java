/*
 * Lists commission records from a list of deductRes, each with its amount and time, on alternating
 * background colours. Rows reuse their views through the TiChengViewHolder kept in the tag. Times
 * arrive as strings and are parsed to long before formatting.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.deductRes;
import activity.hand.com.handapplication.http.utils.DateUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 提成明细
 */
public class TiChengAdapter extends BaseAdapter {
    private Context context;
    private List<deductRes> datas;
    public TiChengAdapter(Context context, List<deductRes> datas){
        this.context=context;
        this.datas=datas;
    }
    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return datas!=null&&datas.size()>0?datas.size():0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TiChengViewHolder holder;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.tc_item,null);
            holder=new TiChengViewHolder();
            holder.time=(TextView)view.findViewById(R.id.ticheng_time);
            holder.money=(TextView)view.findViewById(R.id.ticheng_jine);
            holder.layout=(RelativeLayout)view.findViewById(R.id.rela_tc);
            view.setTag(holder);
        }else{
            holder=(TiChengViewHolder)view.getTag();
        }
        // Even positions, such as 0 and 2, get tc_or, and odd ones get list_divider. The colour is
        // set on every bind because a recycled view may come from a row of the other parity.
        if(i % 2 == 0){
            holder.layout.setBackgroundResource(R.color.tc_or);
        }else{
            holder.layout.setBackgroundResource(R.color.list_divider);
        }
        // Appending "" turns the amount into text.
        holder.money.setText(datas.get(i).getMoney()+"");
        try {
            // getTimeAdd returns a string that is parsed as a long. Non-numeric text throws
            // NumberFormatException, which is caught below, so the time text keeps its previous
            // value.
            holder.time.setText(DateUtils.t2sYMDHM(Long.parseLong(datas.get(i).getTimeAdd())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    class TiChengViewHolder{
        private TextView time;
        private TextView money;
        private RelativeLayout layout;
    }
}
