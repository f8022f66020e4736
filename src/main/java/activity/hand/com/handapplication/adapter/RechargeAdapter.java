/*
 * Lists ViewAccount payment accounts in rows with a cached RechargeItemHolder. A paytype of 0 gets
 * the zhifubao icon, the deepskyblue background and a visible item layout. Any other paytype gets
 * the weixin icon, the limegreen background and sets the item layout to GONE. The default flag
 * decides which of text1 and text2 shows, and taps on text2 reach the callback as
 * processData(position, 0).
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.ViewAccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {
    private Context context;
    private List<ViewAccount> list;

    class RechargeItemHolder {
        TextView titleView;
        TextView numberView;
        TextView title2View;
        TextView text2View;
        TextView text1View;
        ImageView payIconView;
        RelativeLayout itemLayout;
    }

    /**
     * Receives taps on text2 together with the row position and code 0.
     */
    BaseCallback<Integer>baseCallback;
    public RechargeAdapter(Context context, List<ViewAccount> list,BaseCallback<Integer>baseCallback) {
        this.context = context;
        this.list = list;
        this.baseCallback=baseCallback;
    }

    @Override
    public int getCount() {
        // The list must be non-null, as its size is read directly with no null check.
        return list.size();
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
        RechargeItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_account_item, null);
            holder = new RechargeItemHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.message_title);
            holder.text1View = (TextView) convertView.findViewById(R.id.text1);
            holder.text2View = (TextView) convertView.findViewById(R.id.text2);
            holder.numberView = (TextView) convertView.findViewById(R.id.number);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item);
            holder.title2View = (TextView) convertView.findViewById(R.id.message_title2);
            holder.payIconView = (ImageView) convertView.findViewById(R.id.zhiicon);
            convertView.setTag(holder);
        } else {
            holder = (RechargeItemHolder) convertView.getTag();
        }
        // Both branches set visibility, title, background and icon, so a recycled row never keeps
        // the previous account's styling.
        if(list.get(position).getPaytype()==0){
           holder.itemLayout.setVisibility(View.VISIBLE);
            holder.title2View.setText("支付宝账户");
            holder.itemLayout.setBackgroundResource(R.color.deepskyblue);
            Glide.with(context).load(R.drawable.zhifubao).into(holder.payIconView);
        }else {
            holder.itemLayout.setVisibility(View.GONE);
            holder.title2View.setText("微信账户");
            holder.itemLayout.setBackgroundResource(R.color.limegreen);
            Glide.with(context).load(R.drawable.weixin).into(holder.payIconView);
        }
        holder.titleView.setText(list.get(position).getPaypeople());
        holder.numberView.setText(list.get(position).getPayname());
        // Exactly one of text1 and text2 is visible per row. Default accounts show text1, and all
        // others show text2.
        if(list.get(position).isdefault()){
            holder.text1View.setVisibility(View.VISIBLE);
            holder.text2View.setVisibility(View.GONE);
        }else{
            holder.text2View.setVisibility(View.VISIBLE);
            holder.text1View.setVisibility(View.GONE);
        }
        // The listener is attached on every row, but a GONE view receives no taps, so in practice
        // only non-default accounts report to the callback.
        holder.text2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseCallback.processData(position,0);
            }
        });
        return convertView;
    }
}
