/*
 * Binds a list of drawable resource ids to a RecyclerView, setting each id on the image view of an
 * ad_details_item row. The order_list view is looked up once in onCreateViewHolder and cached on
 * the holder, so binding only sets the image. A row tap is forwarded with its bound position to
 * the OnItemClickLitener, if one was set before that row was bound.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Integer> mDatas;

    public GalleryAdapter(Context context, List<Integer> datas)
    {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because size() is called on it
        // directly.
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each entry is used as a resource id, such as an R.drawable constant, not as a URL or
        // path.
        holder.mImg.setImageResource(mDatas.get(position));
        if (mOnItemClickLitener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView,position);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTxt;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.ad_details_item, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The holder constructor only stores the view, so mImg is filled here right after
        // construction and before any bind.
        viewHolder.mImg = (ImageView) view
                .findViewById(R.id.order_list);
        return viewHolder;
    }

    public interface OnItemClickLitener{
        void onItemClick(View view,int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener litener){
        mOnItemClickLitener=litener;
    }
}
