/*
 * Renders TicketRes coupons as ListView rows with a cached YhItemHolder. Each row shows the
 * discount amount and picks a background from the coupon type and whether it is effective. Type
 * "1" gets the shoudan backgrounds and fixed texts. Other types get a validity line built from the
 * start and end dates and a spend-threshold line. The onClick override is empty.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.TicketRes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class MyYhAdapter extends BaseAdapter implements View.OnClickListener{
   private Context context;
    /**
     * Holds the four views each coupon row writes to, stored in the row's tag for reuse.
     */
    class YhItemHolder{
        private TextView moneyView;
        private TextView fullAmountView;
        private TextView descView;
        private RelativeLayout backgroundLayout;
    }

    public MyYhAdapter(Context context, List<TicketRes> datas) {
        this.context = context;
        this.datas = datas;
    }

    private List<TicketRes> datas;
  @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return datas!=null&&datas.size()>0?datas.size():0;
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
        YhItemHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.myyh_item,null);
            holder = new YhItemHolder();
            holder.moneyView = (TextView) convertView.findViewById(R.id.yh_je);
            holder.fullAmountView = (TextView) convertView.findViewById(R.id.yh_shoudan);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.yh_rela);
            holder.descView = (TextView) convertView.findViewById(R.id.mydesc);
            convertView.setTag(holder);
        }else{
            holder = (YhItemHolder)convertView.getTag();
        }
        // The discount is a BigDecimal that must be non-null. stripTrailingZeros followed by
        // toPlainString drops trailing zeros without scientific notation. For example, 10.00
        // becomes 1E+1 internally and prints as "10", and 5.50 prints as "5.5".
        holder.moneyView.setText(""+datas.get(position).getMoneydiscount().stripTrailingZeros().toPlainString());
        // The type and isEffective values are compared as strings and must be non-null. Only the
        // exact text "true" counts as effective; anything else selects the hui background.
        if(datas.get(position).getType().equals("1")) {
            if (datas.get(position).getIsEffective().equals("true")) {
                holder.backgroundLayout.setBackgroundResource(R.drawable.shoudanbg);
            } else {
                holder.backgroundLayout.setBackgroundResource(R.drawable.shoudanbghui);
            }
            holder.fullAmountView.setText("新用户首单");
            holder.descView.setText("牵手APP新注册用户专享");
        }else {
            if (datas.get(position).getIsEffective().equals("true")) {
                holder.backgroundLayout.setBackgroundResource(R.drawable.bg);
            } else {
                holder.backgroundLayout.setBackgroundResource(R.drawable.bghui);
            }
            // Four branches cover both dates, start only, end only and neither. For example, a
            // start date with a null end prints the start date followed by the start suffix. Every
            // branch sets descView, which matters because a recycled row would otherwise keep
            // another coupon's text.
            if (datas.get(position).getS_timeeffectivestart() != null && datas.get(position).getS_timeeffectiveend() != null) {
                holder.descView.setText("使用时间:"+datas.get(position).getS_timeeffectivestart() + " - " + datas.get(position).getS_timeeffectiveend());
            } else if (datas.get(position).getS_timeeffectivestart() != null) {
                holder.descView.setText("使用时间:"+datas.get(position).getS_timeeffectivestart() + "起生效");
            } else if (datas.get(position).getS_timeeffectiveend() != null) {
                holder.descView.setText("使用时间:"+datas.get(position).getS_timeeffectiveend() + "截止");
            }else{
                holder.descView.setText("使用时间: 长期有效");
            }
            // The threshold from getMoneyfull is concatenated as returned, without the zero
            // stripping applied to the discount.
            holder.fullAmountView.setText("满" + datas.get(position).getMoneyfull() + "可用");
        }
        return convertView;
    }

    /**
     * getView registers no listener on any row, so nothing routes row taps to this handler.
     */
    @Override
    public void onClick(View v) {

    }
}
