/*
 * Backs the city picker's ListView. The constructor copies the given cities, sorts them by pinyin,
 * and records for each initial letter the list position of the first city that has it. getView
 * then draws three row types from that data. Positions 0 and 1 are the locate and hot rows, so a
 * city's list position is its index plus HEADER_COUNT. updateLocateState and updateSmalllData
 * change what the two header rows show and refresh the list. getLetterPosition lets a letter bar
 * scroll to a group, and every tap reaches one OnCityClickListener as a name and an id.
 */
package activity.hand.com.handapplication.SelectCitys.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.SelectCitys.bean.City;
import activity.hand.com.handapplication.bean.ViewCitySmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The city picker's list: row 0 is the located city, row 1 the hot cities (the small cities of the
 * located city), then the cities sorted by pinyin, each letter's first row headed by its letter.
 */
public class CityListAdapter extends BaseAdapter {
    /** Locate states passed to updateLocateState. */
    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;

    private static final int VIEW_TYPE_LOCATE = 0;
    private static final int VIEW_TYPE_HOT = 1;
    private static final int VIEW_TYPE_CITY = 2;
    /**
     * Number of rows before the first city. getCount, getItem and letterIndexes all offset by it.
     */
    private static final int HEADER_COUNT = 2;

    private Context mContext;
    private List<City> mCities;
    /**
     * Maps a letter, or a header label, to the list position of its first row. It is filled once
     * in the constructor, so it describes only the sorted copy.
     */
    private HashMap<String, Integer> letterIndexes = new HashMap<>();
    private List<ViewCitySmall> citysmall;
    private int locateState = LOCATING;
    private String locatedCity;
    private OnCityClickListener onCityClickListener;

    public CityListAdapter(Context context, List<City> cities) {
        mContext = context;
        // A copy, so sorting here does not reorder the caller's list, and later changes to that
        // list do not reach this adapter.
        mCities = new ArrayList<>(cities);
        Collections.sort(mCities, new Comparator<City>() {
            @Override
            public int compare(City a, City b) {
                return sortKey(a).compareTo(sortKey(b));
            }
        });
        letterIndexes.put("定位", 0);
        letterIndexes.put("热门", 1);
        // mCities is already sorted, so the first city met with a letter holds its smallest
        // position. Example: pinyin anqing, beijing and baoding sort to anqing, baoding, beijing,
        // giving A→2 and B→3.
        for (int i = 0; i < mCities.size(); i++) {
            String letter = getLetter(mCities.get(i));
            if (!letterIndexes.containsKey(letter)) {
                letterIndexes.put(letter, i + HEADER_COUNT);
            }
        }
    }

    /**
     * Lowercasing keeps upper- and lowercase pinyin in one group. "~" sorts after every lowercase
     * letter, which puts the "#" cities after all the others.
     */
    private static String sortKey(City city) {
        // Cities without pinyin go last, under "#".
        return getLetter(city).equals("#") ? "~" : city.getPinyin().toLowerCase();
    }

    /**
     * Returns the uppercased first character of the pinyin when it is A–Z, else "#". Null or empty
     * pinyin also gives "#". For example, "xian" gives "X" and "2ab" gives "#".
     */
    private static String getLetter(City city) {
        String pinyin = city.getPinyin();
        if (pinyin != null && pinyin.length() > 0) {
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    /**
     * The list position of the first row under this letter ("定位" and "热门" included), or -1 when no
     * city has it.
     */
    public int getLetterPosition(String letter) {
        Integer position = letterIndexes.get(letter);
        return position == null ? -1 : position;
    }

    /**
     * state should be LOCATING, FAILED or SUCCESS, and any other value shows the locating text.
     * city is displayed only with SUCCESS.
     */
    public void updateLocateState(int state, String city) {
        locateState = state;
        locatedCity = city;
        notifyDataSetChanged();
    }

    /**
     * Keeps the list without copying it. The next drawing of the hot row builds a new grid adapter
     * from it.
     */
    public void updateSmalllData(List<ViewCitySmall> citysmall) {
        this.citysmall = citysmall;
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        onCityClickListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 map straight to VIEW_TYPE_LOCATE and VIEW_TYPE_HOT because those
        // constants equal the positions. Every later row is a city.
        return position < HEADER_COUNT ? position : VIEW_TYPE_CITY;
    }

    @Override
    public int getCount() {
        return mCities.size() + HEADER_COUNT;
    }

    @Override
    public City getItem(int position) {
        // Null for the two header rows.
        return position < HEADER_COUNT ? null : mCities.get(position - HEADER_COUNT);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_LOCATE:
                // Header rows are inflated anew on each call, ignoring convertView, so each
                // rebuild picks up the current state, data and listeners.
                convertView = inflater.inflate(R.layout.cp_view_locate_city, parent, false);
                TextView located = (TextView) convertView.findViewById(R.id.tv_located_city);
                if (locateState == SUCCESS) {
                    located.setText(locatedCity);
                } else if (locateState == FAILED) {
                    located.setText("定位失败，点击重试");
                } else {
                    located.setText("正在定位...");
                }
                located.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCityClickListener == null) {
                            return;
                        }
                        // While LOCATING a tap does nothing. FAILED asks the listener to locate
                        // again.
                        if (locateState == FAILED) {
                            onCityClickListener.onLocateClick();
                        } else if (locateState == SUCCESS) {
                            // The located city can be picked only when the server lists it.
                            for (City city : mCities) {
                                // Matched on the full cityname. If no city matches, the tap is
                                // ignored.
                                if (city.getCityname() != null && city.getCityname().equals(locatedCity)) {
                                    onCityClickListener.onCityClick(city.getCityname(), city.getId());
                                    break;
                                }
                            }
                        }
                    }
                });
                break;
            case VIEW_TYPE_HOT:
                convertView = inflater.inflate(R.layout.cp_view_hot_city, parent, false);
                GridView gridView = (GridView) convertView.findViewById(R.id.gridview_hot_city);
                // A new grid adapter wraps the current citysmall each time this row is drawn. The
                // click listener reads from that same adapter, so grid positions line up with its
                // items.
                final HotCityGridAdapter hotAdapter = new HotCityGridAdapter(mContext, citysmall);
                gridView.setAdapter(hotAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onCityClickListener != null) {
                            ViewCitySmall small = hotAdapter.getItem(position);
                            onCityClickListener.onCityClick(small.getCityname(), small.getId());
                        }
                    }
                });
                break;
            default:
                // City rows share one layout, so a recycled view is reused. Its letter, name and
                // listener are all reset below.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_city, parent, false);
                }
                final City city = getItem(position);
                String letter = getLetter(city);
                TextView letterView = (TextView) convertView.findViewById(R.id.tv_letter);
                letterView.setText(letter);
                // The heading shows only on a group's first row. With B→3, position 3 shows "B"
                // and position 4 hides it.
                letterView.setVisibility(letterIndexes.get(letter) == position ? View.VISIBLE : View.GONE);
                TextView name = (TextView) convertView.findViewById(R.id.tv_city_name);
                name.setText(city.getCityname());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCityClickListener != null) {
                            onCityClickListener.onCityClick(city.getCityname(), city.getId());
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * ids receives the picked City's or small city's id string.
     */
    public interface OnCityClickListener {
        void onCityClick(String name, String ids);

        void onLocateClick();
    }
}
