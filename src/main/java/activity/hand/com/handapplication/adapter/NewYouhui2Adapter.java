/*
 * Lists BusinessDiscount_2 entries as rows that each show a description and an icon. Rows are
 * inflated from dc_youhui_item2 and cache their views in YouhuiItemHolder2. The icon is chosen by
 * parsing the entry's id as an index into youimgs.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.BusinessDiscount_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class NewYouhui2Adapter extends BaseAdapter {
    private Context context;
    private List<BusinessDiscount_2> list;
    /**
     * Icon table indexed by discount id, so ids "0" to "5" are the valid range. Indexes 0 and 2
     * share the same drawable.
     */
    private int[] youimgs = new int[]{R.drawable.dc_shoudan,R.drawable.manjian,R.drawable.dc_shoudan,R.drawable.quanchang,R.drawable.bufen,R.drawable.xianshi};
    class YouhuiItemHolder2{
        TextView describeView;
        ImageView iconView;
    }
    public NewYouhui2Adapter(Context context, List<BusinessDiscount_2> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return list!=null&&list.size()>0?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YouhuiItemHolder2 holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.dc_youhui_item2,null);
            holder = new YouhuiItemHolder2();
            holder.describeView = (TextView) convertView.findViewById(R.id.shoudan);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_shoudan);
            convertView.setTag(holder);
        }else{
            holder = (YouhuiItemHolder2) convertView.getTag();
        }
        holder.describeView.setText(list.get(position).getDescribe());
        // The id must be a decimal string from 0 to 5. For example, "3" selects quanchang. A
        // non-numeric id throws NumberFormatException, and 6 or more throws
        // ArrayIndexOutOfBoundsException.
        holder.iconView.setImageResource(youimgs[Integer.parseInt(list.get(position).getId())]);
        return convertView;
    }
}
