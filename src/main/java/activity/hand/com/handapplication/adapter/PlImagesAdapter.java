/*
 * Shows one image per row from an array of paths, loading each with Glide from the img prefix
 * joined with the path. A PlImageHolder caches the single ImageView per row.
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

public class PlImagesAdapter extends BaseAdapter {
    private Context context;
    /**
     * Image paths, one per row; a null or empty array gives zero rows.
     */
    private String datas[];
    private String img;
    public PlImagesAdapter(Context context,String datas[],String img) {
        this.context = context;
        this.datas = datas;
        this.img = img;
    }

    @Override
    public int getCount() {
        return datas!=null&&datas.length>0?datas.length:0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlImageHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.pl_img_item,null);
            holder = new PlImageHolder();
            holder.roomImageView = (ImageView) convertView.findViewById(R.id.pl_room_img);
            convertView.setTag(holder);
        }else{
            holder = (PlImageHolder) convertView.getTag();
        }
        // Prints the full address built for this row to standard output.
        System.out.println("getRoomimagesmallgetRoomimagesmall="+"v========"+img+datas[position]);
        // Plain concatenation, so img must already end with whatever separator the paths need.
        // Loading through Glide also replaces a recycled row's earlier request.
        Glide.with(context).load(img+datas[position]).into(holder.roomImageView);
        return convertView;
    }
    class PlImageHolder{
        private ImageView roomImageView;
    }
}
