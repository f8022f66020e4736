package activity.hand.com.handapplication.test;

import activity.hand.com.handapplication.bean.BusinessFood_2;

import android.view.View;

/**
 * 完成购物车中商品的增加与减少
 */
public interface ShopCartImp {
    /**
     * 用于增加菜品
     */
    void add(View view, int position, BusinessFood_2 food);
    /**
     * 用于减少菜品
     */
    void remove(View view, int position, BusinessFood_2 food);
}
