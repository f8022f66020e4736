/*
 * Tests ordering by scanning a table's code. scan() asks the server's Scan/Scan endpoint for the
 * room in a code shaped "OrderAdd;shop;room" and checks the reply. It then starts ScanAddActivity
 * with that reply, the shop, and the order id and type that resultDate4 carries as "oid;type". An
 * optional Consumer can change the parsed menu before the screen sees it. The tests cover a new
 * table order that opens ScanDetailsActivity, a menu whose first category is empty, and a scan at
 * a table already seated for an app order, which joins that order and opens
 * NewOrderDetailsActivity.
 */
package activity.hand.com.handapplication.newact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.bean.BusinessFoodClassify_2;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderInitRes_2;
import activity.hand.com.handapplication.bean.OrderInitRes_2;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.Consumer;

public class ScanAddActivityTest extends AppTest {

    /**
     * What RecommendFragment and MeFragment do with the scanner's text "OrderAdd;shop;room": Scan/Scan for the
     * room, then ScanAddActivity with the reply, the shop, and the order id and type from resultDate4.
     */
    private ScanAddActivity scan(String qr) {
        return scan(qr, menu -> { });
    }

    /** {@link #scan(String)}, with the menu of the reply changed first. */
    private ScanAddActivity scan(String qr, Consumer<OrderInitRes_2> menu) {
        // s[1] is the shop and s[2] the room; s[0] is not read.
        String[] s = qr.split(";");
        // A one-element array lets the listener store the reply. Success stores the response, and
        // failure stores the message, which then fails the parse or the resultCode check.
        String[] reply = new String[1];
        HttpRequest.intance().setParameter("roomid", s[2]);
        HttpRequest.intance().getRequest(app, HTTP.GET, 55, "http://203.0.113.10:8081/api/Scan/Scan", new OnRequestListener() {
            @Override
            public void onSucess(int requestId, int code, String response) {
                reply[0] = response;
            }

            @Override
            public void onFail(int requestId, int code, String message) {
                reply[0] = message;
            }
        });
        // The request answers through the listener, so the test waits until the reply has been
        // stored.
        waitFor(() -> reply[0] != null);
        ObjectResultOfOrderInitRes_2 res = JSON.parseObject(reply[0], ObjectResultOfOrderInitRes_2.class);
        assertEquals(0, res.getResultCode());
        menu.accept(res.getData());
        // date4[0] is the order id and date4[1] the order type.
        String[] date4 = res.getResultDate4().split(";");
        Intent intent = new Intent(app, ScanAddActivity.class).putExtra("resultOfOrderInitRes_2", res)
                .putExtra("shopid", s[1]).putExtra("oid", date4[0]).putExtra("orderType", date4[1]);
        ScanAddActivity add = Robolectric.buildActivity(ScanAddActivity.class, intent).setup().get();
        // Idles the main looper so the screen's posted work has run before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    /** Taps the dish's add button the given number of times. */
    private static void pick(Activity a, String dish, int times) {
        // Only laid-out rows are searched. If the dish is not among them, nothing is clicked and
        // nothing fails. Each matching row gets the given number of taps.
        RecyclerView dishes = (RecyclerView) a.findViewById(R.id.right_menu);
        for (int i = 0; i < dishes.getChildCount(); i++) {
            TextView name = (TextView) dishes.getChildAt(i).findViewById(R.id.right_dish_name);
            if (name != null && name.getText().toString().equals(dish)) {
                for (int n = 0; n < times; n++) {
                    dishes.getChildAt(i).findViewById(R.id.right_dish_add).performClick();
                }
            }
        }
    }

    @Test
    public void scannedTableOrderGetsTheDishesAndOpensItsDetails() {
        loggedIn("13800000002");
        ScanAddActivity add = scan("OrderAdd;101;101-r2");
        assertEquals("鸢都小馆", text(add, R.id.tv_name));
        pick(add, "朝天锅", 1);
        pick(add, "潍坊肉火烧", 2);
        // One 朝天锅 and two 潍坊肉火烧 total 50.
        assertEquals("50", text(add, R.id.shopping_cart_total_tv));
        add.findViewById(R.id.text_xiadan).performClick();
        answered();
        assertTrue(add.isFinishing());
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(ScanDetailsActivity.class.getName(), next.getComponent().getClassName());
        JSONObject order = server.order(next.getStringExtra("oid"));
        // The scanned order is created with type "2" at room 101-r2, with one line for each of the
        // two dishes picked.
        assertEquals("2", order.getString("type"));
        assertEquals("101-r2", order.getString("roomid"));
        assertEquals(2, order.getJSONArray("lines").size());

        // The details screen opens with the same intent that ScanAddActivity started.
        ScanDetailsActivity details = Robolectric.buildActivity(ScanDetailsActivity.class, next).setup().get();
        answered();
        assertEquals("就餐中", text(details, R.id.zhuangtai));
        assertEquals("大厅A3桌", text(details, R.id.dizhi));
        assertEquals("3", text(details, R.id.shijian2));
        assertEquals("50", text(details, R.id.jine));
    }

    @Test
    public void aFirstCategoryWithoutDishesLeavesPickingWorking() {
        loggedIn("13800000002");
        // An empty category inserted at index 0 must not stop dishes in later categories from
        // being added. One 九转大肠 gives 58.
        ScanAddActivity add = scan("OrderAdd;101;101-r2", menu -> {
            BusinessFoodClassify_2 empty = new BusinessFoodClassify_2();
            empty.setTypename("时令");
            empty.setFoods(new ArrayList<>());
            menu.getFoodclassify().add(0, empty);
        });
        pick(add, "九转大肠", 1);
        assertEquals("58", text(add, R.id.shopping_cart_total_tv));
    }

    /** An order opened in the app and seated at the table: the scanner joins it and lands on its order details. */
    @Test
    public void scanJoinsTheAppOrderDiningAtTheTable() {
        // Must run before the scan, so that room 101-r1 already has a seated order to join.
        String oid = seatedAppOrder();
        loggedIn("13800000002");
        ScanAddActivity add = scan("OrderAdd;101;101-r1");
        // The cart starts empty, and submitting it only shows a toast.
        assertEquals("0", text(add, R.id.shopping_cart_total_num));
        add.findViewById(R.id.text_xiadan).performClick();
        assertEquals("请先选择菜品", ShadowToast.getTextOfLatestToast());

        pick(add, "拌三丝", 1);
        add.findViewById(R.id.text_xiadan).performClick();
        answered();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(NewOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The scan lands on the existing app order, not a new one. 13800000002 is now among its
        // members.
        assertEquals(oid, next.getStringExtra("oid"));
        JSONObject order = server.order(oid);
        assertTrue(order.getJSONArray("members").contains(server.member("13800000002").getString("id")));
        // The 101-d2 line from the app order plus the 拌三丝 line just added.
        assertEquals(2, order.getJSONArray("lines").size());
    }

    /** A precondition through the server: 张三's order with one dish, submitted and seated (at 101-r1). */
    private String seatedAppOrder() {
        JSONObject add = new JSONObject();
        add.put("businessinfoid", "101");
        add.put("confirm", true);
        add.put("type", "1");
        add.put("businesscommodityinfoid", "101-d2");
        add.put("amount", 1);
        String oid = asMemberOk("13800000001", "Order2/Add", add).getJSONObject("data").getString("Id");
        JSONObject submit = new JSONObject();
        submit.put("orderid", oid);
        submit.put("payType", "0");
        submit.put("foodtime", "2030-01-01 18:00");
        submit.put("peopleCount", "2");
        submit.put("phone", "13800000001");
        submit.put("contactor", "张三");
        asMemberOk("13800000001", "Order2/OrderSubmit", submit);
        server.merchantSetStatus(oid, 3);
        // The scan test relies on seating having placed this order at 101-r1.
        assertEquals("101-r1", server.order(oid).getString("roomid"));
        return oid;
    }
}
