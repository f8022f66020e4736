/*
 * Shows a list of discount entries. Each row has its description text and a check image. Rows
 * reuse their views through the CheckViewHolder kept in the tag. A click listener is attached to
 * the check image on every bind.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.discount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class TestCheckOneAdapter extends BaseAdapter {
    /**
     * states is never read or written.
     */
    HashMap<String, Boolean> states = new HashMap<>();

    private List<discount> beans;
    private Context context;
    private BaseCallback<Integer> baseCallback;

    /**
     * The list and callback are kept by reference. getCount reads beans directly, so it must be
     * non-null.
     */
    public TestCheckOneAdapter(Context context, List<discount> beans, BaseCallback<Integer> baseCallback) {
        this.beans = beans;
        this.context = context;
        this.baseCallback = baseCallback;
    }


    @Override
    public int getCount() {
        // There is no null check, so a null beans list throws here.
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the discount object at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }




    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The inflater is fetched on each call. It is used only when no recycled view is offered.
        LayoutInflater inflater = LayoutInflater.from(context);
        final CheckViewHolder holder;
        if (view == null) {
            holder = new CheckViewHolder();
            view = inflater.inflate(R.layout.youhui_list_item, null);
            holder.describeView = (TextView) view.findViewById(R.id.tv_device_name);
            holder.checkView = (ImageView) view.findViewById(R.id.rb_light);
            view.setTag(holder);
        } else {
            holder = (CheckViewHolder) view.getTag();
        }
        // Only the description is bound from the bean; the check image keeps whatever it showed
        // before.
        holder.describeView.setText(beans.get(position).getDescribe());
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return view;
    }

    class CheckViewHolder {
        TextView describeView;
        ImageView checkView;
    }

}
