/*
 * Shows shops from a list of Recommend entries in a RecyclerView, optionally preceded by one
 * header view at position 0. addHeadView0 sets the header and its count, and getItemCount adds
 * that count to the number of shops. getItemViewType marks position 0 as HEADER0 when a header
 * exists, and onBindViewHolder shifts later positions back by the header count to index the list.
 * Each shop row shows a name, address, distance, food photo, first scene photo and an open or
 * resting badge, with image names prefixed by the value stored under "ADAVIS" in SPUtils. Item
 * clicks report the list index, not the adapter position.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.Recommend;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

public class ShopChildRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Caches the child views of one shop row.
     */
    class ShopChildItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoOne;
        private ImageView openStatus;
        private ImageView photoTwo;
        private TextView shopName;
        private TextView address;
        private TextView distance;

        public ShopChildItemViewHolder(View view) {
            super(view);
            photoOne = (ImageView) view.findViewById(R.id.img_i1);
            openStatus = (ImageView) view.findViewById(R.id.is_open);
            photoTwo = (ImageView) view.findViewById(R.id.img_i2);
            shopName = (TextView) view.findViewById(R.id.item_shop_name);
            address = (TextView) view.findViewById(R.id.item_shop_add);
            distance = (TextView) view.findViewById(R.id.distence);

        }
    }

    /**
     * Wraps the single header view; onBindViewHolder never binds header rows.
     */
    class ShopChildHeaderViewHolder extends RecyclerView.ViewHolder {

        public ShopChildHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One header slot is counted in getItemCount once a header view was added, none before.
     */
    private int HEADER_CONUNT = 0;//头布局个数
    /**
     * HEADER0 and NORMAL are view type codes; they only need to differ from each other.
     */
    private int HEADER0 = 0;
    private int NORMAL = 100;
    /**
     * The single header view. Every header holder that is created wraps this same instance.
     */
    private View headView0;

    private Context context;
    /**
     * May be null, in which case getItemCount counts only the header.
     */
    private List<Recommend> datas;

    public ShopChildRvAdapter(Context context, List<Recommend> datas) {
        this.context = context;
        this.datas = datas;
    }


    /**
     * 添加头布局
     */
    public void addHeadView0(View headView) {
        this.headView0 = headView;
        // Passing null removes both the header and its slot. Nothing is notified here, so callers
        // must refresh the list after changing the header.
        HEADER_CONUNT = headView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {

        int count = 0;
        if (datas != null) {
            System.out.println("sssiiiiiiizzzzeee===" + datas.size());
            // For 5 shops and a header the count is 6: the header plus the shops.
            count = datas.size() + HEADER_CONUNT;
        } else {
            count = HEADER_CONUNT;
        }
        return count;
    }

    /**
     * 获取条目类型
     */
    @Override
    public int getItemViewType(int position) {
        // Without a header, position 0 is an ordinary shop row.
        if (position == 0 && headView0 != null) {
            return HEADER0;
        }

        return NORMAL;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //判断条目类型，如果是HEADER，直接返回不需要绑定
        int type = getItemViewType(position);
        // Header rows carry their own content and are left untouched.
        if (type == HEADER0) {
        } else if (type == NORMAL) {
            //NORMAL类型条目处理
            final ShopChildItemViewHolder itemHolder = (ShopChildItemViewHolder) holder;
            //因为包含Head，所以position需要前移HEADER_CONUNT个
            final int dataPosition = position - HEADER_CONUNT;

            //设置点击和长按事件
            if (mOnItemClickLitener != null) {
                // Listeners are set only if a listener exists at bind time, and they capture
                // dataPosition. For example, adapter position 3 with a header reports index 2.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

            itemHolder.shopName.setText(datas.get(dataPosition).getBusinessname());
            itemHolder.address.setText(datas.get(dataPosition).getAddress());
            System.out.println("getMgetMgetMgetMgetMgetMgetMgetM======" + datas.get(dataPosition).getM());
            // Distances above 1000 are divided by 1000 with no formatting step; smaller values are
            // shown as metres exactly as returned.
            if (datas.get(dataPosition).getM() > 1000) {
                itemHolder.distance.setText(datas.get(dataPosition).getM() / 1000 + "km");


            } else {
                itemHolder.distance.setText(datas.get(dataPosition).getM() + "m");

            }


            // A null food image name skips the load.
            if (datas.get(dataPosition).getImagefood() != null) {
                Glide.with(context).load(SPUtils.getString(context, "ADAVIS", "2") + datas.get(dataPosition).getImagefood()).
                        placeholder(R.drawable.imgbg).
                        error(R.drawable.imgbg)
                        .into(itemHolder.photoOne);
            }
            if (datas.get(dataPosition).getImagescience() != null) {
                // Scene images arrive as one ';'-separated string, and only the first name is
                // shown.
                final String scenePhotos[] = datas.get(dataPosition).getImagescience().split(";");
                Glide.with(context).load(SPUtils.getString(context, "ADAVIS", "2") + scenePhotos[0]).
                        placeholder(R.drawable.imgbg).
                        error(R.drawable.imgbg).
                        into(itemHolder.photoTwo);
            }
            System.out.println("positimgurl===" + SPUtils.getString(context, "ADAVIS", "2") + datas.get(dataPosition).getImagetitle());

            // isdo selects the r_open badge; otherwise the xiuxizhong badge is shown.
            if (datas.get(dataPosition).isdo()) {
                itemHolder.openStatus.setBackgroundResource(R.drawable.r_open);
            } else {
                itemHolder.openStatus.setBackgroundResource(R.drawable.xiuxizhong);
            }


        }
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        if (viewType == HEADER0) {
            //如果是头部局的类型 直接创建返回
            return new ShopChildHeaderViewHolder(headView0);
        }
        //创建Item布局
        return new ShopChildItemViewHolder(View.inflate(context, R.layout.shop_child_item, null));
    }

    /**
     * Replaces the whole list with the one given and refreshes every row.
     */
    public void remove(List<Recommend> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Stays null until setmOnItemClickLitener is called, and is read at bind time.
     */
    private OnItemClickListener mOnItemClickLitener;

    public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 自定义点击事件的接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
