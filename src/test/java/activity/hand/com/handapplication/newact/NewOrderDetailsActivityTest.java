/*
 * Drives the order-details and GoPay screens end to end against the test server. It covers leaving
 * or cancelling an order, adding food while dining, paying the bill from the balance with or
 * without a coupon, a wrong password, a bill the deposit covers, Alipay unpaid then paid, and
 * commenting. The helpers build each order through the server API as 张三, so every test starts from
 * a known status and balance before it works the UI. Call loggedIn before details(). Each test
 * checks both the screen and the server's record of the order and balance. After submittedOrder,
 * 张三's balance is 100, as wrongPayPasswordPaysNothing shows.
 */
package activity.hand.com.handapplication.newact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.CommentActivity;
import activity.hand.com.handapplication.activity.GoPayActivity;
import activity.hand.com.handapplication.activity.MyOrderActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

public class NewOrderDetailsActivityTest extends AppTest {
    /**
     * Order id the server already holds: the member with phone 13800000003 owns it and 张三 is a
     * member of it.
     */
    private static final String SEEDED = "5d2e8b61-0f3a-4c7e-9a14-6b8c2d7e3f10";
    private static final String ZHANG = "13800000001";

    /** submittedOrder, then seated (3) and billed (4) by the merchant. */
    private String billedOrder(String... dishes) {
        // Statuses are set in turn, 3 and then 4, as a bill is reached in these tests.
        String oid = submittedOrder(dishes);
        server.merchantSetStatus(oid, 3);
        server.merchantSetStatus(oid, 4);
        return oid;
    }

    /** 张三's order at shop 101 with one of each dish, submitted with the deposit (100) from the balance. */
    private String submittedOrder(String... dishes) {
        String oid = "";
        // Each Add after the first carries the Id returned by the one before it, so every dish
        // goes on the same order with amount 1.
        for (String dish : dishes) {
            JSONObject add = new JSONObject();
            add.put("id", oid);
            add.put("businessinfoid", "101");
            add.put("confirm", true);
            add.put("type", "1");
            add.put("businesscommodityinfoid", dish);
            add.put("amount", 1);
            oid = asMemberOk(ZHANG, "Order2/Add", add).getJSONObject("data").getString("Id");
        }
        JSONObject submit = new JSONObject();
        submit.put("orderid", oid);
        submit.put("payType", "0");
        submit.put("foodtime", "2030-01-01 18:00");
        submit.put("peopleCount", "2");
        submit.put("phone", ZHANG);
        submit.put("contactor", "张三");
        asMemberOk(ZHANG, "Order2/OrderSubmit", submit);
        return oid;
    }

    /** The order details as a row of my orders opens them. */
    private NewOrderDetailsActivity details(String oid) {
        NewOrderDetailsActivity details = Robolectric.buildActivity(NewOrderDetailsActivity.class,
                new Intent(app, NewOrderDetailsActivity.class).putExtra("oid", oid)).setup().get();
        // The details come from the server, so the screen is read only once answered() has
        // returned.
        answered();
        return details;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks the positive button of the latest alert dialog. It idles the main looper so the
     * click's work runs, then calls answered() for the request that the click sends.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answered();
    }

    @Test
    public void memberQuitsAndOwnerCancelsAnOpenOrder() {
        loggedIn(ZHANG);
        NewOrderDetailsActivity member = details(SEEDED);
        // The same button reads 退出订单 for a member and 取消订单 for the owner, so this checks the
        // member's view.
        assertEquals("退出订单", text(member, R.id.cancel));
        member.findViewById(R.id.cancel).performClick();
        confirm();
        assertTrue(member.isFinishing());
        // Leaving drops 张三's member id from the order, and the order is left with one line.
        assertTrue(!server.order(SEEDED).getJSONArray("members").contains(server.member(ZHANG).getString("id")));
        assertEquals(1, server.order(SEEDED).getJSONArray("lines").size());

        // Logging in as the owner of SEEDED shows the cancel variant. Confirming it sets status
        // -1.
        loggedIn("13800000003");
        NewOrderDetailsActivity owner = details(SEEDED);
        assertEquals("取消订单", text(owner, R.id.cancel));
        owner.findViewById(R.id.cancel).performClick();
        confirm();
        assertTrue(owner.isFinishing());
        assertEquals(-1, server.order(SEEDED).getIntValue("status"));
    }

