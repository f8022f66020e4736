/*
 * Renders order cards from a list of OrderListRes_2, limited to the first two orders. Each card
 * shows the business name, diner count, order date, payment status text and a title image loaded
 * from the base URL plus getImageTitle. A badge icon is chosen from the order type and the owner
 * flag. Tapping the navigation icon reports the card's position to the BaseCallback with code 0.
 * The one-argument constructor leaves the list null, so the adapter then reports zero cards and
 * binds nothing.
 */
package activity.hand.com.handapplication.adapter;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.OrderListRes_2;
import activity.hand.com.handapplication.ui.CircleImageView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class GouWuCheAdapter extends BaseAdapter implements View.OnClickListener {
    private List<OrderListRes_2> datas;
    private Context context;
    private BaseCallback<Integer> callback;
    private String img_url;

    public GouWuCheAdapter(Context context){
        this.context=context;
    }
    public GouWuCheAdapter(Context context,String url,List<OrderListRes_2> data,BaseCallback<Integer> baseCallback){
        this.context=context;
        callback=baseCallback;
        datas=data;
        img_url=url;
    }

    // shows at most two cards
    @Override
    public int getCount() {
        // Example: 5 orders give 2, 1 order gives 1, and an empty or null list gives 0.
        return (datas!=null&&datas.size()>0)?((datas.size()>=2)?2:1):0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardHolder holder=null;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.card_item,null);
            holder=new CardHolder();
            holder.icon=(CircleImageView)convertView.findViewById(R.id.card_item_icon);
            holder.roomText=(TextView)convertView.findViewById(R.id.card_item_room);
            holder.countText=(TextView)convertView.findViewById(R.id.card_item_count);
            holder.arrivalTimeText=(TextView)convertView.findViewById(R.id.daodianshijian);
            holder.orderTimeText=(TextView)convertView.findViewById(R.id.card_item_ordertime);
            holder.orderNumberText=(TextView)convertView.findViewById(R.id.order_number);
            holder.navigationIcon=(ImageView)convertView.findViewById(R.id.img_daohang);
            holder.ownerIcon=(ImageView)convertView.findViewById(R.id.isyao);
            convertView.setTag(holder);
        }else {
            holder=(CardHolder)convertView.getTag();
        }
        holder.roomText.setText(datas.get(position).getBusinessName());
        // Order type "1" chooses between the zhu and yao badges by whether isOwner is the string
        // "true"; any other type shows dian. getOrderType must be non-null for every order, and
        // getIsOwner for type "1" orders, since equals is called on them.
        if (datas.get(position).getOrderType().equals("1")){
            if (datas.get(position).getIsOwner().equals("true")){
                holder.ownerIcon.setImageResource(R.drawable.zhu);
            }else{
                holder.ownerIcon.setImageResource(R.drawable.yao);
            }
        }else{
            holder.ownerIcon.setImageResource(R.drawable.dian);
        }

        // The callback receives the position, not the order, so the receiver has to index the same
        // list to find the order that was tapped.
        holder.navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.processData(position,0);
            }
        });
        holder.countText.setText("  用餐人数:"+datas.get(position).getFoodPeople());
        // A null date gets the fixed fallback text; concatenating null with the empty string would
        // otherwise display the word null.
        if (datas.get(position).getS_orderdate()!=null){
            holder.orderTimeText.setText(""+datas.get(position).getS_orderdate());
        }else{
            holder.orderTimeText.setText("暂无");
        }
        // The payment status string is shown in arrivalTimeText.
        holder.arrivalTimeText.setText(datas.get(position).getS_paymentstatus());
        // When the title is null or empty, no load is started and the icon is left as it was.
        if (datas.get(position).getImageTitle()!=null&&!TextUtils.isEmpty(datas.get(position).getImageTitle())){
            Glide.with(context).load(img_url+datas.get(position).getImageTitle()).into(holder.icon);
        }
        return convertView;
    }
    class CardHolder{
        private CircleImageView icon;
        private TextView roomText;
        private TextView countText;
        private TextView orderTimeText;
        private TextView arrivalTimeText;
        private TextView orderNumberText;
        private ImageView navigationIcon;
        private ImageView ownerIcon;
    }

    @Override
    public void onClick(View view) {
    }
}
