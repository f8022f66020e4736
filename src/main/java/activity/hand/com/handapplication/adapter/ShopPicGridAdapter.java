/*
 * Fills a GridView with pictures, each cell loading resultDate1 followed by one path string from
 * the list through Glide. Cell views are reused through the GridViewHolder kept in each view's
 * tag.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ShopPicGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> datas;
    private String resultDate1;
    /**
     * The list is kept by reference, and getCount reads its size on each call.
     */
    public ShopPicGridAdapter(Context context, List<String> datas, String resultDate1){
        this.context=context;
        this.datas=datas;
        this.resultDate1=resultDate1;
    }
    @Override
    public int getCount() {
        // A null or empty list gives zero cells.
        return datas !=null&& datas.size()>0? datas.size():0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GridViewHolder holder;
        if(view==null){
            // The cell layout is inflated only when no recycled view is offered.
            view= LayoutInflater.from(context).inflate(R.layout.oic_grid_item,null);
            holder=new GridViewHolder();
            holder.image=(ImageView)view.findViewById(R.id.room_img);
            view.setTag(holder);
        }else{
            holder=(GridViewHolder)view.getTag();
        }
        System.out.println(" + datas.get(position)=========================="+resultDate1+ datas.get(position));
        // The path is appended directly to the prefix. For example, "P/" and "r.png" give
        // "P/r.png".
        Glide.with(context)
                .load(resultDate1+ datas.get(position))
                .into(holder.image);
        return view;
    }
    class GridViewHolder{
        private ImageView image;
    }
}
