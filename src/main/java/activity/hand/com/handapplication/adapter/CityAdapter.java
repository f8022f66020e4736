/*
 * Feeds a RecyclerView with one item_city row per City, showing the city's name. The list can be
 * swapped through setDatas, which returns the adapter so calls can be chained. setDatas does not
 * notify the view, so the RecyclerView redraws only after one of the notify methods is called.
 * Tapping a row shows a toast with that row's position.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.SelectCitys.bean.City;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private List<City> mDatas;

    protected LayoutInflater mInflater;
    protected Context mContext;

    public CityAdapter(Context context, List<City> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public List<City> getDatas() {
        return mDatas;
    }

    public CityAdapter setDatas(List<City> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passes the parent with attachToRoot false, so the row gets layout params from the
        // RecyclerView while the RecyclerView still attaches the view itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvCity.setText(mDatas.get(position).getName());
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time goes into the toast text; for example,
                // tapping the fourth row shows pos:3.
                Toast.makeText(mContext, "pos:" + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called for it.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView tvCity;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city_name);
            // The whole row is stored as the click target, so a tap anywhere on the item fires the
            // listener.
            content = itemView;
        }
    }
}
