/*
 * Shows CartFood_2 lines and defines CartRow, the row holder that both this adapter and
 * AddCartAdapter bind. CartRow.of returns the holder stored in a recycled view's tag, or inflates
 * cart_food_item and tags it. Rows must therefore always come from CartRow.of for that tag cast to
 * hold. getView fills the name, member, price and count, and shows the remove label only when
 * isQunzhu is 1.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.CartFood_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The order's shared cart: one line per member and dish with its count and price. Only the order
 * owner (isQunzhu 1) gets the remove button, which hands the line's position to the callback.
 */
public class CartListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only the value 1 shows the remove label; any other value hides it.
     */
    private int isQunzhu;
    private List<CartFood_2> list;
    private BaseCallback baseCallback;

    /** The views of a cart_food_item row; AddCartAdapter shows its lines in the same row. */
    static class CartRow {
        /**
         * The inflated row that getView returns to the list.
         */
        final View view;
        final TextView nameView;
        final TextView memberView;
        final TextView priceView;
        final TextView countView;
        final TextView removeView;

        private CartRow(View view) {
            this.view = view;
            nameView = (TextView) view.findViewById(R.id.cart_food_name);
            memberView = (TextView) view.findViewById(R.id.cart_food_member);
            priceView = (TextView) view.findViewById(R.id.cart_food_price);
            countView = (TextView) view.findViewById(R.id.cart_food_count);
            removeView = (TextView) view.findViewById(R.id.cart_food_remove);
            // The tag is set here so that of can recover this holder from a recycled view.
            view.setTag(this);
        }

        /** The row of convertView, or a new one inflated when there is none to reuse. */
        static CartRow of(Context context, View convertView) {
            // A non-null convertView is assumed to be a row built by this class; its tag is cast
            // without a check.
            return convertView != null ? (CartRow) convertView.getTag()
                    : new CartRow(LayoutInflater.from(context).inflate(R.layout.cart_food_item, null));
        }
    }

    public CartListAdapter(Context context, int isQunzhu, List<CartFood_2> list, BaseCallback baseCallback) {
        this.context = context;
        this.isQunzhu = isQunzhu;
        this.list = list;
        this.baseCallback = baseCallback;
    }

    @Override
    public int getCount() {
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
        CartRow holder = CartRow.of(context, convertView);
        CartFood_2 food = list.get(position);
        holder.nameView.setText(food.getName());
        // Visibility is set on every bind because a recycled row keeps whatever state its last
        // bind left.
        holder.memberView.setVisibility(View.VISIBLE);
        holder.memberView.setText(food.getMember());
        holder.priceView.setText("\u00A5 " + food.getPrice());
        // For example, an amount of 3 shows as "x3".
        holder.countView.setText("x" + food.getAmount());
        if (isQunzhu == 1) {
            holder.removeView.setVisibility(View.VISIBLE);
            holder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is passed as both arguments, as AddCartAdapter also does.
                    baseCallback.processData(position, position);
                }
            });
        } else {
            // Hiding the label keeps non-owners from reaching the remove callback.
            holder.removeView.setVisibility(View.GONE);
        }
        return holder.view;
    }
}
