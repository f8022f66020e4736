/*
 * Serves a RecyclerView with a fixed five rows of a single view type. Each row is inflated from
 * order_child_item and holds a ListView that gets a new OrderChildListViewAdapter on every bind.
 * Click and long-click listeners are attached only if one was registered through
 * setmOnItemClickLitener before the row is bound.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.Recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

public class OrderChildRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context context;
    private List<Recommend> datas;
    /**
     * The only view type returned, so the cast to ChildRvHolder in onBindViewHolder always holds.
     */
    private int NORMAL = 100;
    class ChildRvHolder extends RecyclerView.ViewHolder{
        private ListView listView;
        public ChildRvHolder(View itemView) {
            super(itemView);
            listView = (ListView) itemView.findViewById(R.id.order_list);
        }
    }
    public OrderChildRvAdapter(Context context) {
        this.context = context;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickLitener;
    @Override
    public int getItemCount() {
        // The row count is a constant five, independent of any data list.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == NORMAL) {
            ChildRvHolder childHolder = (ChildRvHolder) holder;
            // The listener is checked at bind time. A listener set after rows are bound reaches
            // them only once they are rebound. The position passed on is the one captured at that
            // bind.
            if (mOnItemClickLitener != null) {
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
                        // Returning true consumes the long press, so no ordinary click fires after
                        // it.
                        return true;
                    }
                });
            }

            // Each bind creates a new inner adapter from the context alone, replacing whatever the
            // recycled ListView held.
            childHolder.listView.setAdapter(new OrderChildListViewAdapter(context));
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root leaves the row without layout parameters from a parent.
        return new ChildRvHolder(View.inflate(context, R.layout.order_child_item,null));
    }
    public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
