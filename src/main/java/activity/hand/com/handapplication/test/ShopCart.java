package activity.hand.com.handapplication.test;

/**
 * 购物车: handed to the dish list when it is built; the order's cart itself is kept on the server.
 */
public class ShopCart {
}
