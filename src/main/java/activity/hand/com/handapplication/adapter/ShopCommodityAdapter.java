/*
 * Feeds a RecyclerView with commodity rows, each showing an image, a name and a price taken from a
 * list of ViewBusinessCommodityInfo. The image address is built by joining the constructor's
 * resultDate1 prefix to each item's image path. Glide then loads it, showing the imgbg drawable
 * while loading and on failure. A listener set through setmOnItemClickLitener receives clicks and
 * long clicks with the adapter position. It has to be set before rows are bound, because rows
 * bound while it is null get no handlers attached.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.ViewBusinessCommodityInfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ShopCommodityAdapter extends RecyclerView.Adapter<ShopCommodityAdapter.CommodityViewHolder> implements
        View.OnClickListener{
    private Context context;
    private List<ViewBusinessCommodityInfo> data;
    private String resultDate1;
    /**
     * The list is kept by reference, so getItemCount reads its current size whenever the
     * RecyclerView asks.
     */
    public ShopCommodityAdapter(Context context, List<ViewBusinessCommodityInfo> data, String resultDate1){
        this.context=context;
        this.data=data;
        this.resultDate1=resultDate1;
    }
    /**
     * Caches the three child views of item_shop_comm, so binding does not repeat findViewById for
     * every row.
     */
    class CommodityViewHolder extends RecyclerView.ViewHolder{
        private ImageView image;
        private TextView price;
        private TextView name;

        public CommodityViewHolder(View itemView) {
            super(itemView);
            image=(ImageView)itemView.findViewById(R.id.comm_image);
            price=(TextView)itemView.findViewById(R.id.comm_price);
            name=(TextView)itemView.findViewById(R.id.comm_name);
        }
    }

    @Override
    public int getItemCount() {
            // A null list gives zero rows instead of throwing.
            return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final CommodityViewHolder holder, final int position) {
        // The prefix and path are joined as plain strings, so the prefix must end exactly where
        // the path begins. For example, prefix "P/" and path "x.jpg" give "P/x.jpg".
        Glide.with(holder.itemView.getContext())
                .load(resultDate1+data.get(position).getCommondityimage())
                .placeholder(R.drawable.imgbg)
                .error(R.drawable.imgbg)
                .into(holder.image);
        System.out.println("urlllllllllllllllllllllll==="+data.get(position).getCommondityimage());
        holder.name.setText(data.get(position).getCommondityname());
        // String.valueOf turns the price into text. Passing an int straight to setText would be
        // read as a string resource id instead.
        holder.price.setText(String.valueOf(data.get(position).getPrice()));
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // The position reported is the one captured when this row was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Both callbacks receive the row's itemView and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
    @Override
    public CommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so that the item XML's layout params apply. attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_comm, parent,
                false);
        return new CommodityViewHolder(view);
    }
    // 自定义的item的点击事件
    private OnItemClickListener mOnItemClickLitener;
    // 设置item的点击事件的接口，暴露给外部使用
    public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
