/*
 * Binds a list of Recommend entries to rows of a ListView-style adapter. Each row shows the
 * entry's left type name as its category, its business name as its title, and an image that Glide
 * loads from the string stored under "port" in SPUtils followed by the entry's image title.
 * getView inflates the row layout only for new rows and keeps the looked-up child views in a
 * RecommImageViewHolder stored as the row's tag. Recycled rows read that holder back instead of
 * searching for their views again.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.Recommend;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.ui.XCRoundRectImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecommImageAdapter extends BaseAdapter {

    private Context context;
    private List<Recommend> list;

    public RecommImageAdapter(Context context, List<Recommend> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommImageViewHolder recommImageViewHolder;
        if (convertView == null) {
            // A fresh view has no holder yet, so its four child views are looked up once here.
            // Recycled views skip this step and take the holder from their tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.recomm_image_item, null);
            recommImageViewHolder = new RecommImageViewHolder();
            recommImageViewHolder.distanceText = (TextView) convertView.findViewById(R.id.recomm_dictence);
            recommImageViewHolder.titleText = (TextView) convertView.findViewById(R.id.recomm_title);
            recommImageViewHolder.categoryText = (TextView) convertView.findViewById(R.id.recomm_cate);
            recommImageViewHolder.image = (XCRoundRectImageView) convertView.findViewById(R.id.recomm_image);

        } else {
            recommImageViewHolder = (RecommImageViewHolder) convertView.getTag();
        }
        recommImageViewHolder.categoryText.setText(list.get(position).getLefttypename());
        recommImageViewHolder.titleText.setText(list.get(position).getBusinessname());
        // The tag is set on every call. A newly inflated row therefore carries its holder the next
        // time the list hands it back as convertView.
        convertView.setTag(recommImageViewHolder);
        // Glide replaces any earlier load aimed at this recycled image view with this one.
        Glide.with(context).load(SPUtils.getString(context, "port", "") + list.get(position).getImagetitle()).into(recommImageViewHolder.image);


        return convertView;
    }

    /**
     * Caches one row's child views. distanceText is looked up but not written by getView.
     */
    class RecommImageViewHolder {
        private TextView distanceText;
        private TextView titleText;
        private TextView categoryText;
        private XCRoundRectImageView image;
    }

}
