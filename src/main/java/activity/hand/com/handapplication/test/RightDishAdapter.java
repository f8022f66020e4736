/*
 * Flattens a list of menu categories into one RecyclerView list, with one header row per category
 * followed by one row per food in it. The constructor counts the rows once. getItemViewType,
 * getMenuByPosition, getMenuOfMenuByPosition and getDishByPosition each walk the categories in
 * order to map a flat position back to a header or a dish. onCreateViewHolder inflates a header or
 * dish layout by view type, and onBindViewHolder fills it in, loading dish images through Glide
 * and passing add and remove taps to the ShopCartImp given to setShopCartImp.
 */
package activity.hand.com.handapplication.test;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.BusinessFoodClassify_2;
import activity.hand.com.handapplication.bean.BusinessFood_2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 负责右边列表的填充数据
 */
public class RightDishAdapter extends RecyclerView.Adapter{
    /**
     * Used by dish rows for Glide image loading and for the LocalBroadcastManager that image taps
     * broadcast through.
     */
    private Context mContext;

    /**
     * 记录有多少个item
     */
    private int mItemCount;

    /**
     * 菜单目录的list
     */
    private List<BusinessFoodClassify_2> mMenuList;

    /**
     * onCreateViewHolder builds a dish row for any view type other than MENU_TYPE.
     */
    private final int MENU_TYPE = 0;
    private final int DISH_TYPE = 1;
    private final int HEAD_TYPE = 2;

    /**
     * 购物车
     */
    private ShopCart shopCart;

    /**
     * Stays null until setShopCartImp is called; until then add and remove taps do nothing.
     */
    private ShopCartImp shopCartImp;

    /**
     * Prefix joined to each dish's image value to form the address Glide loads.
     */
    private String cai_img;

    public RightDishAdapter(Context context, List<BusinessFoodClassify_2> menuList, ShopCart shopCart,String cai_img) {
        super();
        mContext = context;
        mMenuList = menuList;
        /**
         * 总共item的数量就为 菜单目录总数加上他们的菜品总数
         */
        mItemCount = menuList.size();
        // Adds each category's food count to the header count, and a null food list adds nothing.
        // The total is set only here, so getItemCount does not follow later changes to the lists.
        // Example: two categories with 2 and 3 foods give 2 headers plus 5 dishes, which is 7
        // rows.
        for (BusinessFoodClassify_2 category : menuList) {
            if(category.getFoods()!=null){
                mItemCount += category.getFoods().size();
            }
        }
        this.shopCart = shopCart;
        this.cai_img=cai_img;
    }
    /**
     * Walks the categories and shifts the position into each one in turn. Example: with categories
     * of 2 and 3 foods, position 5 is past the first category (5 > 2), so it becomes 5 - 3 = 2,
     * and the second category returns its food at index 1.
     */
    public BusinessFood_2 getDishByPosition(int position){
        BusinessFood_2 dish = null;
        for (BusinessFoodClassify_2 category : mMenuList) {
            // A local position of 0 is the current category's header, so it is treated like an
            // out-of-range position and shifted past that category's header and foods.
            if (position <= 0||position > category.getFoods().size()) {
                position -= category.getFoods().size() + 1;
                continue;
            }
            // Subtracting 1 skips the header row, so local position 1 is the category's first
            // food.
            dish = category.getFoods().get(position - 1);
            break;
        }
        // Null when the position falls on a header or past the last row.
        return dish;
    }

    @Override
    public int getItemCount() {
        System.out.println("mItemCountmItemCount======="+mItemCount);
        return mItemCount;
    }

    /**
     * Steps i through each header's flat index, and each category adds its foods plus one for its
     * own header. Any position that matches no header is reported as a dish.
     */
    @Override
    public int getItemViewType(int position) {
        int i = 0;
        for (BusinessFoodClassify_2 category : mMenuList) {
            if (position == i) {
                return MENU_TYPE;
            }
            if(category.getFoods()!=null){
                /**
                 * 这里加1是代表 多加了一个菜单目录
                 */
                i += category.getFoods().size() + 1;
            }
        }
        return DISH_TYPE;
    }

