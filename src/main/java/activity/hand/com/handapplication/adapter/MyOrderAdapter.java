/*
 * Binds a list of OrderListRes_2 orders into ListView rows, reusing each inflated row through an
 * OrderItemHolder kept in the row's tag. getView picks a badge icon from the order type and owner
 * flag. It fills in the business name, diner count, order date and payment status text. It then
 * loads an avatar with Glide from img_url joined with the order's image title. Taps on the
 * navigate icon go to the callback given at construction, as the row position with code 0.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.OrderListRes_2;
import activity.hand.com.handapplication.ui.CircleImageView;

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

public class MyOrderAdapter extends BaseAdapter{
    private Context context;
    private List<OrderListRes_2> datas;
    /**
     * Prefix joined directly with each order's image title to form the avatar address, so it must
     * already carry any separator the image paths need.
     */
    private String img_url;
    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class OrderItemHolder{
        private CircleImageView iconView;
        private TextView roomNameView;
        private TextView foodCountView;
        private TextView arrivalTimeView;
        private TextView orderTimeView;
        private ImageView navigateView;
        private ImageView ownerIconView;

    }

    public MyOrderAdapter(Context context,String img_url,List<OrderListRes_2> datas,BaseCallback<Integer> callback){
        this.context = context;
        this.datas = datas;
        this.img_url = img_url;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is not called in that case.
        return datas!=null&&datas.size()>0?datas.size():0;
    }
    /**
     * Receives navigate-icon taps as processData(position, 0); the field is read when the tap
     * happens, not when the row is bound.
     */
    private BaseCallback<Integer> callback;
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
        OrderItemHolder holder;
        if(convertView == null){
            // Inflating with a null parent means the root layout parameters in card_item are not
            // applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.card_item,null);
            holder = new OrderItemHolder();
            holder.iconView = (CircleImageView) convertView.findViewById(R.id.card_item_icon);
            holder.roomNameView = (TextView) convertView.findViewById(R.id.card_item_room);
            holder.foodCountView = (TextView) convertView.findViewById(R.id.card_item_count);
            holder.arrivalTimeView = (TextView) convertView.findViewById(R.id.daodianshijian);
            holder.orderTimeView = (TextView) convertView.findViewById(R.id.card_item_ordertime);
            holder.navigateView = (ImageView) convertView.findViewById(R.id.img_daohang);
            holder.ownerIconView = (ImageView) convertView.findViewById(R.id.isyao);
            convertView.setTag(holder);
        }else{
            holder = (OrderItemHolder) convertView.getTag();
        }
        // Badge rule: orderType "1" shows zhu when isOwner is the string "true" and yao otherwise,
        // and any other type shows dian. Both getters must return non-null because equals is
        // called on them.
        if(datas.get(position).getOrderType().equals("1")){
            if(datas.get(position).getIsOwner().equals("true")){
                holder.ownerIconView.setImageResource(R.drawable.zhu);
            }else{
                holder.ownerIconView.setImageResource(R.drawable.yao);
            }
        }else{
            holder.ownerIconView.setImageResource(R.drawable.dian);
        }

        holder.roomNameView.setText(datas.get(position).getBusinessName());
        holder.foodCountView.setText("  用餐人数 "+datas.get(position).getFoodPeople());
        holder.orderTimeView.setText(datas.get(position).getS_orderdate());
        // A fresh listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.navigateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.processData(position,0);
            }
        });
        holder.arrivalTimeView.setText(datas.get(position).getS_paymentstatus());
        // A null or empty image title loads the default touxiang avatar. With a title, the same
        // drawable is used as the error image if the remote load fails. Both branches go through
        // Glide, so a recycled row's earlier request is replaced instead of finishing into the
        // wrong row.
        if(datas.get(position).getImageTitle()!=null&&!TextUtils.isEmpty(datas.get(position).getImageTitle())) {
            Glide.with(context).load(img_url + datas.get(position).getImageTitle()).error(R.mipmap.touxiang).into(holder.iconView);
        }else{
            Glide.with(context).load(R.mipmap.touxiang).into(holder.iconView);
        }
        return convertView;

    }
}
