/*
 * Checks the orders tab of MainActivity, chosen through its 购物车 tab: the card_list of the member's
 * latest orders, the cart_grid of recommended shops, the shortcuts into MyOrderActivity, map links
 * from an order card and refreshing by pulling down. Orders are created, shared and cancelled
 * through the backend as P1 and P2 before the tab is read, and each check first waits for the list
 * and grid counts that setup should produce.
 */
package activity.hand.com.handapplication.homefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.MyOrderActivity;
import activity.hand.com.handapplication.bean.Recommend;
import activity.hand.com.handapplication.newact.NewDCActivity;
import activity.hand.com.handapplication.newact.NewOrderDetailsActivity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrdersTabTest extends AppTest {
    /**
     * P1 is the member whose tab is shown; P2 opens an order and invites P1 to it.
     */
    private static final String P1 = "13800000001";
    private static final String P2 = "13800000002";

    /**
     * A press near the top, a move 390 pixels straight down and a release, all at x 50, make up
     * the pull that refreshes the tab.
     */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    @Test
    public void showsLatestTwoOrdersAndRecommendedShops() {
        loggedIn(P1);
        // P1's own order at shop 101 with one dish, confirmed; its id is kept so it can be
        // cancelled later.
        String mine = asMember(P1, "Order2/Add", body("businessinfoid", "101", "businesscommodityinfoid", "101-d1",
                "amount", 1, "confirm", true)).getJSONObject("data").getString("Id");
        String invited = asMember(P2, "Order2/Add", body("businessinfoid", "102")).getJSONObject("data").getString("Id");
        // P2 adds P1 to the order at shop 102 by sending the same id with P1's member id followed
        // by ";".
        asMember(P2, "Order2/Add", body("id", invited, "memberid", server.member(P1).getString("id") + ";"));

        MainActivity main = tab("购物车");
        ListView list = main.findViewById(R.id.card_list);
        GridView grid = main.findViewById(R.id.cart_grid);
        // P1 now has three orders, the seeded one plus these two, and the list counts 4: a row at
        // 0, the two latest orders at 1 and 2, and a row at 3 that opens nothing.
        waitFor(() -> list.getCount() == 4 && grid.getCount() == 3);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("白浪河火锅", text(first, R.id.card_item_room));
        // The newest order, P2's invitation at shop 102, comes first and shows the status 点菜中.
        assertEquals("点菜中", text(first, R.id.daodianshijian));
        assertEquals("鸢都小馆", text(list.getAdapter().getView(2, null, list), R.id.card_item_room));
        assertEquals(View.VISIBLE, main.findViewById(R.id.order_more).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wudingdan).getVisibility());
        assertEquals("人均 ¥85", text(grid.getAdapter().getView(1, null, grid), R.id.cart_grid_price));

        int[] shortcuts = {R.id.quanbu, R.id.daitijiao, R.id.daijiucan, R.id.daifukuan, R.id.daipingjia, R.id.order_more};
        // Each shortcut opens MyOrderActivity with a "tag" naming the page, 0 to 4 in shortcut
        // order, and order_more also opens page 0; built from daifukuan's intent, the pager shows
        // item 3.
        int[] tabs = {0, 1, 2, 3, 4, 0};
        for (int i = 0; i < shortcuts.length; i++) {
            main.findViewById(shortcuts[i]).performClick();
            assertEquals(tabs[i], next(main, MyOrderActivity.class).getIntExtra("tag", -1));
        }
        main.findViewById(R.id.daifukuan).performClick();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, next(main, MyOrderActivity.class)).setup().get();
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.order_view_pager)).getCurrentItem());

        // An order row opens its details with the order's "oid", while the row after the orders
        // starts nothing.
        list.performItemClick(first, 1, 0);
        assertEquals(invited, next(main, NewOrderDetailsActivity.class).getStringExtra("oid"));
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // A recommended shop opens NewDCActivity with the tag "tuijian" and its shop id.
        Intent dc = next(main, NewDCActivity.class);
        assertEquals("tuijian", dc.getStringExtra("tag"));
        assertEquals("101", dc.getStringExtra("shopid"));

        asMember(P2, "Order2/Cancel?orderId=" + invited, null);
        asMember(P1, "Order2/Cancel?orderId=" + mine, null);
        // Each order is cancelled by its own creator; the pull makes the tab fetch again, after
        // which both rows read 已取消.
        pullDown(main.findViewById(R.id.cart_view));
        waitFor(() -> "已取消".equals(text(list.getAdapter().getView(2, null, list), R.id.daodianshijian)));
        assertEquals("已取消", text(list.getAdapter().getView(1, null, list), R.id.daodianshijian));
    }

    @Test
    public void mapLinksPutTheLatitudeFirst() {
        loggedIn(P1); // invited to the seeded order at 白浪河火锅
        // Both map apps are installed so the navigation popup can hand a link to either.
        for (String name : new String[]{"com.baidu.BaiduMap", "com.tencent.map"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        MainActivity main = tab("购物车");
        ListView list = main.findViewById(R.id.card_list);
        // With one order the list has three rows, putting the order card at position 1.
        waitFor(() -> list.getCount() == 3);
        View card = list.getAdapter().getView(1, null, list);
        String[] maps = {"location=36.7141,119.1012&", "tocoord=36.7080,119.0947"};
        int[] rows = {R.id.take_phono_layout, R.id.cancel_layout};
        for (int i = 0; i < rows.length; i++) {
            card.findViewById(R.id.img_daohang).performClick();
            // Each pass taps img_daohang again and uses the latest popup; the first row's link
            // must carry location=36.7141,119.1012 and the second's tocoord=36.7080,119.0947,
            // latitude before longitude in both.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(rows[i]).performClick();
            String uri = shadowOf(main).getNextStartedActivity().getDataString();
            assertTrue(uri, uri.contains(maps[i]));
        }
    }

    @Test
    public void loggedOutShowsNoOrdersAndTheRecommendedShops() {
        MainActivity main = tab("购物车");
        GridView grid = main.findViewById(R.id.cart_grid);
        waitFor(() -> grid.getCount() == 3);
        // Without a login the wudingdan view for no orders shows, yet the grid still fills with
        // three shops.
        assertEquals(View.VISIBLE, main.findViewById(R.id.wudingdan).getVisibility());
        // no location saved: the shops are measured from the fallback location
        assertTrue(((Recommend) grid.getAdapter().getItem(0)).getM() > 0);
    }
}
