/*
 * Drives the push flow for shared orders. A member is logged in and BindService binds a push
 * alias. Other members then act on the test server, or pushes are sent straight through
 * JPushInterface, and the tests check the open order screen's totals, menu counts and toasts, the
 * notifications posted, and the activity each notification starts. Views are read only after
 * waiting or idling the main looper, where the updates land. The menu helpers walk the laid-out
 * view tree, so they find only rows that are currently on screen.
 */
package activity.hand.com.handapplication.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.MyOrderActivity;
import activity.hand.com.handapplication.newact.NewDCActivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class OrderPushTest extends AppTest {
    /**
     * An order at shop 102 that the first member already belongs to; the screen loads it with a
     * total of ¥ 132.
     */
    private static final String ORDER = "5d2e8b61-0f3a-4c7e-9a14-6b8c2d7e3f10";
    /**
     * The logged-in member in every test here; the other two numbers act as other members on the
     * server.
     */
    private static final String P1 = "13800000001";
    private static final String P2 = "13800000002";
    private static final String P3 = "13800000003";

    /** The member is logged in and BindService has bound the push alias, as after a login. */
    private void boundAs(String phone) {
        loggedIn(phone);
        Robolectric.buildService(BindService.class).create();
        // This broadcast triggers the alias binding, and idling the main looper lets the service
        // handle it before the test continues.
        app.sendBroadcast(new Intent("com.bingding.jpush"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The order screen as NewOrderDetails and an opened invitation start it. */
    private NewDCActivity orderScreen(String oid, String shopId) {
        // The tag OrderMemberInvite, together with oid and shopid, makes the screen load an
        // existing order instead of a shop's bare menu.
        Intent intent = new Intent(app, NewDCActivity.class).putExtra("tag", "OrderMemberInvite")
                .putExtra("oid", oid).putExtra("shopid", shopId);
        return Robolectric.buildActivity(NewDCActivity.class, intent).setup().get();
    }

    /** The menu row of the dish. */
    private static ViewGroup menuRow(View view, String dish) {
        // Depth-first search. A group counts as the row only if the name view is its direct child
        // and shows the dish. Without that check, any ancestor would match, because findViewById
        // also finds deeper descendants.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View name = group.findViewById(R.id.right_dish_name);
            if (name != null && name.getParent() == group && dish.equals(((TextView) name).getText().toString())) {
                return group;
            }
            // Otherwise each child is searched in order, and the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewGroup found = menuRow(group.getChildAt(i), dish);
                if (found != null) {
                    return found;
                }
            }
        }
        // A non-group view, or a subtree without the dish, yields null.
        return null;
    }

    /** The count shown on the menu row of the dish. */
    private static String menuCount(View view, String dish) {
        ViewGroup row = menuRow(view, dish);
        // Gives null when the row is not laid out, which compares unequal to any expected count.
        return row == null ? null : text(row, R.id.right_dish_account);
    }

    private List<Notification> notifications() {
        // Read fresh on each call, so conditions that poll it see notifications posted later.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification, as the member does in the shade. */
    private void open(Notification notification) {
        try {
            // Sending the content intent is what a tap in the shade does; a cancelled intent fails
            // the test instead of being ignored.
            notification.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // Idled so that the activity start caused by the intent is recorded before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anotherMembersPickReachesTheOpenOrderScreen() {
        boundAs(P1);
        NewDCActivity dc = orderScreen(ORDER, "102");
        // The order's starting total before anything changes.
        waitFor(() -> "¥ 132".equals(text(dc, R.id.shopping_cart_total_tv)));

        // Another member adds one of dish 102-d2 on the server. The push alone moves the total
        // from 132 to 170, raises the item count and shows a toast, with no local action.
        asMember(P3, "Order2/Add", body("id", ORDER, "businesscommodityinfoid", "102-d2", "amount", 1));
        waitFor(() -> "¥ 170".equals(text(dc, R.id.shopping_cart_total_tv)));
        assertEquals("4", text(dc, R.id.shopping_cart_total_num));
        assertEquals("王五点了番茄锅", ShadowToast.getTextOfLatestToast());
        ListView cart = dc.findViewById(R.id.cart_list);
        // The pick also appears as a third cart line.
        waitFor(() -> cart.getAdapter() != null && cart.getCount() == 3);

        assertEquals("2", menuCount(dc.getWindow().getDecorView(), "手切肥牛"));
        // An amount of -1 with a picker removes one unit from the first member's line. That
        // member's menu count drops from 2 to 1 and the total falls by 42, from 170 to 128.
        asMember(P3, "Order2/Add", body("id", ORDER, "businesscommodityinfoid", "102-d3", "amount", -1,
                "businesscommodityinfopicker", server.member(P1).getString("id")));
        waitFor(() -> "¥ 128".equals(text(dc, R.id.shopping_cart_total_tv)));
        assertEquals("1", menuCount(dc.getWindow().getDecorView(), "手切肥牛"));
    }

    @Test
    public void ownPicksSetTheirOwnRowAndTheCartBar() {
        boundAs(P1);
        NewDCActivity dc = orderScreen(ORDER, "102");
        View screen = dc.getWindow().getDecorView();
        waitFor(() -> "¥ 132".equals(text(dc, R.id.shopping_cart_total_tv)));
        // Each add raises the total by this dish's price of 38: 132, then 170, then 208; the
        // remove tap brings it back to 170.
        menuRow(screen, "鲜毛肚").findViewById(R.id.right_dish_add).performClick();
        waitFor(() -> "¥ 170".equals(text(dc, R.id.shopping_cart_total_tv)) && "1".equals(menuCount(screen, "鲜毛肚")));
        menuRow(screen, "鲜毛肚").findViewById(R.id.right_dish_add).performClick();
        waitFor(() -> "¥ 208".equals(text(dc, R.id.shopping_cart_total_tv)) && "2".equals(menuCount(screen, "鲜毛肚")));
        menuRow(screen, "鲜毛肚").findViewById(R.id.right_dish_remove).performClick();
        waitFor(() -> "¥ 170".equals(text(dc, R.id.shopping_cart_total_tv)));
        assertEquals("1", menuCount(screen, "鲜毛肚"));
        // The count of 4 is the order's 3 starting items plus the one pick that was kept.
        assertEquals("4", text(dc, R.id.shopping_cart_total_num));
        // The member's own removal is announced by a toast, just as other members' picks are.
        assertEquals("张三取消了鲜毛肚", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedNotificationsShowTheOrder() {
        boundAs(P1);
        // A second member creates a fresh order at shop 101; its id is read from data.Id.
        String invited = asMember(P2, "Order2/Add", body("businessinfoid", "101")).getJSONObject("data").getString("Id");
        // memberid lists invited member ids, each followed by a semicolon; inviting the first
        // member posts exactly one notification.
        asMember(P2, "Order2/Add", body("id", invited, "memberid", server.member(P1).getString("id") + ";"));
        waitFor(() -> notifications().size() == 1);
        assertEquals("李四邀请您一起点菜", shadowOf(notifications().get(0)).getContentText());
        open(notifications().get(0));
        // Opening the invitation starts the order screen with tag OrderMemberInvite and the new
        // order's id.
        Intent dc = shadowOf(app).getNextStartedActivity();
        assertEquals(NewDCActivity.class.getName(), dc.getComponent().getClassName());
        assertEquals("OrderMemberInvite", dc.getStringExtra("tag"));
        assertEquals(invited, dc.getStringExtra("oid"));
        NewDCActivity screen = Robolectric.buildActivity(NewDCActivity.class, dc).setup().get();
        waitFor(() -> "鸢都小馆".equals(text(screen, R.id.cart_shop_name)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.card_list);
        waitFor(() -> list.getCount() == 4);
        // Card index 2 is the shared order, which shows as still ordering before it is cancelled.
        assertEquals("点菜中", text(list.getAdapter().getView(2, null, list), R.id.daodianshijian));
        asMember(P3, "Order2/Cancel?orderId=" + ORDER, null);
        // After a third member cancels the order on the server, the card updates in place without
        // the screen being rebuilt.
        waitFor(() -> "已取消".equals(text(list.getAdapter().getView(2, null, list), R.id.daodianshijian)));
        assertEquals(2, notifications().size());
        // The cancellation posts a second notification, and opening it leads to the order list
        // instead of the order screen.
        open(notifications().get(1));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushWithTooShortValueChangesNothing() {
        boundAs(P1);
        NewDCActivity dc = orderScreen(ORDER, "102");
        waitFor(() -> "¥ 132".equals(text(dc, R.id.shopping_cart_total_tv)));
        String alias = JPushInterface.getCurrentAlias();
        // The first two pushes pass only a message and the third a notification title; the
        // payloads carry a pick, a quit and an invitation value.
        JPushInterface.push(alias, null, "短消息", "{\"tag\":\"OrderFoodPick\",\"value\":\"" + ORDER + ";102-d2;1;9;999\"}");
        JPushInterface.push(alias, null, "短消息", "{\"tag\":\"OrderQuit\",\"value\":\"" + ORDER + ";x;9\"}");
        JPushInterface.push(alias, "短通知", null, "{\"tag\":\"OrderMemberInvite\",\"value\":\"" + ORDER + "\"}");
        // Only the titled push reaches the shade; the two message-only pushes post nothing.
        waitFor(() -> notifications().size() == 1);
        open(notifications().get(0));
        settle();
        // The total, the toast and the activity stack all stay as they were, so none of the three
        // payloads had any effect.
        assertEquals("¥ 132", text(dc, R.id.shopping_cart_total_tv));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushWithNoTagOrBadExtraCrashesNothingAndOpensTheMainScreen() {
        boundAs(P1);
        String alias = JPushInterface.getCurrentAlias();
        // One push has no tag and the next has an empty extras string; only the second, which has
        // a title, posts a notification.
        JPushInterface.push(alias, null, "短消息", "{\"value\":\"" + ORDER + "\"}");
        JPushInterface.push(alias, "短通知", "短消息", "");
        waitFor(() -> notifications().size() == 1);
        open(notifications().get(0));
        // A notification without a usable tag falls back to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aliasBindingTimedOutIsRetriedWithTheSameAlias() {
        // The next alias call times out, so right after binding no alias is set yet.
        JPushInterface.timeOutNextAlias();
        boundAs(P1);
        assertNull(JPushInterface.getCurrentAlias());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Sixty seconds of main-looper time are enough for the retry. The alias is Q followed by
        // the member id with its hyphens removed, so an id of ab-cd gives Qabcd.
        assertEquals(("Q" + server.member(P1).getString("id")).replace("-", ""), JPushInterface.getCurrentAlias());
    }
}
