/*
 * Supplies a RecyclerView with one friends_head_item avatar per OrderMember_2. Each avatar is
 * loaded by Glide from the constructor's base URL plus the member's image path, with touxiang as
 * the error image. Row taps go to an OnItemClickListener set through setmOnItemClickLitener. The
 * listener is checked when a row is bound, so it has to be set before rows are bound, or they have
 * to be rebound, for taps to reach it.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.CommodityInfo;
import activity.hand.com.handapplication.bean.OrderMember_2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class FriendsHeadAdapter extends RecyclerView.Adapter<FriendsHeadAdapter.HeadHolder> implements View.OnClickListener{
    private Context context;
    private List<OrderMember_2> data;
    private String url;
    public FriendsHeadAdapter(Context context, List<OrderMember_2> list,String imgUrl){
        this.context=context;
        this.data=list;
        url=imgUrl;
    }
    private BaseCallback<CommodityInfo> callback;

    public BaseCallback<CommodityInfo> getCallback() {
        return callback;
    }

    public void setCallback(BaseCallback<CommodityInfo> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items, so onBindViewHolder never indexes into it.
        return (data!=null&&data.size()>0)?data.size():0;
    }

    @Override
    public void onBindViewHolder(final HeadHolder holder, final int position) {
        System.out.println("PORT_URLPORT_URL======"+url+data.get(position).getImageSmall());
        // Glide replaces any pending load on the recycled headImage, and error() shows touxiang
        // when the URL fails.
        Glide.with(context).load(url+data.get(position).getImage()).error(R.mipmap.touxiang).into(holder.headImage);
        // Only rows bound while a listener is set get a click handler; rows bound earlier keep
        // none until they are rebound. The position passed on is the one given at bind time.
        if (mOnItemClickLitener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * This adapter only calls onItemClick, but any implementation must still provide
     * onItemLongClick.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickLitener;

    public void setmOnItemClickLitener(OnItemClickListener l){
        mOnItemClickLitener=l;
    }

    @Override
    public HeadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params without adding it twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.friends_head_item, parent, false);
        return new HeadHolder(view);
    }
    class HeadHolder extends RecyclerView.ViewHolder{
        private ImageView headImage;
        public HeadHolder(View view) {
            super(view);
            headImage=(ImageView)view.findViewById(R.id.mail_head_img);
        }
    }
}
