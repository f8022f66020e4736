/*
 * Binds CommodityInfo items into item_shop_card rows showing image, name, price, unit, one flavor
 * tag and an order count with add and reduce buttons. A row's count is first taken from its item,
 * then overwritten by any commditList entry with the same id. Every count change is written back
 * into the item and reported through callback.processData with a numeric code. The buttons act
 * only when the SPUtils keys "fangjian" and "diancai" both hold "nonull"; otherwise a toast may be
 * shown. Item click and long-click reach OnItemClickListener only if it is set before binding.
 */
package activity.hand.com.handapplication.ui.discretescrollview;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.CommodityInfo;
import activity.hand.com.handapplication.bean.ViewIndustryType;
import activity.hand.com.handapplication.bean.foodPick;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.ui.flow.FenLeiTagAdapter;
import activity.hand.com.handapplication.ui.flow.FlowTagLayout;
import activity.hand.com.handapplication.ui.flow.OnTagSelectListener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.CommodityViewHolder> implements View.OnClickListener {


   private Context context;
   /**
    * Kept by reference, so count changes made here are visible to whoever supplied the list.
    */
   private List<CommodityInfo>data;//数据源
   private  BaseCallback<CommodityInfo> callback;
   private int count = 0;
    /**
     * Prefix joined to each item's image path to form the load URL.
     */
    private String resultDate2;
    /**
     * Buttons stay enabled only when this equals "true".
     */
    private  String flag;
    /**
     * 这个是自定义的RecyclerView的点击的内部接口
     */
    private OnItemClickListener mOnItemClickLitener;
    private List<ViewIndustryType> myLabs;
    private FenLeiTagAdapter mMobileTagAdapter;
    /**
     * Previously chosen items whose numbers seed the row counts at bind time.
     */
    private List<foodPick>commditList;//选择的商品菜
   public ShopAdapter(Context context ,  List<foodPick>commditList,String flag, String resultDate2,List<CommodityInfo>data, BaseCallback<CommodityInfo> callback) {
        super();
        this.context = context;
        this.data = data;
        this.callback = callback;
       this.resultDate2 =resultDate2;
        this.flag = flag;
        this.commditList = commditList;
    }

    public BaseCallback<CommodityInfo> getCallback() {
        return callback;
    }

    @Override
    public int getItemCount() {
        // Null or empty data both give zero rows.
        return data != null && data.size() > 0 ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder( final CommodityViewHolder holder, final int position) {

        System.out.println("nihhhshhhshhhhhhhhhhhhsssssdasda"+resultDate2+data.get(position).getCommondityimage());
        // Shows the item's stored count; the loop below may replace it.
        holder.countView.setText(data.get(position).getOrdercount() + "");
        // The same imgbg drawable is used while loading and on failure.
        Glide.with(context).load(resultDate2+data.get(position).getCommondityimage()).placeholder(R.drawable.imgbg).error(R.drawable.imgbg).into(holder.imageView);
        // Each entry matching by id copies its number into the item, reports code 3 and updates
        // the text. This happens on every bind, so scrolling a row back into view reports again;
        // with duplicate ids each match reports and the last one wins.
        if(commditList!=null&&commditList.size()>0){
            for (int i = 0 ;i<commditList.size();i++){
                if(data.get(position).getId().equals(commditList.get(i).getId())){
                    data.get(position).setOrdercount(commditList.get(i).getNumber());
                    callback.processData(data.get(position),3);
                    holder.countView.setText(data.get(position).getOrdercount() + "");
                }
            }
        }
        // Any value other than "true" turns both buttons off; a null flag would throw here.
        if(!flag.equals("true")){
            holder.reduceView.setClickable(false);
            holder.addView.setEnabled(false);
            holder.addView.setClickable(false);
            holder.reduceView.setEnabled(false);
        }

        //商品减少
        holder.reduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Reducing stops at zero: with a count of 0 the click changes nothing and reports
                 // nothing; otherwise it decrements and reports code 1. A "diancai" value other
                 // than "nonull" or "wancheng" is ignored silently.
                 if(SPUtils.getString("fangjian","").equals("nonull")){
                    if(SPUtils.getString("diancai","").equals("nonull")){
                        if(data.get(position).getOrdercount() > 0) {
                            data.get(position).setOrdercount(data.get(position).getOrdercount() - 1);
                            callback.processData(data.get(position),1);
                            holder.countView.setText(data.get(position).getOrdercount() + "");
                        }
                    }else {
                        if(SPUtils.getString("diancai","").equals("wancheng")){
                            Toast.makeText(context,"订单已提交，暂时无法点餐",Toast.LENGTH_SHORT).show();
                        }
                    }


                }else {
                     Toast.makeText(context,"请先选择房间",Toast.LENGTH_SHORT).show();
                 }

            }
        });
        holder.addView.setTag(position);
        //商品增加
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding has no upper limit; each click increments the item's count and reports
                // code 2, under the same key checks as reduce.
                if(SPUtils.getString("fangjian","").equals("nonull")){
                    if(SPUtils.getString("diancai","").equals("nonull")){
                        count++;
                        data.get(position).setOrdercount(data.get(position).getOrdercount() + 1);
                        callback.processData(data.get(position),2);
                        holder.countView.setText(data.get(position).getOrdercount() + "");
                    }else {
                        if(SPUtils.getString("diancai","").equals("wancheng")){
                            Toast.makeText(context,"订单已提交，暂时无法点餐",Toast.LENGTH_SHORT).show();
                        }
                    }


                }else {
                    Toast.makeText(context,"请先选择房间",Toast.LENGTH_SHORT).show();
                }

            }
        });
        //商品名称
        holder.nameView.setText(data.get(position).getCommondityname());
        //商品价格
        holder.priceView.setText("¥" + data.get(position).getPrice() );
        //商品单位
        holder.unitView.setText(" 单位:" + data.get(position).getCompanyname());
        // The long-click handler returns true, so the long press is consumed and no normal click
        // follows it.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, position);
                    return true;
                }
            });
        }

        // Builds a one-element label list from the flavor name. myLabs and mMobileTagAdapter are
        // fields replaced on every bind, so they only ever refer to the last bound row.
        myLabs = new ArrayList<ViewIndustryType>();
        for (int i = 0; i < 1; i++) {
            ViewIndustryType bean = new ViewIndustryType();
            bean.setLabelname(data.get(position).getFlavorname());
            myLabs.add(bean);
        }
        mMobileTagAdapter = new FenLeiTagAdapter(context);
        // The later call leaves the layout in FLOW_TAG_CHECKED_NONE mode.
        holder.tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        holder.tagLayout.setAdapter(mMobileTagAdapter);
        holder.tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        mMobileTagAdapter.onlyAddAll(myLabs);
        holder.tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {

            }
        });
    }

    @Override
    public CommodityViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_card,viewGroup,false);

        return new CommodityViewHolder(view);
    }

    /**
     * The click listeners read this field when clicked, so a replacement also applies to rows that
     * are already bound.
     */
    public void setCallback(BaseCallback<CommodityInfo> callback) {
        this.callback = callback;
    }

    /**
     * No view in this class is given the adapter itself as its listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up each row's child views once so that binding can reuse them.
     */
    class CommodityViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView reduceView;
        private TextView addView;
        private TextView countView;
        private TextView nameView;
        private TextView priceView;
        private TextView unitView;
        private FlowTagLayout tagLayout ;


        public CommodityViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            tagLayout = (FlowTagLayout) itemView.findViewById(R.id.mflowLayout);
            reduceView = (TextView) itemView.findViewById(R.id.product_pop_reduce);
            addView = (TextView) itemView.findViewById(R.id.product_pop_add);
            priceView = (TextView) itemView.findViewById(R.id.product_price);
            countView = (TextView) itemView.findViewById(R.id.product_pop_num);
            nameView = (TextView) itemView.findViewById(R.id.product_name);
            unitView = (TextView) itemView.findViewById(R.id.danwei);
        }
    }
    /**
     * 定义接口
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter position captured when the row was bound.
         */
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * 设置item的点击监听的方法
     * @param mOnItemClickLitener
     */
    public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
