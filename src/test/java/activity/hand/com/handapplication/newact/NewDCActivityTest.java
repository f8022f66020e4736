/*
 * Covers the ordering screen, opened either from a shop recommendation or for an existing order.
 * The tests check menus and categories, a first pick that creates an order, and later picks that
 * add or remove amounts on the server. They also check the shared cart of a joined order, the
 * refusals when not logged in or with an order already open, the group chat badge, and category
 * tapping. Menu helpers read the laid-out RecyclerView children, while cart rows are built from
 * the cart list's adapter, and server state is read through the test server's order records.
 */
package activity.hand.com.handapplication.newact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.MyOrderActivity;
import activity.hand.com.handapplication.activity.RegisterActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewDCActivityTest extends AppTest {
    /**
     * Package-private so other tests in this package can log in as the same member.
     */
    static final String ZHANG = "13800000001";
    /**
     * An order at shop 102 that this member has already joined; newOrderOf leaves it out when
     * looking for a newly created order.
     */
    private static final String JOINED = "5d2e8b61-0f3a-4c7e-9a14-6b8c2d7e3f10";

    /** Opens the order screen as the recommend list does, and waits for the shop's menu. */
    static NewDCActivity open(Intent intent) {
        NewDCActivity dc = Robolectric.buildActivity(NewDCActivity.class, intent).setup().get();
        // The screen counts as ready once the dish list has laid out at least one row.
        waitFor(() -> ((RecyclerView) dc.findViewById(R.id.right_menu)).getChildCount() > 0);
        return dc;
    }

    private Intent recommended(String shop) {
        // The tag tuijian opens a shop's menu with only a shop id and no order.
        return new Intent(app, NewDCActivity.class).putExtra("tag", "tuijian").putExtra("shopid", shop);
    }

    static List<String> texts(ViewGroup list, int id) {
        List<String> found = new ArrayList<>();
        // Only laid-out children are read, so items scrolled off screen are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                found.add(text.getText().toString());
            }
        }
        return found;
    }

    private static View dish(Activity dc, String name) {
        RecyclerView dishes = dc.findViewById(R.id.right_menu);
        for (int i = 0; i < dishes.getChildCount(); i++) {
            TextView text = dishes.getChildAt(i).findViewById(R.id.right_dish_name);
            if (text != null && text.getText().toString().equals(name)) {
                return dishes.getChildAt(i);
            }
        }
        // Asking for a dish that is not laid out fails the test.
        throw new AssertionError("no dish " + name);
    }

    private static String picked(Activity dc, String name) {
        TextView count = dish(dc, name).findViewById(R.id.right_dish_account);
        // The count view is hidden for a dish with no picks, so a hidden count reads as 0 whatever
        // text it still holds.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "0";
    }

    private static void add(Activity dc, String name) {
        dish(dc, name).findViewById(R.id.right_dish_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cart's lines as the cart panel lists them: "dish member ¥ price xcount". */
    private static List<String> cart(Activity dc) {
        ListView list = dc.findViewById(R.id.cart_list);
        List<String> lines = new ArrayList<>();
        // Rows come from the adapter, not from laid-out children, so every cart line is read.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            lines.add(((TextView) row.findViewById(R.id.cart_food_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.cart_food_member)).getText() + " "
                    + ((TextView) row.findViewById(R.id.cart_food_price)).getText() + " "
                    + ((TextView) row.findViewById(R.id.cart_food_count)).getText());
        }
        return lines;
    }

    private static void openCart(Activity dc, int lines) {
        dc.findViewById(R.id.shopping_cart).performClick();
        // The cart must be shown and list the expected number of lines before it is read.
        waitFor(() -> ((ListView) dc.findViewById(R.id.cart_list)).getAdapter() != null
                && ((ListView) dc.findViewById(R.id.cart_list)).getAdapter().getCount() == lines);
    }

    private String newOrderOf(String phone) {
        List<String> ids = server.orderIds(phone);
        // With the joined order removed, exactly one order, the one just created, must remain.
        ids.remove(JOINED);
        assertEquals(1, ids.size());
        return ids.get(0);
    }

    private static int amount(JSONObject order, String dish) {
        int n = 0;
        // Sums the amounts of every line with this dish id; a dish with no line gives 0.
        for (Object l : order.getJSONArray("lines")) {
            if (((JSONObject) l).getString("dish").equals(dish)) {
                n += ((JSONObject) l).getIntValue("amount");
            }
        }
        return n;
    }

    @Test
    public void firstDishOpensTheOrderAndTheCartFollowsThePicks() {
        loggedIn(ZHANG);
        NewDCActivity dc = open(recommended("101"));
        assertEquals("鸢都小馆", ((TextView) dc.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(Arrays.asList("热菜", "凉菜", "主食"), texts(dc.findViewById(R.id.left_menu), R.id.left_menu_tv));
        assertEquals(Arrays.asList("九转大肠", "葱烧海参", "糖醋鲤鱼", "老醋花生", "拌三丝", "潍坊肉火烧", "朝天锅"),
                texts(dc.findViewById(R.id.right_menu), R.id.right_dish_name));

        add(dc, "九转大肠");
        // The first pick at a shop asks whether to create an order and then warns about the joined
        // order; both dialogs must be answered before the pick lands.
        answer("是否创建新订单？");
        answer("您有参与的订单正在进行中，是否继续开单？");
        waitFor(() -> picked(dc, "九转大肠").equals("1"));
        String oid = newOrderOf(ZHANG);
        // The new order belongs to this shop and is owned by the member who picked.
        assertEquals("101", server.order(oid).getString("shopid"));
        assertEquals(server.member(ZHANG).getString("id"), server.order(oid).getString("owner"));

        add(dc, "葱烧海参");
        waitFor(() -> picked(dc, "葱烧海参").equals("1"));
        add(dc, "葱烧海参");
        waitFor(() -> picked(dc, "葱烧海参").equals("2"));
        dish(dc, "葱烧海参").findViewById(R.id.right_dish_remove).performClick();
        // The remove takes the dish from 2 to 1 on the server, while the first dish keeps its 1.
        waitFor(() -> amount(server.order(oid), "101-d2") == 1);
        assertEquals(1, amount(server.order(oid), "101-d1"));

        openCart(dc, 2);
        assertEquals(Arrays.asList("九转大肠 张三 ¥ 58 x1", "葱烧海参 张三 ¥ 128 x1"), cart(dc));

        // the same order opened again shows its totals
        NewDCActivity again = open(new Intent(app, NewDCActivity.class).putExtra("tag", "OrderMemberInvite")
                .putExtra("oid", oid).putExtra("shopid", "101"));
        assertEquals("2", ((TextView) again.findViewById(R.id.shopping_cart_total_num)).getText().toString());
        // Reopening the order shows 2 items totalling 58 + 128 = 186.
        assertEquals("¥ 186", ((TextView) again.findViewById(R.id.shopping_cart_total_tv)).getText().toString());
    }

    @Test
    public void aMemberAddedToAnOrderSeesTheSharedCartAndPicksIntoIt() {
        loggedIn(ZHANG);
        NewDCActivity dc = open(new Intent(app, NewDCActivity.class).putExtra("tag", "OrderMemberInvite")
                .putExtra("oid", JOINED).putExtra("shopid", "102"));
        assertEquals("3", ((TextView) dc.findViewById(R.id.shopping_cart_total_num)).getText().toString());
        // The joined order holds a pot picked by another member and two of a dish picked by this
        // member: 48 + 2 × 42 = 132 over 3 items.
        assertEquals("¥ 132", ((TextView) dc.findViewById(R.id.shopping_cart_total_tv)).getText().toString());
        assertEquals("2", picked(dc, "手切肥牛"));
        // The text_xiadan view stays hidden on this joined order.
        assertEquals(View.GONE, dc.findViewById(R.id.text_xiadan).getVisibility());
        openCart(dc, 2);
        assertEquals(Arrays.asList("鸳鸯锅 王五 ¥ 48 x1", "手切肥牛 张三 ¥ 42 x2"), cart(dc));

        add(dc, "虾滑");
        // The pick goes into the joined order and becomes a third cart line under this member.
        waitFor(() -> amount(server.order(JOINED), "102-d5") == 1);
        openCart(dc, 3);
        assertEquals("虾滑 张三 ¥ 36 x1", cart(dc).get(2));
    }

    @Test
    public void firstDishWithoutLoginOrWithAnOrderOpenElsewhereOpensNoOrder() {
        NewDCActivity dc = open(recommended("101"));
        add(dc, "九转大肠");
        // Without a login, the first pick goes to registration and shows no dialog.
        assertEquals(RegisterActivity.class.getName(), shadowOf(dc).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 王五 still picks at shop 102
        loggedIn("13800000003");
        add(dc, "九转大肠");
        answer("是否创建新订单？");
        // A member with an unfinished order is refused and sent to the order list; no order is
        // created and the pick count stays at 0.
        answer("您有未完成订单,不能继续新建订单");
        assertEquals(MyOrderActivity.class.getName(), shadowOf(dc).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(JOINED), server.orderIds("13800000003"));
        assertEquals("0", picked(dc, "九转大肠"));
    }

    /** Each resume watches the order's group chat again; a closed screen watches it no more. */
    @Test
    public void onlyTheOpenScreenShowsTheGroupChatBadge() {
        loggedIn(ZHANG);
        Intent joined = new Intent(app, NewDCActivity.class).putExtra("tag", "OrderMemberInvite")
                .putExtra("oid", JOINED).putExtra("shopid", "102");
        ActivityController<NewDCActivity> closed = Robolectric.buildActivity(NewDCActivity.class, joined).setup();
        answered();
        // The first screen is taken through pause, resume and destroy, so by the time the message
        // arrives it must no longer be watching the chat.
        closed.pause().resume().pause().stop().destroy();
        NewDCActivity dc = open(joined);
        // A group message for the order's group id is delivered to this member's IM kit.
        YWAPI.getIMKitInstance(server.member(ZHANG).getString("id"), "YOUR_APP_KEY").getConversationService()
                .receiveTribeMessage(server.order(JOINED).getLongValue("groupid"), new YWMessage());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dc.findViewById(R.id.message_count).getVisibility());
        // Only the live screen shows the badge; the destroyed one keeps it hidden.
        assertEquals(View.GONE, closed.get().findViewById(R.id.message_count).getVisibility());
    }

    /** On a taller screen the last category cannot reach the top: the tap still shows it. */
    @Test
    @Config(qualifiers = "h640dp")
    public void tappingTheLastCategoryHeadsTheListWithIt() {
        NewDCActivity dc = open(recommended("101"));
        RecyclerView left = dc.findViewById(R.id.left_menu);
        // The third child is the last category.
        left.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView dishes = dc.findViewById(R.id.right_menu);
        // The dish list is already at its bottom, so the last category could not be scrolled to
        // the top.
        assertFalse(dishes.canScrollVertically(1));
        // The second child of the list's parent is read as the floating category header, and it
        // must name the tapped category.
        View header = ((ViewGroup) dishes.getParent()).getChildAt(1);
        assertEquals("主食", ((TextView) header.findViewById(R.id.right_menu_tv)).getText().toString());
        // Selection moves to the tapped category and away from the previous one.
        assertTrue(left.getChildAt(2).isSelected());
        assertFalse(left.getChildAt(1).isSelected());
    }
}
