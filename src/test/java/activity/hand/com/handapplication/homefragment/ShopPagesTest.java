/*
 * Exercises shop screens: SearchActivity with its hot tags, kept history and sortable results, the
 * older ShopDetailsActivity page with its details, dishes, comments and its collect, call and
 * order buttons, and MyShopCollectionActivity, where collected shops are listed, swiped open and
 * deleted. Each test builds the activity directly with Robolectric and waits for backend replies
 * to fill its views. It then taps and checks the intent started next, a toast, or what the backend
 * stores.
 */
package activity.hand.com.handapplication.homefragment;

import static activity.hand.com.handapplication.homefragment.HomeTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.AllCommtActivity;
import activity.hand.com.handapplication.activity.MyShopCollectionActivity;
import activity.hand.com.handapplication.activity.RegisterActivity;
import activity.hand.com.handapplication.activity.ShopPicActivity;
import activity.hand.com.handapplication.home.ShopDetailsActivity;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.NewDCActivity;
import activity.hand.com.handapplication.newact.SearchActivity;
import activity.hand.com.handapplication.ui.SwipeLayout;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShopPagesTest extends AppTest {

    /**
     * Reads the tv_tag label of each child of a tag flow layout, in order; a child without that
     * view makes the read throw.
     */
    private static List<String> tags(ViewGroup flow) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_tag)).getText().toString());
        }
        return tags;
    }

    @Test
    public void searchListsMatchingShopsAndKeepsTheKeyword() {
        // A location is saved, under "lontitude" and "latitude", before the activity is built.
        SPUtils.setString(app, "lontitude", "119.1619");
        SPUtils.setString(app, "latitude", "36.7069");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.flowlayout);
        ViewGroup history = search.findViewById(R.id.lishilayout);
        RecyclerView results = search.findViewById(R.id.search_recyclerView);
        // Hot tags arrive from the backend as 火锅 then 鲁菜, and no search history is kept yet.
        waitFor(() -> tags(hot).equals(Arrays.asList("火锅", "鲁菜")));
        assertEquals(0, history.getChildCount());

        // An empty keyword only gives the toast 搜索内容不能为空; after settling, the results list still
        // has no adapter.
        search.findViewById(R.id.right_text).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(results.getAdapter());

        ((EditText) search.findViewById(R.id.search_edit)).setText("美食");
        // The keyword 美食 matches three shops in the default order, joins the history tags, and
        // shows the jieguo_view panel.
        search.findViewById(R.id.right_text).performClick();
        waitFor(() -> names(results, R.id.item_shop_name).equals(Arrays.asList("鸢都小馆", "白浪河火锅", "泉城人家")));
        assertEquals(View.VISIBLE, search.findViewById(R.id.jieguo_view).getVisibility());
        assertEquals(Collections.singletonList("美食"), tags(history));
        // haoping1 reorders the same three shops with 白浪河火锅 first; quancheng1 then shows a filter
        // row whose second child narrows the list to 鸢都小馆.
        search.findViewById(R.id.haoping1).performClick();
        waitFor(() -> names(results, R.id.item_shop_name).equals(Arrays.asList("白浪河火锅", "鸢都小馆", "泉城人家")));
        search.findViewById(R.id.quancheng1).performClick();
        ((ViewGroup) search.findViewById(R.id.qflowlayout)).getChildAt(1).performClick();
        waitFor(() -> names(results, R.id.item_shop_name).equals(Arrays.asList("鸢都小馆")));
        // a search the backend refuses keeps the results shown, and they still open their shop
        server.failNext("/api/Index2/TypeBusinessOrBanner", "系统繁忙");
        // After the zonghe1 sort hits the refused request, the remaining row is still 鸢都小馆 and
        // opens NewDCActivity for shop 101.
        search.findViewById(R.id.zonghe1).performClick();
        answered();
        results.getChildAt(0).performClick();
        assertEquals("101", next(search, NewDCActivity.class).getStringExtra("shopid"));

        // A new SearchActivity shows 美食 again, so history outlives the screen; img_shanchu empties
        // it, and a third instance shows the emptying was stored too.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup kept = again.findViewById(R.id.lishilayout);
        assertEquals(Collections.singletonList("美食"), tags(kept));
        again.findViewById(R.id.img_shanchu).performClick();
        assertEquals(0, kept.getChildCount());
        assertEquals(0, ((ViewGroup) Robolectric.buildActivity(SearchActivity.class).setup().get()
                .findViewById(R.id.lishilayout)).getChildCount());
    }

    @Test
    public void olderShopPageShowsTheShopAndLeadsOn() {
        // Call and audio permissions are both granted here, so dialling reaches the confirm
        // dialog, unlike the test after this one.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(app, ShopDetailsActivity.class).putExtra("shopid", "101");
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class, open).setup().get();
        TextView name = shop.findViewById(R.id.top_back_name);
        // The page's fields for shop 101 are read only once fgx_chakan exists, and the detail
        // views are looked up from the window's decor view.
        waitFor(() -> shop.findViewById(R.id.fgx_chakan) != null);
        assertEquals("鸢都小馆", name.getText().toString());
        View head = shop.getWindow().getDecorView();
        assertEquals("潍坊市奎文区东风东街100号", ((TextView) head.findViewById(R.id.loc_name)).getText().toString());
        assertEquals("人均¥68", ((TextView) head.findViewById(R.id.price_one)).getText().toString());
        assertEquals("4分好评", ((TextView) head.findViewById(R.id.pingfen)).getText().toString());
        assertEquals(View.VISIBLE, head.findViewById(R.id.detailswifi).getVisibility());
        RecyclerView dishes = head.findViewById(R.id.shop_picker);
        // The adapter reports seven dishes before any are bound, so a second wait for laid-out
        // children comes before reading names.
        assertEquals(7, dishes.getAdapter().getItemCount());
        waitFor(() -> dishes.getChildCount() > 0);
        assertTrue(names(dishes, R.id.comm_name).contains("九转大肠"));
        RecyclerView messages = shop.findViewById(R.id.shop_details_rv);
        waitFor(() -> messages.getChildCount() == 3);
        assertEquals("王五", text(messages.getChildAt(1), R.id.item_name));

        head.findViewById(R.id.more_pic).performClick();
        // more_pic hands ShopPicActivity the shop's three picture URLs as a serializable list, and
        // fgx_chakan opens AllCommtActivity for the shop.
        assertEquals(3, ((List<?>) next(shop, ShopPicActivity.class).getSerializableExtra("imagesUrl")).size());
        head.findViewById(R.id.fgx_chakan).performClick();
        assertEquals("101", next(shop, AllCommtActivity.class).getStringExtra("shopid"));

        shop.findViewById(R.id.shoucang).performClick();
        // Collecting while logged out leads to RegisterActivity; after login the same button
        // stores shop 101 as the only collection and toasts 收藏店铺成功.
        next(shop, RegisterActivity.class);
        loggedIn("13800000001");
        shop.findViewById(R.id.shoucang).performClick();
        waitFor(() -> server.collections("13800000001").equals(Collections.singletonList("101")));
        waitFor(() -> "收藏店铺成功".equals(ShadowToast.getTextOfLatestToast()));

        head.findViewById(R.id.shop_tel2).performClick();
        AlertDialog call = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog shows the number first; the main looper is idled after the positive button so
        // posted work runs before the tel: intent is read.
        assertEquals("05368000101", shadowOf(call).getMessage().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:05368000101", shadowOf(shop).getNextStartedActivity().getDataString());

        shop.findViewById(R.id.shop_yuding).performClick();
        // shop_yuding opens NewDCActivity for this shop with the "tuijian" tag.
        Intent order = next(shop, NewDCActivity.class);
        assertEquals("101", order.getStringExtra("shopid"));
        assertEquals("tuijian", order.getStringExtra("tag"));
    }

    @Test
    public void aShopWithoutCommentsSaysSo() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent open = new Intent(app, ShopDetailsActivity.class).putExtra("shopid", "102");
        ShopDetailsActivity shop = Robolectric.buildActivity(ShopDetailsActivity.class, open).setup().get();
        // Shop 102 has no comments, so fgx_chakan reads 暂无评论; tapping it repeats that as a toast
        // and starts nothing.
        waitFor(() -> shop.findViewById(R.id.fgx_chakan) != null
                && "暂无评论".equals(((TextView) shop.findViewById(R.id.fgx_chakan)).getText().toString()));
        TextView comments = shop.findViewById(R.id.fgx_chakan);
        comments.performClick();
        assertEquals("暂无评论", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());
        // dialling without the call permission asks for it
        shop.findViewById(R.id.shop_tel2).performClick();
        answer("05368000102");
        // CALL_PHONE, the one permission not granted in this test, is requested once the number is
        // confirmed.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(shop).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void collectionsListAndDeleteCollectedShops() {
        loggedIn("13800000001");
        // the shop page's collect button: Index with the shop, as the member
        asMember("13800000001", "Index?businessid=101", null);
        asMember("13800000001", "Index?businessid=102", null);
        MyShopCollectionActivity mine = Robolectric.buildActivity(MyShopCollectionActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.collect_list);
        // Two collected shops give two rows, with 鸢都小馆 (shop 101) first.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("鸢都小馆", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        SwipeLayout row = (SwipeLayout) list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag starts 10 pixels in from the right edge at the row's middle height and moves
        // left in two steps, to 150 and then 400 pixels in, which leaves the SwipeLayout open.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, list.getWidth() - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, list.getWidth() - 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, list.getWidth() - 400, y, 0));
        assertTrue(row.isOpen());
        // The delete button removes shop 101 on the backend, leaving only 102, and the list
        // redraws with 白浪河火锅 alone.
        row.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(Collections.singletonList("102"), server.collections("13800000001"));
        assertEquals("白浪河火锅", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The remaining row opens NewDCActivity for shop 102, tagged "tuijian" like the shop
        // page's order button.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent shop = next(mine, NewDCActivity.class);
        assertEquals("102", shop.getStringExtra("shopid"));
        assertEquals("tuijian", shop.getStringExtra("tag"));
    }
}