    @Test
    public void whileDiningAddFoodAddsDishesToTheOrder() {
        loggedIn(ZHANG);
        String oid = submittedOrder("101-d2");
        // Seated (3) but not billed, which is the state in which ll_addfood is shown.
        server.merchantSetStatus(oid, 3);
        NewOrderDetailsActivity details = details(oid);
        assertTrue(shown(details, R.id.ll_addfood));
        details.findViewById(R.id.ll_addfood).performClick();
        // The add-food screen is started for the order's shop, 101.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("shopid"));

        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class, intent).setup().get();
        answered();
        RecyclerView dishes = (RecyclerView) add.findViewById(R.id.right_menu);
        // Only rows the RecyclerView has laid out are searched, and the matching row's add button
        // is clicked twice.
        for (int i = 0; i < dishes.getChildCount(); i++) {
            View row = dishes.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.right_dish_name);
            if (name != null && name.getText().toString().equals("九转大肠")) {
                row.findViewById(R.id.right_dish_add).performClick();
                row.findViewById(R.id.right_dish_add).performClick();
            }
        }
        // 2 × 58 for 九转大肠 = 116.
        assertEquals("116", text(add, R.id.shopping_cart_total_tv));
        add.findViewById(R.id.text_xiadan).performClick();
        answered();
        assertTrue(add.isFinishing());
        // Index 0 is the 101-d2 line from submission, so index 1 is the new line: 101-d1 with
        // amount 2.
        JSONObject line = server.order(oid).getJSONArray("lines").getJSONObject(1);
        assertEquals("101-d1", line.getString("dish"));
        assertEquals(2, line.getIntValue("amount"));
    }

    /** Order of 186 at the bill: the coupon takes 20, the deposit 100, the balance the remaining 66. */
    @Test
    public void ownerPaysTheBillWithACouponFromTheBalance() {
        loggedIn(ZHANG);
        // Bill of 186 = 128 for 101-d2 + 58 for 101-d1.
        String oid = billedOrder("101-d2", "101-d1");
        NewOrderDetailsActivity details = details(oid);
        assertTrue(shown(details, R.id.ll_gopay));
        assertEquals("186", text(details, R.id.xfjine));

        // Tapping the coupon row loads the coupons into a popup. Its list holds one coupon, and
        // clicking that row selects it.
        details.findViewById(R.id.rela_yhq).performClick();
        answered();
        PopupWindow coupons = shadowOf(app).getLatestPopupWindow();
        ListView list = (ListView) coupons.getContentView().findViewById(R.id.youhui_list);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("满100减20", text(details, R.id.choose_yhq));
        // 186 − 20 = 166 is now shown as the amount to pay.
        assertEquals("166", text(details, R.id.xfjine));

        // radio0 pays from the balance, so the pay password is asked for.
        details.findViewById(R.id.radio0).performClick();
        details.findViewById(R.id.ll_gopay).performClick();
        typePayPassword("654321");
        answered();
        assertTrue(details.isFinishing());
        next(details, MyOrderActivity.class);
        assertEquals(5, server.order(oid).getIntValue("status"));
        assertEquals("tk1", server.order(oid).getString("ticketid"));
        // Balance 100 − 66 still owed after the deposit = 34. The chosen coupon is stored on the
        // order as ticketid tk1.
        assertEquals(0, new BigDecimal("34").compareTo(server.balance(ZHANG)));
    }

    @Test
    public void commentSentFromTheDetailsShowsItCommented() {
        loggedIn(ZHANG);
        String oid = billedOrder("101-d2");
        JSONObject pay = new JSONObject();
        pay.put("orderid", oid);
        pay.put("payType", "0");
        // The bill is paid through the API before the screen opens, so the details show the
        // awaiting-comment state.
        asMemberOk(ZHANG, "Order2/OrderBalance", pay);
        NewOrderDetailsActivity details = details(oid);
        assertEquals("待评价", text(details, R.id.zhuangtai));
        details.findViewById(R.id.go_pj).performClick();
        // The comment screen is started for a result with request code 32.
        ShadowActivity.IntentForResult forResult = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(32, forResult.requestCode);

        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, forResult.intent).setup().get();
        ((RatingBar) comment.findViewById(R.id.comment_star)).setRating(4);
        ((EditText) comment.findViewById(R.id.comment_edit)).setText("海参很好");
        comment.findViewById(R.id.comment_commit).performClick();
        answered();
        assertTrue(comment.isFinishing());
        // Handing RESULT_OK back to the details makes them reload. The order then shows as
        // finished and the add-comment area is hidden.
        shadowOf(details).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        answered();
        assertEquals("已完成", text(details, R.id.zhuangtai));
        assertTrue(!shown(details, R.id.ll_addpj));
        assertEquals(1, server.order(oid).getJSONArray("commentedby").size());
    }

    @Test
    public void goPayPaysTheBillFromTheBalance() {
        loggedIn(ZHANG);
        String oid = billedOrder("101-d2", "101-d1");
        GoPayActivity pay = Robolectric.buildActivity(GoPayActivity.class,
                new Intent(app, GoPayActivity.class).putExtra("oid", oid)).setup().get();
        answered();
        // GoPay shows the whole bill, not the bill less the deposit.
        assertEquals("186", text(pay, R.id.jine));
        pay.findViewById(R.id.radio0).performClick();
        pay.findViewById(R.id.gofukuan).performClick();
        typePayPassword("654321");
        answered();
        assertTrue(pay.isFinishing());
        assertEquals(5, server.order(oid).getIntValue("status"));
        // 100 − (186 − 100) = 14.
        assertEquals(0, new BigDecimal("14").compareTo(server.balance(ZHANG)));
    }

    /** Paying by Alipay on GoPay asks for what the bill leaves after the deposit: 186 less 100. */
    @Test
    public void goPayAsksAlipayForTheBillLessTheDeposit() {
        loggedIn(ZHANG);
        String oid = billedOrder("101-d2", "101-d1");
        GoPayActivity pay = Robolectric.buildActivity(GoPayActivity.class,
                new Intent(app, GoPayActivity.class).putExtra("oid", oid)).setup().get();
        answered();
        pay.findViewById(R.id.radio1).performClick();
        pay.findViewById(R.id.gofukuan).performClick();
        // The amount given to PayTask is checked with waitFor rather than straight after the
        // click.
        waitFor(() -> "86".equals(PayTask.lastAmount()));
    }

    @Test
    public void wrongPayPasswordPaysNothing() {
        loggedIn(ZHANG);
        String oid = billedOrder("101-d2");
        NewOrderDetailsActivity details = details(oid);
        details.findViewById(R.id.radio0).performClick();
        details.findViewById(R.id.ll_gopay).performClick();
        // 123456 is not 张三's pay password. 654321 is the one that pays in the other tests.
        typePayPassword("123456");
        answered();
        assertEquals("您输入的密码不正确", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(!details.isFinishing());
        // Status stays 4 and the balance stays 100, so nothing was charged.
        assertEquals(4, server.order(oid).getIntValue("status"));
        assertEquals(0, new BigDecimal("100").compareTo(server.balance(ZHANG)));
    }

    /** A bill within the deposit needs no password: the deposit pays it and what is left returns to the balance. */
    @Test
    public void billWithinTheDepositIsTakenFromItAndTheRestRefunded() {
        loggedIn(ZHANG);
        String oid = billedOrder("101-d1");
        NewOrderDetailsActivity details = details(oid);
        // No radio is chosen and no password is typed; a 58 bill fits in the 100 deposit, so a
        // confirm dialog appears instead.
        details.findViewById(R.id.ll_gopay).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("共消费58.0元，将从您的定金中扣除，剩余的定金将退回到您的余额中", shadowOf(dialog).getMessage().toString());
        confirm();
        assertTrue(details.isFinishing());
        assertEquals(5, server.order(oid).getIntValue("status"));
        // 100 + the 42 left from the deposit (100 − 58) = 142.
        assertEquals(0, new BigDecimal("142").compareTo(server.balance(ZHANG)));
    }

    /** Paying the bill by Alipay: the billing answers unpaid and the bill is left to pay; paid, the order is done. */
    @Test
    public void thirdPartyBillUnpaidIsCancelledAndPaidSettles() {
        loggedIn(ZHANG);
        String oid = billedOrder("101-d2");
        NewOrderDetailsActivity details = details(oid);
        // No radio is clicked here either, and the first attempt comes back unpaid: balancestatus
        // "0" and status still 4.
        details.findViewById(R.id.ll_gopay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        answered();
        assertEquals("0", server.order(oid).getString("balancestatus"));
        assertEquals(4, server.order(oid).getIntValue("status"));

        // After PayTask.payNextOrder() the next payment goes through, so the second tap settles
        // the order at status 5.
        PayTask.payNextOrder();
        details.findViewById(R.id.ll_gopay).performClick();
        waitFor(details::isFinishing);
        answered();
        assertEquals(5, server.order(oid).getIntValue("status"));
        // The balance is still 100: the 128 bill went through Alipay and nothing was refunded.
        assertEquals(0, new BigDecimal("100").compareTo(server.balance(ZHANG)));
    }
}
