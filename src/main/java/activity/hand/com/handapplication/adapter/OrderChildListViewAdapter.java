package activity.hand.com.handapplication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The list inside an OrderChildRvAdapter row. It is given no orders, so it has no rows.
 */
public class OrderChildListViewAdapter extends BaseAdapter {
    private Context context;

    public OrderChildListViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always 0. With no rows, a list view does not ask getItem or getView for anything.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
