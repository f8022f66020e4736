/*
 * Tests the submit-order screen for an order that the @Before step builds through the server. That
 * order has 张三's 九转大肠 at 58, 李四 brought in as a member, and 老醋花生 at 16 picked for 李四, so its total
 * is 74 and its status is 0. Each test opens the screen with that order, or with the seeded one,
 * picks a time, and pays the deposit by balance (radio0), Alipay (radio1) or WeChat (radio2). The
 * assertions then read the order and the owner's balance on the server: 200 while nothing is paid,
 * and 100 after the 100 deposit.
 */
package activity.hand.com.handapplication.newact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.MyOrderActivity;
import activity.hand.com.handapplication.bean.OrderDetailFood_2;
import activity.hand.com.handapplication.bean.OrderDetailMember_2;
import activity.hand.com.handapplication.wxapi.WXPayEntryActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Calendar;

public class NewSubOrderActivityTest extends AppTest {
    private static final String OWNER = "13800000001";
    private static final String FRIEND = "13800000002";

    private String oid;

    /** The owner opens an order at shop 101 with 九转大肠, brings 李四 in and picks 老醋花生 for 李四. */
    @Before
    public void ownerOpensOrder() {
        String friend = server.member(FRIEND).getString("id");
        // This Add carries no id, so it opens the order. The order's Id is read from the reply's
        // data.
        oid = asMemberOk(OWNER, "Order2/Add", new JSONObject().fluentPut("businessinfoid", "101").fluentPut("confirm", true)
                .fluentPut("type", "1").fluentPut("businesscommodityinfoid", "101-d1")
                .fluentPut("retailprice", 58).fluentPut("amount", 1)).getJSONObject("data").getString("Id");
        asMemberOk(OWNER, "Order2/Add", new JSONObject().fluentPut("id", oid).fluentPut("businessinfoid", "101").fluentPut("memberid", friend + ";"));
        asMemberOk(OWNER, "Order2/Add", new JSONObject().fluentPut("id", oid).fluentPut("businessinfoid", "101")
                .fluentPut("businesscommodityinfopicker", friend).fluentPut("businesscommodityinfoid", "101-d4")
                .fluentPut("retailprice", 16).fluentPut("amount", 1));
        // Login comes after the server-side setup, so the screen opens as the owner.
        loggedIn(OWNER);
    }

    /** Opens the submit screen as NewDCActivity's text_xiadan does. */
    private NewSubOrderActivity openSubmit(String orderId) {
        NewSubOrderActivity submit = Robolectric.buildActivity(NewSubOrderActivity.class,
                new Intent(app, NewSubOrderActivity.class).putExtra("oid", orderId)).setup().get();
        answered();
        return submit;
    }

