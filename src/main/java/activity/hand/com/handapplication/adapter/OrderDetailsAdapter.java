/*
 * Shows cart items (GuoWuCheShangPin) in a RecyclerView, each with an image, name, price and a
 * quantity stepper. The qunzhu string fixes who may edit: only "louzhu" keeps the right-hand
 * controls visible. Add and reduce taps change the item's number in place in the list passed to
 * the constructor and refresh the row text. They then report to the callback with code 2 for add
 * and 1 for reduce.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.GuoWuCheShangPin;
import activity.hand.com.handapplication.ui.flow.FlowTagLayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailsHolder> {

    private Context context;
    private List<GuoWuCheShangPin>data;
    /**
     * Prefix joined with each item's small image path to build the Glide address.
     */
    private String resultDate2;

    public BaseCallback<Integer> getCallback() {
        return callback;
    }

    private BaseCallback<Integer> callback;

   /**
    * qunzhu must be non-null, since every bind calls equals on it.
    */
   public OrderDetailsAdapter(Context context, List<GuoWuCheShangPin>data, String qunzhu,String resultDate2,BaseCallback<Integer> callback) {
        this.context = context;
        this.data = data;
        this.qunzhu = qunzhu;
        this.callback = callback;
        this.resultDate2 =  resultDate2;
    }

    String qunzhu;
    @Override
    public int getItemCount() {
        return data!=null&&data.size()>0?data.size():0;
    }
    private OnItemClickListener mOnItemClickLitener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
    @Override
    public void onBindViewHolder( final OrderDetailsHolder holder,final int position) {
        // The image address is plain concatenation of resultDate2 and the item's image path.
        Glide.with(context).load(resultDate2 +data.get(position).getCommondityimagesmall()).into(holder.imageView);
        holder.numView.setText(data.get(position).getNumber()+"");
        // For any value other than "louzhu", the controls are hidden with INVISIBLE, which keeps
        // their space in the layout, and both buttons are disabled.
        if(qunzhu.equals("louzhu")){
            holder.rightLayout.setVisibility(View.VISIBLE);
        }else {
            holder.rightLayout.setVisibility(View.INVISIBLE);
            holder.reduceView.setClickable(false);
            holder.addView.setEnabled(false);
            holder.addView.setClickable(false);
            holder.reduceView.setEnabled(false);
        }

        // The listeners capture the position at bind time and read the callback field when tapped,
        // so a later setCallback applies to rows already bound.
        holder.reduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("romnihhhshhhshhhhhhhhhhhh"+callback);
                // Decrement stops at zero. A count of 1 becomes 0 and reports (position, 1); a tap
                // at 0 changes nothing and sends no callback.
                if(data.get(position).getNumber() > 0) {
                    data.get(position).setNumber(data.get(position).getNumber() - 1);
                    holder.numView.setText("" + data.get(position).getNumber());
                    callback.processData(position,1);
                }

            }
        });
        holder.addView.setTag(position);
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increment has no upper bound. A count of 3 becomes 4 and reports (position, 2).
                data.get(position).setNumber(data.get(position).getNumber()+1);
                holder.numView.setText(""+data.get(position).getNumber());
                callback.processData(position,2);
            }
        });
        holder.nameView.setText(data.get(position).getCommondityname());
        // The price is appended after the yen sign exactly as getRetailprice returns it.
        holder.priceView.setText("¥"+data.get(position).getRetailprice());
    }

    @Override
    public OrderDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach false gives the item the parent's layout
        // parameters and leaves attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_card, parent, false);
        return new OrderDetailsHolder(itemView);
    }

    public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Replaces the callback given to the constructor. It accepts a raw BaseCallback, so the
     * Integer type is not checked here.
     */
    public void setCallback(BaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Looks up the row's views once per created holder so binds only set values.
     */
    class OrderDetailsHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rightLayout;
        private ImageView imageView;
        private TextView nameView;
        private TextView priceView;
        private TextView reduceView;
        private TextView numView;
        private TextView addView;
        private FlowTagLayout flowTagLayout;

        public OrderDetailsHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            rightLayout = (RelativeLayout) itemView.findViewById(R.id.id_right);
            flowTagLayout = (FlowTagLayout) itemView.findViewById(R.id.mflowLayout);
            reduceView = (TextView) itemView.findViewById(R.id.product_pop_reduce);
            addView = (TextView) itemView.findViewById(R.id.product_pop_add);
            priceView = (TextView) itemView.findViewById(R.id.product_price);
            numView = (TextView) itemView.findViewById(R.id.product_pop_num);
            nameView= (TextView) itemView.findViewById(R.id.product_name);
        }
    }
}
