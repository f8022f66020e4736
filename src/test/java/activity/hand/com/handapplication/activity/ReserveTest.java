/*
 * Exercises booking a room and ordering dishes together: room picking, joint dish picking and the
 * owner's cart, inviting friends, submitting with a discount and a meal time, paying the deposit,
 * cancelling, and the paged list of orders a member joined. Several members act on one order in
 * turn: loggedIn switches the member, and close shuts the previous member's screen first, since
 * only one phone is simulated. Screens are opened through open, which keeps each controller for
 * close and then idles with allAnswered until no OkHttp call is running or queued. Rows are
 * located by the text their name view shows, climbing to the list or recycler item that holds it.
 */
package activity.hand.com.handapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.OrderDetail;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.wxapi.WXPayEntryActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ReserveTest extends AppTest {
    private static final String ME = "13800000001";

    /** Idles until the requests the app sends (broadcasts and answers may send more) have all answered. */
    private static void allAnswered() {
        // The dispatcher of the client that OkHttpUtils uses counts the app's calls still in
        // flight.
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Looping is needed because a reply or broadcast handled on the main looper can start a
        // new call after a check; the loop ends only when running plus queued calls reach zero.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            answered();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /**
     * Controllers of the screens opened through open, keyed by their activity, so close can drive
     * their lifecycle.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.put(c.get(), c);
        allAnswered();
        return c.get();
    }

    /** Closes the screen, as when its member's phone leaves it: other members' screens are on other phones. */
    private void close(Activity a) {
        // Only a screen opened through open is in the map; remove both forgets it and yields its
        // controller, which is paused, stopped and destroyed in that order.
        screens.remove(a).pause().stop().destroy();
    }

    /** The views under root whose id is id, in tree order. */
    private static List<View> all(View root, int id, List<View> found) {
        // Depth-first with the parent before its children, so found keeps tree order and the first
        // match in row is the topmost.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /** The row (list item or card) under root whose view nameId shows name. */
    private static View row(View root, int nameId, String name) {
        for (View v : all(root, nameId, new ArrayList<>())) {
            if (((TextView) v).getText().toString().equals(name)) {
                View row = v;
                // Climbs until the parent is a RecyclerView or AdapterView, so the view returned
                // is the item itself; the name view must sit inside such a list.
                while (!(row.getParent() instanceof RecyclerView || row.getParent() instanceof AdapterView)) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        // No view with that id shows the name.
        throw new AssertionError("no row " + name);
    }

    /** The dish card on the reserve screen's menu pages. */
    private static View dish(Activity reserve, String name) {
        // Searching from the decor view finds a dish on any built menu page, not only the page in
        // view.
        return row(reserve.getWindow().getDecorView(), R.id.product_name, name);
    }

    private static void tap(View row, int id, int times) {
        for (int i = 0; i < times; i++) {
            row.findViewById(id).performClick();
        }
        // All taps happen before any replies are given, so several taps can be in flight together.
        allAnswered();
    }

    /** The reserve screen as the shop page would start it: it opens the room picker. */
    private ReserveActivity reserveAtShop() {
        return open(ReserveActivity.class, new Intent(app, ReserveActivity.class)
                .putExtra("tag", "shop").putExtra("bussid", "101").putExtra("orderType", "1"));
    }

    /** Picks the room in the picker the reserve screen opened and hands the result back to it. */
    private ChooseRoomActivity pickRoom(ReserveActivity reserve, String room) {
        ShadowActivity.IntentForResult asked = shadowOf(reserve).getNextStartedActivityForResult();
        // The same start is also recorded as a plain started activity; popping it keeps later
        // next() checks from seeing the picker.
        shadowOf(reserve).getNextStartedActivity();
        assertEquals(55, asked.requestCode);
        ChooseRoomActivity choose = open(ChooseRoomActivity.class, asked.intent);
        tap(row(choose.findViewById(R.id.room_grid), R.id.room_name, room), R.id.is_zhan, 1);
        // The picker finishes only when the room is accepted; a taken room leaves it open with a
        // toast, and no result is handed back.
        if (choose.isFinishing()) {
            shadowOf(reserve).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
            allAnswered();
        }
        return choose;
    }

    /** Member 1 books 牡丹厅 at shop 101 and picks 九转大肠 once. */
    private ReserveActivity bookedWithDish() {
        loggedIn(ME);
        ReserveActivity reserve = reserveAtShop();
        pickRoom(reserve, "牡丹厅");
        tap(dish(reserve, "九转大肠"), R.id.product_pop_add, 1);
        return reserve;
    }

    private String oid(String phone) {
        List<String> ids = server.orderIds(phone);
        // The last of the ids the server lists for that phone, which the tests take as the order
        // just opened.
        return ids.get(ids.size() - 1);
    }

    @Test
    public void bookingARoomOpensTheOrderWithItsMenuAndMembers() {
        loggedIn(ME);
        ReserveActivity reserve = reserveAtShop();
        pickRoom(reserve, "牡丹厅");
        // Booking brings the room's name and size label to the reserve screen, a menu of 3 pages
        // starting with 热菜, and the owner alone among the members.
        assertEquals("牡丹厅", text(reserve, R.id.room_name));
        assertEquals("10人/每桌", text(reserve, R.id.room_xiaofei));
        ViewPager pages = (ViewPager) reserve.findViewById(R.id.rjobber_view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("热菜", pages.getAdapter().getPageTitle(0));
        assertEquals(1, ((RecyclerView) reserve.findViewById(R.id.head_picker)).getAdapter().getItemCount());
        JSONObject order = server.order(oid(ME));
        // The server holds the new order on room 101-r1 with status 0.
        assertEquals("101-r1", order.getString("roomid"));
        assertEquals(0, order.getIntValue("status"));

        close(reserve);
        loggedIn("13800000002");
        ReserveActivity other = reserveAtShop();
        // For the second member the same room comes back as taken: the picker stays open and no
        // order is created.
        ChooseRoomActivity choose = pickRoom(other, "牡丹厅");
        assertEquals("房间已被占用", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        assertTrue(server.orderIds("13800000002").isEmpty());
    }

    @Test
    public void aRoomBookedWhileAnotherMemberLooksIsRefusedToThem() {
        loggedIn("13800000002");
        ReserveActivity late = reserveAtShop();
        // The second member's picker is opened and kept, and its reserve screen closed, before the
        // first member books, so it still shows the room as free.
        ShadowActivity.IntentForResult asked = shadowOf(late).getNextStartedActivityForResult();
        ChooseRoomActivity stale = open(ChooseRoomActivity.class, asked.intent);
        close(late);
        loggedIn(ME);
        pickRoom(reserveAtShop(), "牡丹厅");

        loggedIn("13800000002");
        // A tap on that stale picker is refused by the server with the taken toast.
        tap(row(stale.findViewById(R.id.room_grid), R.id.room_name, "牡丹厅"), R.id.is_zhan, 1);
        assertEquals("房间已被占用", ShadowToast.getTextOfLatestToast());
        assertFalse(stale.isFinishing());
        assertTrue(server.orderIds("13800000002").isEmpty());
    }

    @Test
    public void theInviteListShowsAllOfMoreThanTenFriends() throws Exception {
        // i runs from 10 to 20, giving eleven phones ending 10 to 20.
        for (int i = 10; i < 21; i++) { // eleven new members sign up and become 张三's friends
            String phone = "139000000" + i;
            // Each new phone asks for an SMS code; the reply's message is passed as validata, with
            // the code the server last sent, in a password-grant login whose response is only
            // closed.
            String validata = asMember(phone, "Sms/LoginValicode?phone=" + phone, null).getString("resultMessage");
            new OkHttpClient().newCall(new Request.Builder().url("http://203.0.113.10:8081/OAuth/Token?grant_type=password&username="
                    + phone + "&password=" + server.lastSmsCode(phone) + "&validata=" + validata)
                    .post(RequestBody.create(null, new byte[0])).build()).execute().close();
            // The first member then adds each new member as a friend by id.
            asMemberOk(ME, "Friends/FriendsInfo?memberinfo1id=" + server.member(phone).getString("id"), null);
        }
        loggedIn(ME);
        InvitationFriendsActivity invite = open(InvitationFriendsActivity.class, new Intent(app, InvitationFriendsActivity.class)
                .putExtra("oid", oid("13800000003")));
        // With the eleven new friends the list shows 12 rows at once, so it is not cut to ten.
        assertEquals(12, ((ListView) invite.findViewById(R.id.invitation_list)).getAdapter().getCount());
    }

    @Test
    public void membersPickDishesTogetherAndTheOwnerChangesThemInTheCart() {
        ReserveActivity reserve = bookedWithDish();
        // One more 九转大肠 on top of the one bookedWithDish added: 2 in the cart at 58 each, ¥116;
        // taking one away leaves ¥58.
        tap(dish(reserve, "九转大肠"), R.id.product_pop_add, 1);
        assertEquals("2", text(reserve, R.id.cart_count1));
        assertEquals("¥116", text(reserve, R.id.zong_price));
        tap(dish(reserve, "九转大肠"), R.id.product_pop_reduce, 1);
        assertEquals("¥58", text(reserve, R.id.zong_price));
        String oid = oid(ME);

        reserve.findViewById(R.id.room_add).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(reserve).getNextStartedActivityForResult();
        // room_add starts the friend picker for a result; ticking a friend and tapping the top
        // text sends the invite and finishes it, and the result is handed back under code 35.
        InvitationFriendsActivity invite = open(InvitationFriendsActivity.class, asked.intent);
        ((CheckBox) row(invite.findViewById(R.id.invitation_list), R.id.mail_nick_name, "李四")
                .findViewById(R.id.choose_check)).performClick();
        invite.findViewById(R.id.top_text).performClick();
        allAnswered();
        assertTrue(invite.isFinishing());
        shadowOf(reserve).receiveResult(asked.intent, 35, shadowOf(invite).getResultIntent());
        // The head picker now shows 2 members, and the server order lists the friend.
        assertEquals(2, ((RecyclerView) reserve.findViewById(R.id.head_picker)).getAdapter().getItemCount());
        assertTrue(server.order(oid).getJSONArray("members").contains(server.member("13800000002").getString("id")));

        close(reserve);
        loggedIn("13800000002");
        ReserveActivity friend = open(ReserveActivity.class, new Intent(app, ReserveActivity.class)
                .putExtra("tag", "order").putExtra("orderId", oid).putExtra("businessinfoid", "101"));
        // A member who is not the owner gets no submit button; adding 老醋花生 raises the shared total
        // from ¥58 to ¥74, so that dish costs 16.
        assertEquals(View.GONE, friend.findViewById(R.id.xiadan).getVisibility());
        tap(dish(friend, "老醋花生"), R.id.product_pop_add, 1);
        assertEquals("¥74", text(friend, R.id.zong_price));

        close(friend);
        loggedIn(ME);
        reserve = open(ReserveActivity.class, new Intent(app, ReserveActivity.class)
                .putExtra("tag", "order").putExtra("orderId", oid).putExtra("businessinfoid", "101"));
        // The owner, reopening the order, sees the friend's dish in the same ¥74 total.
        assertEquals("¥74", text(reserve, R.id.zong_price));
        reserve.findViewById(R.id.bottom_gouwuche).performClick();
        asked = shadowOf(reserve).getNextStartedActivityForResult();
        RoomShoppingCartActivity cart = open(RoomShoppingCartActivity.class, asked.intent);
        // The cart groups lines by member; the friend's group shows 1 dish, and the owner reducing
        // it brings the total back to ¥58, with 1 line left on the server.
        View lisi = row(cart.findViewById(R.id.room_cart_rv), R.id.cart_name, "李四");
        assertEquals("下单1个菜", ((TextView) lisi.findViewById(R.id.cart_count)).getText().toString());
        tap(row(lisi, R.id.product_name, "老醋花生"), R.id.product_pop_reduce, 1);
        assertEquals("¥58", text(cart, R.id.zong_price));
        assertEquals(1, server.order(oid).getJSONArray("lines").size());
    }

    @Test
    public void submittingPaysTheDepositWhichBillingLeavesUnpaidAndBackReopensPicking() {
        ReserveActivity reserve = bookedWithDish();
        String oid = oid(ME);
        reserve.findViewById(R.id.xiadan).performClick();
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, next(reserve, SubmitOrderActivity.class));
        // The submit screen starts from the member's name and phone, the 1 dish, the first offered
        // discount and a total of 58.0.
        assertEquals("张三", text(submit, R.id.et_phone));
        assertEquals("13800000001", text(submit, R.id.et_dianhua));
        assertEquals("1", text(submit, R.id.et_count));
        assertEquals("首单立减10元", text(submit, R.id.et_youhui));
        assertEquals("58.0", text(submit, R.id.zong_price));
        submit.findViewById(R.id.et_youhui).performClick();
        allAnswered();
        // Tapping the discount opens a popup list; its item at position 1 replaces the discount.
        ListView discounts = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.youhui_list);
        discounts.getAdapter().getView(1, null, discounts).performClick();
        assertEquals("满200减20", text(submit, R.id.et_youhui));

        submit.findViewById(R.id.choose_shijian).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's date view is set to tomorrow and its time view to 18:30; %tF prints that
        // day as year-month-day, so the expected text is that date followed by 18:30.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(18);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(30);
        picker.findViewById(R.id.confirm).performClick();
        String time = String.format(Locale.CHINA, "%tF 18:30", day);
        assertEquals(time, text(submit, R.id.choose_shijian));

        submit.findViewById(R.id.xiadan).performClick();
        allAnswered();
        // Submitting with the default payment ends in the payment-failed toast, yet the server
        // records the submission: status 1, submitstatus "0", the chosen meal time, discount id
        // "1" and a zero deposit.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = server.order(oid);
        assertEquals(1, order.getIntValue("status"));
        assertEquals("0", order.getString("submitstatus"));
        assertEquals(time, order.getString("foodtime"));
        assertEquals("1", order.getString("discountid"));
        assertEquals(0, order.getBigDecimal("deposit").signum());

        // Going back finishes the submit screen and puts the order back to status 0.
        submit.findViewById(R.id.card_back_text).performClick();
        allAnswered();
        assertTrue(submit.isFinishing());
        assertEquals(0, server.order(oid).getIntValue("status"));
    }

    @Test
    public void backWithoutNetworkStillLeavesTheSubmitScreen() {
        ReserveActivity reserve = bookedWithDish();
        reserve.findViewById(R.id.xiadan).performClick();
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, next(reserve, SubmitOrderActivity.class));
        // The server is stopped only after the submit screen has opened, so just the back key's
        // request fails, and the screen must finish anyway.
        server.stop();
        submit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        allAnswered();
        assertTrue(submit.isFinishing());
    }

    @Test
    public void submitSuccessShowsTheOrderGoesBackToPickingAndCancelsIt() {
        bookedWithDish();
        String oid = oid(ME);
        SubmitSuccessActivity success = open(SubmitSuccessActivity.class,
                new Intent(app, SubmitSuccessActivity.class).putExtra("orderId", oid));
        // The success screen reads the order: the pending-picking status, the shop name followed
        // by the room, amount 58 and the unpaid section shown.
        assertEquals("待提交-点菜中", text(success, R.id.zhuangtai));
        assertEquals("鸢都小馆牡丹厅", text(success, R.id.dizhi));
        assertEquals("58", text(success, R.id.jine));
        assertEquals(View.VISIBLE, success.findViewById(R.id.ll_daifukuan).getVisibility());

        // Continuing reopens the reserve screen on the same room with the one 九转大肠 still counted.
        success.findViewById(R.id.goon).performClick();
        allAnswered();
        ReserveActivity reserve = open(ReserveActivity.class, next(success, ReserveActivity.class));
        assertEquals("牡丹厅", text(reserve, R.id.room_name));
        assertEquals("1", ((TextView) dish(reserve, "九转大肠").findViewById(R.id.product_pop_num)).getText().toString());

        success.findViewById(R.id.suodiancaipin).performClick();
        // The dishes link opens the cart with isXiadan "success", and the review link passes an
        // OrderDetail whose id is this order's.
        assertEquals("success", next(success, RoomShoppingCartActivity.class).getStringExtra("isXiadan"));
        success.findViewById(R.id.ll_pingjia).performClick();
        assertEquals(oid, ((OrderDetail) next(success, CommentActivity.class).getSerializableExtra("bean")).getID());

        // Cancelling finishes the screen and sets the server status to -1.
        success.findViewById(R.id.cancel).performClick();
        allAnswered();
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(success.isFinishing());
        assertEquals(-1, server.order(oid).getIntValue("status"));
    }

    /** Pulls the list's refresh layout up from the list's bottom. */
    private static void pullUp(View layout) {
        // Each step pairs an action with a y: down at 400, moves to 300 and 0, up at 0, an upward
        // drag of 400 pixels at x 100.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 0},
                {MotionEvent.ACTION_UP, 0}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
        allAnswered();
    }

    /** 王五 opens ten orders with member 1 in them, then cancels each: with the seeded one, eleven joined orders. */
    private void joinTenOrders() {
        String friend = "13800000003";
        // Each round opens an order on room 101-r1 of shop 101, invites member 1 by id and deletes
        // the order through the cart endpoint; the joined list later shows such orders as
        // cancelled.
        for (int i = 0; i < 10; i++) {
            String oid = asMember(friend, "Order/Add", body("businessInfoId", "101", "roomID", "101-r1", "orderType", "1"))
                    .getJSONObject("data").getString("OrderId");
            asMember(friend, "Order/OrderMemberInvite", body("orderID", oid, "memberID",
                    List.of(server.member(ME).getString("id"))));
            asMember(friend, "GouWuChe/DeleteOrderByid?orderid=" + oid, null);
        }
    }

    @Test
    public void joinedOrdersListPageByPageAndAMemberQuitsOne() {
        joinTenOrders();
        loggedIn(ME);
        MyDianCaiActivity mine = open(MyDianCaiActivity.class, new Intent(app, MyDianCaiActivity.class));
        ListView list = (ListView) mine.findViewById(R.id.diancai_list);
        // The first page holds 10 of the 11 joined orders, the first of them cancelled.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("已取消", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.daodianshijian)).getText());
        // The list is scrolled to its last row and idled so the pull starts from the list's end
        // and brings the eleventh row.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(mine.findViewById(R.id.order_view));
        assertEquals(11, list.getAdapter().getCount());

        // Row 10, the eleventh, opens its details; quitting that order leaves the member with 10
        // orders on the server.
        list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
        DianCaiDetailsActivity details = open(DianCaiDetailsActivity.class, next(mine, DianCaiDetailsActivity.class));
        assertEquals("待提交-点菜中", text(details, R.id.zhuangtai));
        details.findViewById(R.id.order_quit).performClick();
        allAnswered();
        assertEquals("已退出订单", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        assertEquals(10, server.orderIds(ME).size());
    }

    @Test
    public void aPullAfterTheFirstPageWasRefusedLoadsIt() {
        joinTenOrders();
        // A bad token makes the first page's request fail at open; after logging in again, one
        // pull loads that first page of 10 rows.
        SPUtils.setString(app, "access_token", "expired");
        MyDianCaiActivity mine = open(MyDianCaiActivity.class, new Intent(app, MyDianCaiActivity.class));
        loggedIn(ME);
        pullUp(mine.findViewById(R.id.order_view));
        assertEquals(10, ((ListView) mine.findViewById(R.id.diancai_list)).getAdapter().getCount());
    }

    @Test
    public void orderDishesListWithTheirTotalAndRefundGoesBack() {
        bookedWithDish();
        OrderDetalisActivity dishes = open(OrderDetalisActivity.class, new Intent(app, OrderDetalisActivity.class)
                .putExtra("id", oid(ME)).putExtra("islouzhu", "louzhu"));
        // The order details list the one booked dish with a total of 58.0.
        assertEquals(1, ((RecyclerView) dishes.findViewById(R.id.order_detalis_rv)).getAdapter().getItemCount());
        assertEquals("合计：58.0", text(dishes, R.id.zong_price));

        // The refund screen, opened without extras, still leaves through its back button.
        ApplyRefundActivity refund = open(ApplyRefundActivity.class, new Intent(app, ApplyRefundActivity.class));
        refund.findViewById(R.id.card_back_text).performClick();
        assertTrue(refund.isFinishing());
    }

    /** The order screen as SubmitSuccess or DianCaiDetails open it. */
    private ReserveActivity reserveOrder(String oid) {
        return open(ReserveActivity.class, new Intent(app, ReserveActivity.class)
                .putExtra("tag", "order").putExtra("orderId", oid).putExtra("businessinfoid", "101"));
    }

    @Test
    public void aDishTheOwnerTakesOutInTheCartShowsNoneOnTheMenuAfterwards() {
        // The booking screen is closed and the order is reopened the way the order screens open
        // it.
        close(bookedWithDish());
        ReserveActivity reserve = reserveOrder(oid(ME));
        reserve.findViewById(R.id.bottom_gouwuche).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(reserve).getNextStartedActivityForResult();
        RoomShoppingCartActivity cart = open(RoomShoppingCartActivity.class, asked.intent);
        tap(row(cart.findViewById(R.id.room_cart_rv), R.id.product_name, "九转大肠"), R.id.product_pop_reduce, 1);
        cart.findViewById(R.id.card_back_text).performClick();
        // Taking the only dish out in the cart and going back hands the result to the order
        // screen, which then shows 0 in the cart and 0 on the dish card.
        shadowOf(reserve).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(cart).getResultIntent());
        allAnswered();
        assertEquals("0", text(reserve, R.id.cart_count1));
        assertEquals("0", ((TextView) dish(reserve, "九转大肠").findViewById(R.id.product_pop_num)).getText().toString());
    }

    @Test
    public void onlyAPaidWeChatAnswerPaysTheDeposit() {
        ReserveActivity reserve = bookedWithDish();
        String oid = oid(ME);
        reserve.findViewById(R.id.xiadan).performClick();
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, next(reserve, SubmitOrderActivity.class));
        // radio2 picks the other payment; the first attempt opens the pay entry screen, but the
        // answer is not a paid one, so submitstatus stays "0" and the submit screen stays open.
        submit.findViewById(R.id.radio2).performClick();
        submit.findViewById(R.id.xiadan).performClick();
        allAnswered();
        open(WXPayEntryActivity.class, next(submit, WXPayEntryActivity.class));
        assertEquals("0", server.order(oid).getString("submitstatus"));
        assertFalse(submit.isFinishing());

        // payNextOrder makes the next pay answer a paid one: submitstatus becomes "1", the deposit
        // 100, the order list is started and the reserve screen finishes.
        WXAPIFactory.payNextOrder();
        submit.findViewById(R.id.xiadan).performClick();
        allAnswered();
        open(WXPayEntryActivity.class, next(submit, WXPayEntryActivity.class));
        assertEquals("1", server.order(oid).getString("submitstatus"));
        assertEquals(100, server.order(oid).getBigDecimal("deposit").intValue());
        next(submit, MyOrderActivity.class);
        assertTrue(reserve.isFinishing());
    }
}
