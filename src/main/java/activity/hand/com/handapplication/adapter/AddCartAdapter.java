/*
 * Lists dishes about to be added to an order, reusing CartListAdapter's CartRow for each line.
 * Every line shows the dish's name and price with a fixed count of x1 and no member line. Tapping
 * its remove label sends the line's position to the callback as both arguments, so the owner can
 * drop that entry from the list.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.BusinessFood_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Dishes picked to add to an order, one line per unit, each with a remove button that hands the
 * line's position to the callback.
 */
public class AddCartAdapter extends BaseAdapter {
    private Context context;
    private List<BusinessFood_2> list;
    private BaseCallback baseCallback;

    public AddCartAdapter(Context context, List<BusinessFood_2> list, BaseCallback baseCallback) {
        this.context = context;
        this.list = list;
        this.baseCallback = baseCallback;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // CartRow.of reuses the recycled row's holder or inflates a new cart_food_item row.
        CartListAdapter.CartRow holder = CartListAdapter.CartRow.of(context, convertView);
        BusinessFood_2 food = list.get(position);
        holder.nameView.setText(food.getName());
        // The shared row layout has a member line that these lines don't use.
        holder.memberView.setVisibility(View.GONE);
        holder.priceView.setText("\u00A5 " + food.getPrice());
        // Each entry is one unit, so two of the same dish show as two x1 lines.
        holder.countView.setText("x1");
        // The listener is replaced on every bind so a recycled row reports its current position,
        // not the one it was first built for.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseCallback.processData(position, position);
            }
        });
        return holder.view;
    }
}
