/*
 * Lists recommended businesses in a ListView. Each row has a name, a star score, an image and a
 * delete text. Tapping the delete text reports that row's position to an OnMoveListener registered
 * through setRemoveListener. The adapter never removes the item itself, so the listener's owner
 * changes the data and can hand the new list to notifyData. Views are reused through the
 * SlideViewHolder kept in each tag.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.Recommend;
import activity.hand.com.handapplication.ui.RatingBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class SlideViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Recommend> list;
    private int itemtype = 1;
    private String img_url;


    public SlideViewAdapter(Context context, List<Recommend> list, String img_url){
        this.inflater=LayoutInflater.from(context);
        this.context=context;
        this.list=list;
        this.img_url=img_url;
    }
    @Override
    public int getCount() {
        // There is no null check here, so list must be non-null before the ListView asks for a
        // count.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids shift when items are removed.
        return i;
    }

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final SlideViewHolder holder;
        if (view == null) {
            holder = new SlideViewHolder();
            view = inflater.inflate(R.layout.item_listview,null);
            holder.deleteText = (TextView)view.findViewById(R.id.tv_delete);
            holder.ratingBar=(RatingBar)view.findViewById(R.id.coll_star);
            holder.image=(ImageView)view.findViewById(R.id.iv_image);
            holder.name=(TextView)view.findViewById(R.id.tv_name);
            view.setTag(holder);
        }else {
            holder = (SlideViewHolder)view.getTag();
        }
        holder.name.setText(list.get(position).getBusinessname());
        holder.ratingBar.setStar(list.get(position).getSore());
        // A null title image shows touxiang directly, without going through Glide.
        if(list.get(position).getImagetitle()!=null){
            Glide.with(context)
                    .load(img_url+list.get(position).getImagetitle())
                    .into(holder.image);
        }else {
            holder.image.setImageResource(R.mipmap.touxiang);
        }

        // The handler is replaced on every bind, so a recycled view reports its current position
        // and not the one it was created for.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setRemoveListener has been called.
                if (onMoveListener != null) {
                    onMoveListener.onRemoveItem(position);
                }
            }
        });
        return view;
    }

    /**
     * Swaps in the new list reference and then redraws. For example, a caller can pass the list
     * after removing an item in onRemoveItem.
     */
    public void notifyData(List<Recommend> lists){
        list=lists;
        notifyDataSetChanged();
    }
    class SlideViewHolder {
        private TextView deleteText;
          private TextView name;
          private  RatingBar ratingBar;
          private ImageView image;
    }


    /**
     * onRemoveItem is called from a row's delete text with that row's position.
     */
    public interface OnMoveListener {
        void onRemoveItem(int position);
        void onSaveItem(int position);
    }
    private OnMoveListener onMoveListener;
    public void setRemoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }
}
