/*
 * Shows the dishes of one member's order as cards with an image, name, price and quantity, and
 * lets the quantity be changed with minus and plus buttons. Each button edits the foodPick's
 * number in place and refreshes the quantity text. It then reports the item's position to the
 * BaseCallback with type 1 for a decrease and type 2 for an increase. The buttons are visible only
 * when qunzhu equals "xianshi"; otherwise they are hidden and the quantity can only be read.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.foodPick;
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

public class RoomCart2Adapter extends RecyclerView.Adapter<RoomCart2Adapter.RoomCart2ViewHolder> implements View.OnClickListener {


    class RoomCart2ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private RelativeLayout rightLayout;
        private FlowTagLayout flowLayout;
        private TextView reduceButton;
        private TextView addButton;
        private TextView price;
        private TextView number;
        private TextView name;

        public RoomCart2ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            rightLayout = (RelativeLayout) view.findViewById(R.id.id_right);
            flowLayout = (FlowTagLayout) view.findViewById(R.id.mflowLayout);
            reduceButton = (TextView) view.findViewById(R.id.product_pop_reduce);
            addButton = (TextView) view.findViewById(R.id.product_pop_add);
            price = (TextView) view.findViewById(R.id.product_price);
            number = (TextView) view.findViewById(R.id.product_pop_num);
            name = (TextView) view.findViewById(R.id.product_name);

        }

    }

    private Context context;
    private List<foodPick> data;
    /**
     * Mode string compared with "xianshi" in onBindViewHolder. It must be non-null, or binding
     * throws a NullPointerException.
     */
    String qunzhu;
    private BaseCallback callback;
    /**
     * URL prefix joined to each dish's small image name.
     */
    private String resultDate2;


    public RoomCart2Adapter(Context context, String qunzhu, String resultDate2, List<foodPick> data, BaseCallback callback) {
        this.context = context;
        this.data = data;
        this.qunzhu = qunzhu;
        this.callback = callback;
        this.resultDate2 = resultDate2;
    }

    /**
     * Returns the raw callback field viewed as a BaseCallback<foodPick>, an unchecked conversion.
     */
    public BaseCallback<foodPick> getCallback() {
        return callback;
    }

    public void setCallback(BaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {

        // A null or empty list gives zero rows.
        return (data != null && data.size() > 0) ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RoomCart2ViewHolder holder, final int position) {
        Glide.with(context).load(resultDate2 + data.get(position).getCommondityImageSmall()).into(holder.image);
        holder.number.setText(data.get(position).getNumber() + "");
        // GONE rather than INVISIBLE lets the layout reclaim the space the buttons would take.
        if (qunzhu.equals("xianshi")) {
            holder.reduceButton.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            holder.reduceButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture this bind's position, so a recycled
        // holder edits the dish it currently shows.
        holder.reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("romnihhhshhhshhhhhhhhhhhh" + data.get(position).getNumber());
                // A decrease stops at zero. With number 0 nothing changes and no callback fires;
                // with 2 the number becomes 1, the text shows 1, and processData(position, 1) is
                // sent.
                if (data.get(position).getNumber() > 0) {
                    data.get(position).setNumber(data.get(position).getNumber() - 1);
                    System.out.println("romnihhhshhhshhhhhhhhhhhhcallbackcallbackcallback" + data.get(position).getNumber());
                    holder.number.setText(data.get(position).getNumber() + "");
                    callback.processData(position, 1);
                }
            }
        });
        // The tag is set, but the click handler below uses the captured position rather than
        // reading it back.
        holder.addButton.setTag(position);
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An increase has no upper limit. The number is raised before the callback fires,
                // so the owner already sees the new value.
                data.get(position).setNumber(data.get(position).getNumber() + 1);
                callback.processData(position, 2);
                holder.number.setText(data.get(position).getNumber() + "");

            }
        });
        holder.name.setText(data.get(position).getCommondityName());
        // The price is shown as returned, prefixed with a yuan sign.
        holder.price.setText("¥" + data.get(position).getPrice());

    }

    @Override
    public void onClick(View v) {
    }

    //条目点击接口回调
    private OnItemClickListener mOnItemClickLitener;

    public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    //设置条目点击与长按的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    @Override
    public RoomCart2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_card2, parent, false);
        return new RoomCart2ViewHolder(view);
    }

}
