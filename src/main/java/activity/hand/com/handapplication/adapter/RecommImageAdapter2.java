/*
 * A RecyclerView adapter for the same recommend rows, which adds a distance label and a click and
 * long-click callback. onCreateViewHolder inflates the row against its parent without attaching
 * it, and the holder caches its child views. onBindViewHolder then fills in the category, title,
 * distance and an image whose URL is the img_url prefix followed by the entry's image title. The
 * listener set through setReOnItemClickLitener is read at bind time, so it only reaches rows that
 * are bound after it has been set.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.Recommend;
import activity.hand.com.handapplication.ui.XCRoundRectImageView;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class RecommImageAdapter2 extends RecyclerView.Adapter<RecommImageAdapter2.RecommImage2ViewHolder> {

    /**
     * Looks up and keeps the four child views of one row when the holder is created.
     */
    class RecommImage2ViewHolder extends RecyclerView.ViewHolder {

        private TextView distanceText;
        private TextView titleText;
        private TextView categoryText;
        private XCRoundRectImageView image;

        public RecommImage2ViewHolder(View view) {
            super(view);
            distanceText = (TextView) view.findViewById(R.id.recomm_dictence);
            titleText = (TextView) view.findViewById(R.id.recomm_title);
            categoryText = (TextView) view.findViewById(R.id.recomm_cate);
            image = (XCRoundRectImageView) view.findViewById(R.id.recomm_image);


        }


    }

    private Context context;
    private List<Recommend> list;
    /**
     * Prefix joined to each entry's image title to form the image URL.
     */
    private String img_url;

    public RecommImageAdapter2(Context context, List<Recommend> list, String img_url) {
        this.context = context;
        this.list = list;
        this.img_url = img_url;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ViewOutlineProvider and setOutlineProvider need API 21, which is why this method carries the
     * Lollipop annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final RecommImage2ViewHolder holder, final int position) {
        holder.categoryText.setText(list.get(position).getLefttypename());
        holder.titleText.setText(list.get(position).getBusinessname());
        // Distances above 1000 are shown in kilometres with at most one decimal place. Smaller
        // ones are shown as rounded whole metres, so 850 prints "850m".
        if (list.get(position).getM() > 1000) {
            // Locale.US forces '.' as the decimal separator, so the formatted text always parses
            // back with Double.valueOf whatever the device locale is.
            DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));

            String text = df.format(list.get(position).getM() / 1000);
            double distance = Double.valueOf(text).doubleValue();
            // c is zero exactly when the one-decimal value is whole. For example, 3000 formats to
            // "3.0", rounds to 3, and c = 3 - 3.0 = 0.
            double c = Math.round(distance) - Double.valueOf(text).doubleValue();

            if (c == 0.0) {
                // Whole values drop the trailing ".0", so 3000 prints "3km" rather than "3.0km".
                holder.distanceText.setText(Math.round(distance + 0.0) + "km");
            } else {
                // Values that are not whole keep their one-decimal text, for example a value that
                // formats to "2.5" prints "2.5km".
                holder.distanceText.setText(df.format(list.get(position).getM() / 1000) + "km");

            }

        } else {
            holder.distanceText.setText(Math.round(list.get(position).getM()) + "m");

        }

        //加载网络图片为圆形

        Glide.with(context).load(img_url + list.get(position).getImagetitle()).asBitmap().placeholder(R.drawable.resbg).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.wufangjian).into(holder.image);
        // The load above bypasses both the disk and memory caches, so every bind fetches the
        // bitmap again, showing resbg meanwhile and wufangjian on failure. This provider gives the
        // image an oval outline sized to the view's width and height at the moment the outline is
        // requested.
        ViewOutlineProvider vop = new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }

        };
        holder.image.setOutlineProvider(vop);

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // position is captured when the row is bound, so the callback receives the index the
            // row had at its last bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no plain click is also delivered
                    // for it.
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    return true;
                }
            });
        }

    }

    @Override
    public RecommImage2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recomm_image_item, parent, false);
        return new RecommImage2ViewHolder(view);
    }

    /**
     * Stays null until setReOnItemClickLitener is called. onBindViewHolder checks it before wiring
     * up clicks.
     */
    private OnReItemClickListener mOnItemClickLitener;

    public void setReOnItemClickLitener(OnReItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 自定义点击事件的接口
     */
    public interface OnReItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