    /**
     * Returns the category whose header row is exactly at the position, or null for dish rows.
     */
    public BusinessFoodClassify_2 getMenuByPosition(int position){
        BusinessFoodClassify_2 menu = null;
        int i = 0;
        for (BusinessFoodClassify_2 category : mMenuList) {
            if(position == i){
                menu = category;
                break;
            }
            if(category.getFoods()!=null){
                /**
                 * 这里加1是代表 多加了一个菜单目录
                 */
                i += category.getFoods().size() + 1;
            }
        }
        return menu;
    }
    /**
     * Returns the category that owns the position, whether it is a header or a dish. Example: with
     * categories of 2 and 3 foods, position 4 becomes 4 - 3 = 1 in the second category, so that
     * category is returned.
     */
    public BusinessFoodClassify_2 getMenuOfMenuByPosition(int position){
        BusinessFoodClassify_2 category = null;
        for (BusinessFoodClassify_2 menu: mMenuList) {
            if(menu.getFoods()==null){
                continue;
            }
            if(position == 0||(position>0&&position<=menu.getFoods().size())){
                category = menu;
                break;
            }else{
                position -= menu.getFoods().size() + 1;
            }
        }
        return category;
    }
    public ShopCartImp getShopCartImp() {
        return shopCartImp;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int position) {
        // The view type decides which holder class the recycled view was built as in
        // onCreateViewHolder, so the cast below matches it.
        if(getItemViewType(position)==MENU_TYPE){
            MenuViewHolder holder = (MenuViewHolder) viewHolder;
            if(holder != null){
                holder.menuText.setText(getMenuByPosition(position).getTypename());
                // Keeps the flat row position as text in the layout's content description.
                holder.menuItemLayout.setContentDescription(position+"");
            }
        }else{
            final DishViewHolder holder = (DishViewHolder) viewHolder;
            if(holder != null){
                System.out.println("ddddddddddpositionposition======="+position);
                // Header positions give null here, so dish fields are only filled when a dish was
                // found.
                final BusinessFood_2 dish = getDishByPosition(position);
                if(dish != null){
                    holder.tasteText.setText(dish.getTaste());
                    holder.nameText.setText(dish.getName());
                    holder.priceText.setText(""+dish.getPrice());
                    holder.itemLayout.setContentDescription(position+"");
                    System.out.println("cai_imgcai_imgcai_imgcai_imgcai_img======="+cai_img+dish.getImage());
                    // Shows the wucaipin drawable while the image loads and again if loading
                    // fails.
                    Glide.with(mContext)
                            .load(cai_img+dish.getImage())
                            .placeholder(R.drawable.wucaipin)
                            .error(R.drawable.wucaipin)
                            .into(holder.dishImage);
                }
                // Broadcasts locally with action Android.NEWDCPRICE, carrying the dish's image
                // value under bigImageurl. Only receivers registered with the same
                // LocalBroadcastManager get it.
                holder.dishImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("iv_imageiv_imageiv_imageiv_image======="  );
                        Intent intent = new Intent("Android.NEWDCPRICE");
                        intent.putExtra("bigImage", "bigImage");
                        intent.putExtra("oid", "123");

                        intent.putExtra("bigImageurl", dish.getImage()  );

                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                });


                int amount =dish.getAmount();
                // A zero or negative amount hides both the remove button and the count. Any
                // positive amount shows them, with the count as text.
                if(amount<=0){
                    holder.removeButton.setVisibility(View.GONE);
                    holder.accountText.setVisibility(View.GONE);
                }
                else{
                    holder.removeButton.setVisibility(View.VISIBLE);
                    holder.accountText.setVisibility(View.VISIBLE);
                    holder.accountText.setText(amount +"");
                }
                // The listener keeps the position and dish from this bind, so the cart receives
                // the values that were current when the row was last bound.
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(shopCartImp != null){
                            shopCartImp.add(v,position,dish);
                        }
                    }
                });
                holder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(shopCartImp != null){
                            shopCartImp.remove(v,position,dish);
                        }
                    }
                });
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Header rows use right_menu_item, and every other type uses right_dish_item.
        if(viewType == MENU_TYPE){
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.right_menu_item, parent, false);
            holder = new MenuViewHolder(itemView);
        }else{
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.right_dish_item, parent, false);
            holder = new DishViewHolder(itemView);
        }
        return holder;
    }

    /**
     * May be called after construction; rows bound earlier read the field when they are tapped, so
     * they pick up the new listener too.
     */
    public void setShopCartImp(ShopCartImp shopCartImp) {
        this.shopCartImp = shopCartImp;
    }

    /**
     * 负责填充菜单目录
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout menuItemLayout;
        /**
         * 用于填充菜单目录数据
         */
        private TextView menuText;

        public MenuViewHolder(View itemView) {
            super(itemView);
            menuItemLayout = (LinearLayout) itemView.findViewById(R.id.right_menu_item);
            menuText = (TextView) itemView.findViewById(R.id.right_menu_tv);
        }
    }

    /**
     * 负责填充菜品数据
     */
    private class DishViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView tasteText;
        private TextView priceText;
        private RelativeLayout itemLayout;
        private ImageView removeButton;
        private ImageView addButton;
        private ImageView dishImage;
        private TextView accountText;

        public DishViewHolder(View itemView) {
            super(itemView);
            tasteText = (TextView) itemView.findViewById(R.id.kouwei);
            nameText = (TextView) itemView.findViewById(R.id.right_dish_name);
            priceText = (TextView) itemView.findViewById(R.id.right_dish_price);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.right_dish_item);
            removeButton = (ImageView) itemView.findViewById(R.id.right_dish_remove);
            addButton = (ImageView) itemView.findViewById(R.id.right_dish_add);
            dishImage = (ImageView) itemView.findViewById(R.id.iv_image);
            accountText = (TextView) itemView.findViewById(R.id.right_dish_account);
        }
    }
}
