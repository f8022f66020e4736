/*
 * Lists each member's order as a card with an avatar, a remark and a dish count. Inside each card
 * sits a horizontal DiscreteScrollView of that member's dishes, driven by a RoomCart2Adapter.
 * Quantity changes from the nested adapter arrive as (dish position, type) and are passed on to
 * the BaseCallback3 with the member's position added, so one callback learns which dish of which
 * member changed. qunzhu and the food image prefix are handed through to every nested adapter.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.base.BaseCallback3;
import activity.hand.com.handapplication.bean.memberPicked;
import activity.hand.com.handapplication.ui.discretescrollview.DiscreteScrollView;
import activity.hand.com.handapplication.ui.discretescrollview.Orientation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class RoomCartAdapter extends RecyclerView.Adapter<RoomCartAdapter.RoomCartViewHolder> {

    class RoomCartViewHolder extends RecyclerView.ViewHolder {


        private ImageView image;
        private TextView name;
        private TextView count;
        private DiscreteScrollView picker;

        public RoomCartViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.cart_img);
            name = (TextView) view.findViewById(R.id.cart_name);
            count = (TextView) view.findViewById(R.id.cart_count);
            picker = (DiscreteScrollView) view.findViewById(R.id.card_picker);


        }


    }

    private Context context;
    private List<memberPicked> data;
    private String memberImgUrl;
    private String foodImgUrl;
    String qunzhu;
    private RoomCart2Adapter adapter;
    /**
     * Receives (dish position, 1 or 2, member position) from every nested dish adapter.
     */
    private BaseCallback3 callback;


    public RoomCartAdapter(Context context, List<memberPicked> data, String qunzhu, String memberImgUrl, String foodImgUrl, BaseCallback3 callback) {
        this.context = context;
        this.data = data;
        this.memberImgUrl = memberImgUrl;
        this.foodImgUrl = foodImgUrl;
        this.qunzhu = qunzhu;
        this.callback = callback;

    }

    public BaseCallback3 getCallback() {
        return callback;
    }

    public void setCallback(BaseCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // data must be non-null here; unlike the nested adapter there is no empty fallback.
        return data.size();
    }

    @Override
    public void onBindViewHolder(final RoomCartViewHolder holder, final int position) {
        // Falls back to the touxiang mipmap when the avatar fails to load.
        Glide.with(holder.itemView.getContext()).load(memberImgUrl + data.get(position).getImageSmall()).error(R.mipmap.touxiang).into(holder.image);
        holder.count.setText("下单" + data.get(position).getFoods().size() + "个菜");
        holder.name.setText(data.get(position).getRemark());
//设置picker横向滚动视图
        holder.picker.setOrientation(Orientation.HORIZONTAL);
        // A new nested adapter is built on every bind and also stored in the adapter field, so
        // that field holds only the most recently bound one.
        adapter = new RoomCart2Adapter(context, qunzhu, foodImgUrl, data.get(position).getFoods(), new BaseCallback() {
            @Override
            public void processData(Object foodPosition, int type) {
                // Type 1 is forwarded as 1 and any other type as 2. For example, a plus tap on
                // dish 0 of member 3 becomes processData(0, 2, 3).
                if (type == 1) {
                    callback.processData(foodPosition, 1, position);
                } else {
                    callback.processData(foodPosition, 2, position);
                }

            }
        });
        holder.picker.setAdapter(adapter);
        // With three or more dishes the strip opens on index 1; a member with two or fewer dishes
        // starts at the first.
        if (data.get(position).getFoods().size() > 2) {
            holder.picker.scrollToPosition(1);
        }


    }

    @Override
    public RoomCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_card, parent, false);
        return new RoomCartViewHolder(view);
    }


}
