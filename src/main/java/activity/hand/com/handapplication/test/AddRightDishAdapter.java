/*
 * Feeds a RecyclerView with one flat list built from a list of food classifications, where each
 * classification is one header row followed by one row per food it holds. Every position lookup
 * walks the classifications in order and skips past each group by one plus its food count, so the
 * header and dish mapping is recomputed from the shared list rather than stored. Binding a dish
 * row shows its taste, name, price, image and current amount. Its plus and minus buttons change
 * the dish's amount and then report to a ShopCartImp that is set after construction through
 * setShopCartImp.
 */
package activity.hand.com.handapplication.test;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.BusinessFoodClassify_2;
import activity.hand.com.handapplication.bean.BusinessFood_2;

import android.content.Context;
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

public class AddRightDishAdapter extends RecyclerView.Adapter {
    private final int MENU_TYPE = 0;
    private final int DISH_TYPE = 1;
    private final int HEAD_TYPE = 2;
    private Context mContext;
    /**
     * Held by reference; mItemCount is computed only once, so the counts and offsets assume this
     * list and each food list keep their sizes after construction.
     */
    private List<BusinessFoodClassify_2> mMenuList;
    /**
     * Classification count plus total foods; for example, groups of 2 and 3 foods give 2 + 5 = 7
     * rows.
     */
    private int mItemCount;
    private ShopCartImp shopCartImp;
    private ShopCart shopCart;
    /**
     * Prefix joined in front of each dish's image path to form the address Glide loads.
     */
    private String cai_img;

    public AddRightDishAdapter(Context context,
                               List<BusinessFoodClassify_2> menuList, ShopCart shopCart,
                                String cai_img) {
        super();
        mContext = context;
        mMenuList = menuList;
        mItemCount = menuList.size();
        this.shopCart = shopCart;
        this.cai_img = cai_img;
        for (BusinessFoodClassify_2 menu : menuList) {
            if (menu.getFoods() != null) {
                mItemCount += menu.getFoods().size();
            }
        }
    }

    /**
     * Subtracts each group's size (header plus foods) until the position falls in 1..size of a
     * group. For example, with groups of 2 and 3 foods, position 5 becomes 2 after the first group
     * and maps to the second group's food at index 1. Header positions never pass the 1..size
     * test, so they give null.
     */
    public BusinessFood_2 getDishByPosition(int position) {
        for (BusinessFoodClassify_2 menu : mMenuList) {
            if (position > 0 && position <= menu.getFoods().size()) {
                return menu.getFoods().get(position - 1);
            }
            position -= (1 + menu.getFoods().size());
        }
        return null;
    }

    @Override
    public int getItemCount() {
        System.out.println("mItemCountmItemCount======="+mItemCount);
        return mItemCount;

    }

    /**
     * Returns the header type only where the position equals a group's starting offset (0, then 3
     * with the example groups). Every other position, including any past the end, is treated as a
     * dish row.
     */
    @Override
    public int getItemViewType(int position) {
        int itemOffset = 0;
        for (BusinessFoodClassify_2 menu : mMenuList) {
            if (position == itemOffset) {
                return MENU_TYPE;
            }
            if (menu.getFoods() != null) {
                itemOffset += (1 + menu.getFoods().size());
            }
        }
        return DISH_TYPE;
    }

    /**
     * Uses the same offset walk as getItemViewType and returns the classification whose header
     * sits exactly at the position, or null for dish rows.
     */
    public BusinessFoodClassify_2 getMenuByPosition(int position) {
        int itemOffset = 0;
        for (BusinessFoodClassify_2 menu : mMenuList) {
            if (position == itemOffset) {
                return menu;
            }
            if (menu.getFoods() != null) {
                itemOffset += (1 + menu.getFoods().size());
            }
        }
        return null;
    }

    /**
     * Returns the classification that owns the position, whether it is the header (position
     * reaches 0) or one of its dishes. For example, position 4 drops to 1 after a first group of 2
     * foods and returns the second group. Groups with a null food list are skipped without moving
     * the position.
     */
    public BusinessFoodClassify_2 getMenuOfMenuByPosition(int position) {
        for (BusinessFoodClassify_2 menu : mMenuList) {
            if (menu.getFoods() != null) {
                if (position == 0 || position > 0 && position <= menu.getFoods().size()) {
                    return menu;
                }else{
                    position -= (1 + menu.getFoods().size());
                }
            }
        }
        return null;
    }

