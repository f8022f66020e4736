/*
 * Checks the member's order list: its tabs, which details screen a row opens, and the long-press
 * delete that hides an ended order from this member only. Before each test the member has three
 * orders: the seeded picking order, one opened at shop 101 and cancelled, and one opened by
 * scanning a table. The ids of the last two are kept in cancelled and scanned. Rows are found by
 * the status text they show and then clicked through the list.
 */
package activity.hand.com.handapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.newact.NewOrderDetailsActivity;
import activity.hand.com.handapplication.newact.ScanDetailsActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyOrderActivityTest extends AppTest {
    private static final String ME = "13800000001";
    private static final String SEEDED = "5d2e8b61-0f3a-4c7e-9a14-6b8c2d7e3f10";

    private String cancelled;
    private String scanned;

    /**
     * Besides the seeded order (picking at shop 102, of type 1), 张三 opens an order at shop 101 and cancels it, then
     * scans table 101-r2, which opens a scan order dining there.
     */
    @Before
    public void ordersOfMember() {
        cancelled = asMemberOk(ME, "Order2/Add", new JSONObject().fluentPut("businessinfoid", "101")
                .fluentPut("confirm", true).fluentPut("type", "1")).getJSONObject("data").getString("Id");
        asMemberOk(ME, "Order2/Cancel?orderId=" + cancelled, null);
        // The scan reply's resultDate4 is a semicolon-separated string whose first field is the
        // new order's id.
        scanned = asMemberOk(ME, "Scan/Scan?roomid=101-r2", null).getString("resultDate4").split(";")[0];
        loggedIn(ME);
    }

    /**
     * The current tab's fragment is taken from the pager adapter at the current position, and its
     * list lives in that fragment's view.
     */
    private static ListView page(MyOrderActivity orders) {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.order_view_pager);
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (ListView) tab.getView().findViewById(R.id.order_rv);
    }

    /**
     * Uses the laid-out child at the row's index, so the row must be on screen; returns the intent
     * of the screen the click started.
     */
    private static Intent click(MyOrderActivity orders, ListView list, String status) {
        int i = rowShowing(list, R.id.daodianshijian, status);
        list.performItemClick(list.getChildAt(i), i, 0);
        return shadowOf(orders).getNextStartedActivity();
    }

    @Test
    public void tabsListOrdersRowsOpenDetailsAndLongPressDeletesEndedOrder() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(app, MyOrderActivity.class).putExtra("tag", 1)).setup().get();
        answered();
        ListView picking = page(orders);
        // Tag 1 opens the picking tab, which holds only the seeded order.
        assertEquals(1, picking.getCount());
        assertEquals("白浪河火锅", ((TextView) picking.getChildAt(0).findViewById(R.id.card_item_room)).getText().toString());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) orders.findViewById(R.id.order_sliding_tabs)).getChildAt(0);
        // The first tab in the strip lists all three orders.
        tabs.getChildAt(0).performClick();
        answered();
        ListView all = page(orders);
        assertEquals(3, all.getCount());

        // A picking order opens the new order details and a dining scan order opens the scan
        // details, each passed its own id as oid.
        Intent details = click(orders, all, "点菜中");
        assertEquals(NewOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(SEEDED, details.getStringExtra("oid"));
        Intent scan = click(orders, all, "就餐中");
        assertEquals(ScanDetailsActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(scanned, scan.getStringExtra("oid"));

        int ended = rowShowing(all, R.id.daodianshijian, "已取消");
        // The long-press listener is called directly with the child row, then the confirm button
        // of the dialog it shows is pressed.
        all.getOnItemLongClickListener().onItemLongClick(all, all.getChildAt(ended), ended, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the looper
        answered();
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        // Deleting only hides the order: the list drops to 2 rows while the server keeps it, with
        // this member's id added to its hiddenfor list.
        assertEquals(2, all.getCount());
        assertTrue(server.order(cancelled).getJSONArray("hiddenfor").contains(server.member(ME).getString("id")));
    }

    @Test
    public void longPressKeepsAnOrderStillRunning() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(app, MyOrderActivity.class).putExtra("tag", 0)).setup().get();
        answered();
        ListView all = page(orders);
        int running = rowShowing(all, R.id.daodianshijian, "就餐中");
        all.getOnItemLongClickListener().onItemLongClick(all, all.getChildAt(running), running, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A dining order cannot be deleted: the list keeps 3 rows and hiddenfor stays empty.
        settle();
        assertEquals("该订单无法删除", ShadowToast.getTextOfLatestToast());
        assertEquals(3, all.getCount());
        assertTrue(server.order(scanned).getJSONArray("hiddenfor").isEmpty());
    }
}
