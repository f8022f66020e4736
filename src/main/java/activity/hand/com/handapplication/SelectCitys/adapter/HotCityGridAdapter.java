/*
 * Feeds a grid with one cell per ViewCitySmall item, showing its city name. Cells are inflated
 * once and then reused through a holder stored in the view's tag, so only the text is updated on
 * each bind.
 */
package activity.hand.com.handapplication.SelectCitys.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.ViewCitySmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class HotCityGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mCities;
    private List<ViewCitySmall> citysmall;
    /**
     * Keeps the list passed in; a null list gives an empty grid.
     */
    public HotCityGridAdapter(Context context, List<ViewCitySmall> citysmall) {
        mContext = context;
        this.citysmall=citysmall;
    }
    @Override
    public int getCount() {
        // Null-safe: a null list counts as zero items, so the grid asks for no views.
        return citysmall == null ? 0 : citysmall.size();
    }
    @Override
    public ViewCitySmall getItem(int position) {
        // Returns null for a null list; otherwise get throws for a position outside 0..size-1.
        return citysmall == null ? null : citysmall.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids are not stable when the list changes.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder holder = null;
        // A null convertView means a new cell: inflate it with attachToRoot false, look up the
        // name view once and cache it in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_item_hot_city_gridview,
                    parent, false);
            holder = new HotCityViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(holder);
        } else {
            // A recycled cell already has its holder in the tag, so no findViewById is needed.
            holder = (HotCityViewHolder) convertView.getTag();
        }
        System.out.println("dsdsssssssdsdsddsddsd"+citysmall.get(position).getCityname());
        // Reads the list directly, which holds because getView is only requested for positions
        // below getCount.
        holder.name.setText(citysmall.get(position).getCityname());
        return convertView;
    }
    /**
     * Caches the name TextView for each cell.
     */
    public static class HotCityViewHolder {
        TextView name;
    }
}