    /** Picks 24 December, 18:30 on the time picker's wheels and confirms. */
    private static String pickTime(NewSubOrderActivity submit) {
        // The dialog only exists after the click's work has run on the main looper, which is why
        // the looper is idled before reading it.
        submit.findViewById(R.id.choose_shijian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The wheels are found by their tags in the dialog's decor view.
        ViewGroup wheels = (ViewGroup) picker.getWindow().getDecorView();
        ((NumberPicker) wheels.findViewWithTag("month")).setValue(12);
        ((NumberPicker) wheels.findViewWithTag("day")).setValue(24);
        ((NumberPicker) wheels.findViewWithTag("hour")).setValue(18);
        ((NumberPicker) wheels.findViewWithTag("minute")).setValue(30);
        picker.findViewById(android.R.id.button1).performClick();
        // Idles again so the confirmed time reaches choose_shijian.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is given no year, so the expected text uses the current year.
        return Calendar.getInstance().get(Calendar.YEAR) + "-12-24 18:30";
    }

    /**
     * Picks the payment radio before xiadan, since the payment is taken from the selected radio.
     */
    private static void payWith(NewSubOrderActivity submit, int radio) {
        submit.findViewById(radio).performClick();
        submit.findViewById(R.id.xiadan).performClick();
    }

    @Test
    public void ownerSubmitsWithTimeTasteAndPaysDepositFromBalance() {
        NewSubOrderActivity submit = openSubmit(oid);
        assertEquals("张三", text(submit, R.id.et_phone));
        assertEquals(OWNER, text(submit, R.id.et_dianhua));
        // Two people by default. The add tap below raises this to 3, which the server later
        // records.
        assertEquals("2", text(submit, R.id.order_account));
        // 58 + 16 = 74.
        assertEquals("¥74", text(submit, R.id.zong_price));
        submit.findViewById(R.id.add).performClick();
        String time = pickTime(submit);
        assertEquals(time, text(submit, R.id.choose_shijian));

        submit.findViewById(R.id.et_kouwei).performClick();
        ShadowActivity.IntentForResult toRemark = shadowOf(submit).getNextStartedActivityForResult();
        // The remark screen is started for a result with request code 99.
        assertEquals(99, toRemark.requestCode);
        AddRemarkActivity remark = Robolectric.buildActivity(AddRemarkActivity.class, toRemark.intent).setup().get();
        ((EditText) remark.findViewById(R.id.fj_edit_text)).setText("少盐");
        ((ViewGroup) remark.findViewById(R.id.flowlayout)).getChildAt(0).performClick();
        remark.findViewById(R.id.right_text).performClick();
        assertTrue(remark.isFinishing());
        // The remark screen's own result code and intent are handed back to the submit screen.
        shadowOf(submit).receiveResult(toRemark.intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("少盐 不吃辣", text(submit, R.id.et_kouwei));

        submit.findViewById(R.id.cai_count).performClick();
        Intent toDishes = shadowOf(submit).getNextStartedActivity();
        AlreadyDishesActivity dishes = Robolectric.buildActivity(AlreadyDishesActivity.class, toDishes).setup().get();
        answered();
        // Two portions in all, grouped by member: 张三 first, then 李四.
        assertEquals("共2份", text(dishes, R.id.amount));
        ExpandableListView byMember = (ExpandableListView) dishes.findViewById(R.id.expandable_list);
        ExpandableListAdapter lines = byMember.getExpandableListAdapter();
        assertEquals("张三", ((OrderDetailMember_2) lines.getGroup(0)).getName());
        assertEquals("九转大肠", ((OrderDetailFood_2) lines.getChild(0, 0)).getName());
        assertEquals("李四", ((OrderDetailMember_2) lines.getGroup(1)).getName());
        assertEquals("老醋花生", ((OrderDetailFood_2) lines.getChild(1, 0)).getName());

        payWith(submit, R.id.radio0);
        typePayPassword("654321");
        answered();
        assertTrue(submit.isFinishing());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
        JSONObject order = server.order(oid);
        assertEquals(1, order.getIntValue("status"));
        assertEquals("1", order.getString("submitstatus"));
        assertEquals(3, order.getIntValue("people"));
        assertEquals(time, order.getString("foodtime"));
        assertEquals("少盐 不吃辣", order.getString("taste"));
        // 200 − 100 deposit = 100.
        assertEquals(0, server.balance(OWNER).compareTo(new BigDecimal("100")));
    }

    @Test
    public void backWithoutNetworkStillLeavesTheScreen() {
        NewSubOrderActivity submit = openSubmit(oid);
        server.stop();
        // With the server stopped, the back key still finishes the screen.
        submit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answered();
        assertTrue(submit.isFinishing());
    }

    @Test
    public void balancePaymentThatIsRefusedChangesNothing() {
        NewSubOrderActivity submit = openSubmit(oid);
        pickTime(submit);
        payWith(submit, R.id.radio0);
        // 111111 is not the owner's pay password, which is 654321 in the other tests.
        typePayPassword("111111");
        settle();
        assertEquals("您输入的支付密码密码不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, server.order(oid).getIntValue("status"));
        // The order stays at status 0 and the balance at 200: the refusal leaves both untouched.
        assertEquals(0, server.balance(OWNER).compareTo(new BigDecimal("200")));

        // 王五 owns the seeded order, but his balance of 50 does not cover the deposit of 100
        String seeded = "5d2e8b61-0f3a-4c7e-9a14-6b8c2d7e3f10";
        loggedIn("13800000003");
        submit = openSubmit(seeded);
        pickTime(submit);
        payWith(submit, R.id.radio0);
        typePayPassword("112233");
        answered();
        // The refusal says 余额不足, and 王五's order and balance of 50 are left as they were.
        assertEquals("余额不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, server.order(seeded).getIntValue("status"));
        assertEquals(0, server.balance("13800000003").compareTo(new BigDecimal("50")));
    }

    @Test
    public void unpaidThirdPartyDepositCancelsTheSubmission() {
        NewSubOrderActivity submit = openSubmit(oid);
        pickTime(submit);
        payWith(submit, R.id.radio1);
        // The Alipay result arrives as a dialog, so the test waits for it instead of reading
        // straight after the tap.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付宝支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answered();
        assertEquals(0, server.order(oid).getIntValue("status"));

        // The WeChat path starts another activity. By then the server already marks the order
        // submitted (status 1).
        payWith(submit, R.id.radio2);
        answered();
        Intent wxAnswer = shadowOf(submit).getNextStartedActivity();
        assertEquals(1, server.order(oid).getIntValue("status"));
        // Building WXPayEntryActivity with that intent delivers the unpaid answer, which puts
        // status back to 0, clears submitstatus and leaves the balance at 200.
        Robolectric.buildActivity(WXPayEntryActivity.class, wxAnswer).setup();
        answered();
        JSONObject order = server.order(oid);
        assertEquals(0, order.getIntValue("status"));
        assertNull(order.getString("submitstatus"));
        assertEquals(0, server.balance(OWNER).compareTo(new BigDecimal("200")));
    }

    @Test
    public void paidAlipayDepositSubmitsTheOrder() {
        NewSubOrderActivity submit = openSubmit(oid);
        pickTime(submit);
        // Makes the next Alipay payment succeed, so the deposit of 100 is recorded and the screen
        // finishes.
        PayTask.payNextOrder();
        payWith(submit, R.id.radio1);
        waitFor(submit::isFinishing);
        answered();
        JSONObject order = server.order(oid);
        assertEquals(1, order.getIntValue("status"));
        assertEquals("1", order.getString("submitstatus"));
        assertEquals(0, order.getBigDecimal("deposit").compareTo(new BigDecimal("100")));
    }
}
