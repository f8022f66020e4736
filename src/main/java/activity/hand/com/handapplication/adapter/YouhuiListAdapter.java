/*
 * Lists the coupons usable on an order in youhui_list_item rows, each with its description and a
 * check mark. A row's selected state comes only from the coupon's IsSelected field. To change the
 * choice, update those fields and refresh.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.TicketUsableRes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Coupons usable on an order. The one the order already uses (IsSelected "true") is ticked; tapping
 * a row hands its position to the callback.
 */
public class YouhuiListAdapter extends BaseAdapter {
    private Context context;
    private List<TicketUsableRes> list;
    private BaseCallback baseCallback;

    class YouhuiHolder {
        TextView describeView;
        ImageView checkView;
    }

    public YouhuiListAdapter(Context context, List<TicketUsableRes> list, BaseCallback baseCallback) {
        this.context = context;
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
        YouhuiHolder holder;
        // Row views are inflated once and then reused through the holder kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.youhui_list_item, null);
            holder = new YouhuiHolder();
            holder.describeView = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.rb_light);
            convertView.setTag(holder);
        } else {
            holder = (YouhuiHolder) convertView.getTag();
        }
        holder.describeView.setText(list.get(position).getDescribe());
        // The comparison ignores case, and null or any other text counts as not selected.
        holder.checkView.setSelected("true".equalsIgnoreCase(list.get(position).getIsSelected()));
        // The listener is replaced on each bind so that a recycled row reports its present
        // position. The position is passed both as the item and as the second argument.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseCallback.processData(position, position);
            }
        });
        return convertView;
    }
}
