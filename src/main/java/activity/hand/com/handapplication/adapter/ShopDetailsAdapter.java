/*
 * Shows a list of ViewBusinessLeavMessage rows in a RecyclerView, optionally preceded by one
 * header view that the caller supplies through addHeadView0. getItemViewType marks position 0 as
 * HEADER0 when a header exists. onCreateViewHolder wraps the supplied header view, or inflates
 * shop_details_item for any other row. onBindViewHolder maps each normal adapter position back to
 * a message index by subtracting HEADER_CONUNT. Each row shows an avatar, the name and a star
 * rating, and clicks go to a listener typed as ShopChildRvAdapter.OnItemClickListener.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.ViewBusinessLeavMessage;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.ui.CircleImageView;
import activity.hand.com.handapplication.ui.RatingBar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

public class ShopDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<ViewBusinessLeavMessage> datas;
    private Context context;
    private int mMaxItemWith;
    private int mMinItemWith;
    private LayoutInflater inflater;

    /**
     * Number of header slots; data rows are shifted by this much, so data index = adapter position
     * - HEADER_CONUNT; one once a header view was added, none before.
     */
    private int HEADER_CONUNT = 0;

    /**
     * HEADER0 and NORMAL are view-type codes. They must differ so that RecyclerView keeps header
     * holders and row holders in separate pools.
     */
    private int HEADER0 = 0;
    private int NORMAL = 100;
    private View headView0;
    /**
     * Builds the inflater once and derives two widths from the screen size.
     */
    public ShopDetailsAdapter(Context context, List<ViewBusinessLeavMessage> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        // 按屏幕宽度计算条目的最大和最小宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills outMetrics with the default display's size in pixels.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The int cast truncates. For example, a 1080 px wide screen gives 756 for the maximum and
        // 162 for the minimum.
        mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);
    }

    /**
     * Passing null clears the header and resets HEADER_CONUNT to 0, so the item count and index
     * mapping stay consistent with getItemViewType. Nothing here notifies the RecyclerView, so the
     * caller does that after changing the header.
     */
    public void addHeadView0(View headView){
        headView0 = headView;
        HEADER_CONUNT = headView != null ? 1 : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView icon;
        private RatingBar ratingBar;
        private TextView name;
        TextView time;
        View length;

        public ItemViewHolder(View itemView){
            super(itemView);
            icon=(CircleImageView)itemView.findViewById(R.id.item_icon);
            ratingBar=(RatingBar)itemView.findViewById(R.id.r_loc2);
            name=(TextView)itemView.findViewById(R.id.item_name);
            time=(TextView)itemView.findViewById(R.id.recorder_time);
            length=itemView.findViewById(R.id.recorder_length);
        }
    }

    /**
     * Wraps the caller's header view as it is. onBindViewHolder puts no data into it.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder{
        public HeaderViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 总共有几个条目
     */
    @Override
    public int getItemCount() {
        // The header slot, if any, plus one row per message.
        if (datas != null) {
            return datas.size() + HEADER_CONUNT;
        } else {
            return HEADER_CONUNT;
        }
    }


    /**
     * 设置某个条目显示的类型，HEADER0=0，NORMAL(正常的布局显示)=100
     */
    @Override
    public int getItemViewType(int position) {
        // Without a header view, position 0 is a NORMAL row for message 0.
        if (position == 0 && headView0 != null) {
            return HEADER0;
        } else {
            return NORMAL;
        }
    }

    /**
     * 当自定义ViewHolder出现的时候，ViewHolder和数据绑定对应，设置上不同的条目上面显示不同的数据
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the position, using the same rule that chose the holder
        // class in onCreateViewHolder.
        int type = getItemViewType(position);
        // Header rows need no binding, because headView0 arrives already filled in by the caller.
        if(type == HEADER0){
        }else if(type == NORMAL){
            // With a header, adapter position 3 maps to message 2. Without one, position 3 maps to
            // message 3.
            final int dataPosition = position-HEADER_CONUNT;
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback receives the message index, not the adapter position, so
                        // the listener can index datas directly.
                        mOnItemClickLitener.onItemClick(holder.itemView, dataPosition);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemClickLitener.onItemLongClick(holder.itemView, dataPosition);
                        return true;
                    }
                });
            }
            // A null small-image path falls back to the bundled touxiang image, so no request is
            // made for a bare prefix.
            if(datas.get(dataPosition).getImagesmall()!=null){
                // The "port" preference is read on every bind and defaults to an empty string. In
                // that case only the stored path is passed to Glide.
                Glide.with(context).load(SPUtils.getString(context, "port", "")+datas.get(dataPosition).getImagesmall())
                        .into((( ItemViewHolder) holder).icon);
            }else{
                Glide.with(context).load(R.mipmap.touxiang)
                        .into((( ItemViewHolder) holder).icon);
            }

            ((ItemViewHolder) holder).name.setText(datas.get(dataPosition).getName());
            ((ItemViewHolder) holder).ratingBar.setStar(datas.get(dataPosition).getLevsore());
            ((ItemViewHolder) holder).ratingBar.setClickable(false);
            System.out.println("BusinessMassageImageBusinessMassageImage=="+datas.get(dataPosition).getLeavmessage());
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    /**
     * 创建ViewHolder，如果有多个不同的条目布局，则可以根据viewType参数不同，显示不同的内容
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == HEADER0) {
            // The header holder uses the caller's view object itself; nothing new is inflated for
            // it.
            holder = new HeaderViewHolder(headView0);
        } else {
            // It is inflated without a parent, so the layout_width and layout_height on the root
            // of shop_details_item are not turned into layout params.
            holder = new ItemViewHolder(View.inflate(context, R.layout.shop_details_item, null));
        }
        return holder;
    }
    // 自定义的item的点击事件
    private ShopChildRvAdapter.OnItemClickListener mOnItemClickLitener;
    // 设置item的点击事件的接口，暴露给外部使用
    public void setmOnItemClickLitener(ShopChildRvAdapter.OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * This has the same shape as the interface used by the setter: a click and a long click, each
     * given a view and a position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