    public ShopCartImp getShopCartImp() {
        return shopCartImp;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The view type decides the cast, so it must match the holder type that onCreateViewHolder
        // chose for the same position.
        if (getItemViewType(position) == MENU_TYPE) {
            MenuViewHolder menuHolder = (MenuViewHolder) holder;
            if (menuHolder != null) {
                menuHolder.menuNameText.setText(getMenuByPosition(position)
                        .getTypename());
                // Stores the adapter position as text on the row's layout, where code that holds
                // only the view can read it back.
                menuHolder.menuItemLayout.setContentDescription(position + "");
            }
        } else {
            DishViewHolder dishHolder = (DishViewHolder) holder;
            if (dishHolder != null) {
                System.out.println("ddddddddddpositionposition======="+position);
                final BusinessFood_2 dish = getDishByPosition(position);
                if (dish != null) {
                    dishHolder.tasteText.setText(dish.getTaste());
                    dishHolder.nameText.setText(dish.getName());
                    dishHolder.priceText.setText(dish.getPrice() + "");
                    dishHolder.itemLayout.setContentDescription(position + "");
                    /* 加载中菜图片 */
                    System.out.println("cai_imgcai_imgcai_imgcai_imgcai_img======="+cai_img+dish.getImage());
                    // The same drawable is shown while the image loads and when loading fails.
                    Glide.with(mContext).load(cai_img + dish.getImage())
                            .placeholder(R.drawable.wucaipin)
                            .error(R.drawable.wucaipin)
                            .into(dishHolder.imageView);
                }
                /* 显示该菜品的数量 */
                int amount = dish.getAmount();
                // A zero or negative amount hides both the minus button and the count, leaving
                // only the plus button.
                if (amount <= 0) {
                    dishHolder.removeButton.setVisibility(View.GONE);
                    dishHolder.amountText.setVisibility(View.GONE);
                } else {
                    dishHolder.removeButton.setVisibility(View.VISIBLE);
                    dishHolder.amountText.setVisibility(View.VISIBLE);
                    dishHolder.amountText.setText(amount + "");
                }

                // Listeners are replaced on every bind because a recycled holder would otherwise
                // keep the dish and position of the row it showed before.
                dishHolder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shopCartImp != null) {
                            // The amount is raised before the cart is told, so the cart sees the
                            // new value; nothing changes while no ShopCartImp is set.
                            dish.setAmount(dish.getAmount() + 1);
                            shopCartImp.add(v, position, dish);
                        }
                    }
                });
                dishHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The amount check keeps the count from going below zero.
                        if (shopCartImp != null && dish.getAmount() > 0) {
                            dish.setAmount(dish.getAmount() - 1);
                            shopCartImp.remove(v, position, dish);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Every view type other than the header type gets the dish layout.
        if (viewType == MENU_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.right_menu_item, parent, false);
            holder = new MenuViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.right_dish_item, parent, false);
            holder = new DishViewHolder(view);
        }
        return holder;
    }

    public void setShopCartImp(ShopCartImp shopCartImp) {
        this.shopCartImp = shopCartImp;
    }
    /**
     * Caches the header row's layout and title text view.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout menuItemLayout;
        private TextView menuNameText;
        public MenuViewHolder(View itemView) {
            super(itemView);
            menuItemLayout = (LinearLayout) itemView
                    .findViewById(R.id.right_menu_item);
            menuNameText = (TextView) itemView.findViewById(R.id.right_menu_tv);
        }
    }

    /**
     * Looks up the dish row's views once, so binding needs no further lookups.
     */
    private class DishViewHolder extends RecyclerView.ViewHolder {
        private TextView tasteText;
        private TextView nameText;
        private TextView priceText;
        private RelativeLayout itemLayout;
        private ImageView addButton; // 加号角标
        private ImageView removeButton; // 减号角标
        private TextView amountText;
        private ImageView imageView;

        public DishViewHolder(View item) {
            super(item);
            tasteText = (TextView) item.findViewById(R.id.kouwei);
            nameText = (TextView) item.findViewById(R.id.right_dish_name);
            priceText = (TextView) item.findViewById(R.id.right_dish_price);
            itemLayout = (RelativeLayout) item.findViewById(R.id.right_dish_item);
            removeButton = (ImageView) item
                    .findViewById(R.id.right_dish_remove);
            addButton = (ImageView) item.findViewById(R.id.right_dish_add);
            imageView = (ImageView) item.findViewById(R.id.iv_image);

            amountText = (TextView) item.findViewById(R.id.right_dish_account);
        }
    }
}
