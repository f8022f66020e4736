/*
 * Feeds a grid of Recommend shops, one cart_grid_item cell each. Each cell keeps a ShopHolder in
 * its tag, so recycled cells skip the findViewById calls. The image URL is the constructor's url
 * joined to the shop's image title, and imgbg shows while Glide loads it.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.Recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Grid of recommended shops under the orders: each cell shows the shop's title image, name and
 * average spend per person.
 */
public class CartGridViewAdapter extends BaseAdapter {
    private List<Recommend> datas;
    private Context context;
    private String img;

    /**
     * url is a prefix placed in front of each shop's image title.
     */
    public CartGridViewAdapter(Context context, List<Recommend> data, String url) {
        this.context = context;
        datas = data;
        img = url;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopHolder holder;
        // Only a fresh cell is inflated and tagged; a recycled one takes its holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cart_grid_item, null);
            holder = new ShopHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.cart_grid_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.cart_grid_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.cart_grid_price);
            convertView.setTag(holder);
        } else {
            holder = (ShopHolder) convertView.getTag();
        }
        Recommend shop = datas.get(position);
        holder.nameText.setText(shop.getBusinessname());
        // The average spend is printed as it comes; for example, 45 shows as "人均 ¥45".
        holder.priceText.setText("人均 \u00A5" + shop.getAvgpeoplemoeny());
        // For example, the prefix "u/" and the title "t.jpg" load "u/t.jpg".
        Glide.with(context).load(img + shop.getImagetitle()).placeholder(R.drawable.imgbg).into(holder.image);
        return convertView;
    }

    class ShopHolder {
        private ImageView image;
        private TextView nameText;
        private TextView priceText;
    }
}
