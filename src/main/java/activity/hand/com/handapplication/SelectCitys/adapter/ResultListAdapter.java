/*
 * Adapts a list of cities, such as a search's matches, to rows of item_city that show each City's
 * short name. The list is kept by reference, and a null list counts as empty. getItem returns the
 * City at a row so a tap handler can read its fields.
 */
package activity.hand.com.handapplication.SelectCitys.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.SelectCitys.bean.City;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the cities a search found, by their short names.
 */
public class ResultListAdapter extends BaseAdapter {
    private Context mContext;
    private List<City> mCities;

    public ResultListAdapter(Context context, List<City> cities) {
        mContext = context;
        mCities = cities;
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
        }
        // Only the name view is set here. Other views in item_city keep what the layout gives
        // them.
        TextView name = (TextView) convertView.findViewById(R.id.tv_city_name);
        name.setText(mCities.get(position).getName());
        return convertView;
    }
}
