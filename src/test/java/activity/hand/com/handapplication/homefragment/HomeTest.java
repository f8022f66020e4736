/*
 * Exercises the home and recommend tabs of MainActivity, the city picker and search. The tests
 * check city choice, category pages, sorting and distance filters, pull-to-refresh under failure,
 * distance ordering from a located position, red-packet ads, and handling of scanned codes.
 * Location is fed through baidu.location.* system properties, and the default locale may be
 * changed, so both are restored after every test. The static helpers read the visible rows and
 * fake touch gestures, and the tests combine them with the inherited server and waiting helpers.
 */
package activity.hand.com.handapplication.homefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.SelectCitys.bean.City;
import activity.hand.com.handapplication.activity.AdRedActivity;
import activity.hand.com.handapplication.activity.RegisterActivity;
import activity.hand.com.handapplication.activity.SelectCity;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.NewDCActivity;
import activity.hand.com.handapplication.newact.SearchActivity;
import activity.hand.com.handapplication.newact.ScanAddActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class HomeTest extends AppTest {
    /**
     * Captured when the test instance is built, which JUnit does for each test, so it holds the
     * default locale from before any test changed it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void clearLocation() {
        // Restores the locale and removes the location properties so that one test's locale or
        // position cannot leak into the next.
        Locale.setDefault(locale);
        System.clearProperty("baidu.location.city");
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
    }

    /**
     * Sets all three location properties together, since a position needs a city name, latitude
     * and longitude at once.
     */
    private static void locateAt(String city, String latitude, String longitude) {
        System.setProperty("baidu.location.city", city);
        System.setProperty("baidu.location.latitude", latitude);
        System.setProperty("baidu.location.longitude", longitude);
    }

    /** The shop names in the rows shown, top first. */
    static List<String> names(RecyclerView list, int nameId) {
        // Only rows currently laid out as children are read, so rows scrolled off screen are not
        // returned. Each row must contain a TextView with nameId.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private static boolean hasText(View v, String text) {
        // Depth-first search for a TextView whose whole text equals the given text. The instanceof
        // test in the loop condition keeps the cast from running on a view that is not a
        // ViewGroup.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void pullDown(View v) {
        // Fakes a downward drag at x = 50 from y = 10 to y = 400 over 30 ms, far enough to trigger
        // a pull-to-refresh.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /** The category's page of the home tab, once its list has loaded. */
    private static View page(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.jobber_view_pager);
        // Waits until the pager has child i and that page's RecyclerView has an adapter, meaning
        // the page's list has been filled.
        waitFor(() -> pager.getChildCount() > i && ((RecyclerView) pager.getChildAt(i).findViewById(R.id.recyclerVieww)).getAdapter() != null);
        return pager.getChildAt(i);
    }

    private static View recommendTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        // Opens the second bottom tab and fetches its fragment's view by tag; if no fragment has
        // that tag, getView throws a NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag("推荐").getView();
    }

    @Test
    public void homeTabShowsTheDefaultCitysCategoriesAndShops() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no city chosen, the home tab shows the default city and its first category lists
        // two shops. The second category page has none and must show its empty-state view.
        View page = page(main, 0);
        RecyclerView list = page.findViewById(R.id.recyclerVieww);
        assertEquals("潍坊市", ((TextView) main.findViewById(R.id.loc_city_name)).getText().toString());
        TabLayout tabs = main.findViewById(R.id.jobber_sliding_tabs);
        assertTrue(hasText(tabs, "美食") && hasText(tabs, "休闲娱乐"));
        // nothing located yet: distances come from the fallback coordinates
        waitFor(() -> names(list, R.id.item_shop_name).equals(Arrays.asList("鸢都小馆", "白浪河火锅")));
        assertEquals("2.9km", ((TextView) list.getChildAt(0).findViewById(R.id.distence)).getText().toString());
        assertTrue(hasText(page.findViewById(R.id.fly_banner), "鲁菜美食节"));
        View other = page(main, 1);
        assertEquals(View.VISIBLE, other.findViewById(R.id.wushangjia).getVisibility());
        assertEquals(0, ((RecyclerView) other.findViewById(R.id.recyclerVieww)).getAdapter().getItemCount());

        // The haoping1 sort reverses the order. Then picking the second distance option in the
        // filter panel keeps only the nearer shop, relabels the button "5km以内" and closes the
        // panel.
        page.findViewById(R.id.haoping1).performClick();
        waitFor(() -> names(list, R.id.item_shop_name).equals(Arrays.asList("白浪河火锅", "鸢都小馆")));
        page.findViewById(R.id.quancheng1).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_filter).getVisibility());
        ((ViewGroup) page.findViewById(R.id.qflowlayout)).getChildAt(1).performClick();
        waitFor(() -> names(list, R.id.item_shop_name).equals(Arrays.asList("鸢都小馆")));
        assertEquals("5km以内", ((TextView) page.findViewById(R.id.quancheng1)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.layout_filter).getVisibility());

        // The adapter is kept so the wait can tell a finished refresh from the old list. The
        // single row still expected after refresh shows the distance filter survives it.
        RecyclerView.Adapter<?> before = list.getAdapter();
        pullDown(page.findViewById(R.id.refresh));
        waitFor(() -> list.getAdapter() != before && list.getChildCount() == 1);
        // a refresh the backend refuses keeps the rows shown, and they still open their shop
        server.failNext("/api/Index2/TypeBusinessOrBanner", "系统繁忙");
        pullDown(page.findViewById(R.id.refresh));
        waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));

        list.getChildAt(0).performClick();
        Intent shop = next(main, NewDCActivity.class);
        assertEquals("101", shop.getStringExtra("shopid"));
        assertEquals("tuijian", shop.getStringExtra("tag"));
        // a refresh with no network ends, and says so
        server.stop();
        pullDown(page.findViewById(R.id.refresh));
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed refresh, the first child of the refresh layout must slide back to
        // translation 0, so the pull-down header does not stay open.
        assertEquals(0f, ((ViewGroup) page.findViewById(R.id.refresh)).getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void aCityPickedBeforeTheCategoriesLoadedShowsItsShops() {
        // A city saved in preferences and a city picked before the category list has loaded must
        // still lead the first page to show the picked city's shop.
        SPUtils.setString(app, "city", "北京市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answered();
        main.findViewById(R.id.loc_city_name).performClick();
        Intent picked = new Intent().putExtra("picked_city", "济南市").putExtra("city_id", "1");
        shadowOf(main).receiveResult(next(main, SelectCity.class), Activity.RESULT_OK, picked);
        RecyclerView list = page(main, 0).findViewById(R.id.recyclerVieww);
        waitFor(() -> names(list, R.id.item_shop_name).equals(Arrays.asList("泉城人家")));
    }

    @Test
    public void aCityWithoutDistrictsListsAndLocatingAgainLeavesNoEarlierClient() {
        // A city with an empty district list must still be listed. Its first row first shows the
        // locate-failed text, and only a tap to retry with a position set shows the located city.
        City yantai = new City();
        yantai.setId("9");
        yantai.setCityname("烟台市");
        yantai.setPinyin("yantai");
        yantai.setCitysmall(new ArrayList<>());
        Intent pick = new Intent(app, SelectCity.class).putExtra("listcity", new ArrayList<>(Arrays.asList(yantai)))
                .putExtra("locName", "烟台市");
        ActivityController<SelectCity> select = Robolectric.buildActivity(SelectCity.class, pick).setup();
        ListView cities = select.get().findViewById(R.id.listview_all_city);
        waitFor(() -> cities.getChildCount() > 0 && "定位失败，点击重试".equals(text(cities.getChildAt(0), R.id.tv_located_city)));
        cities.getChildAt(0).findViewById(R.id.tv_located_city).performClick();
        locateAt("烟台市", "37.4600", "121.4400");
        waitFor(() -> "烟台市".equals(text(cities.getChildAt(0), R.id.tv_located_city)));
        // After the picker is destroyed, a new position is set and 30 seconds of looper time pass.
        // The saved city must still be "烟台市", so no location client left by the destroyed picker
        // overwrote it.
        select.destroy();
        locateAt("潍坊市", "36.7069", "119.1619");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("烟台市", SPUtils.getString(app, "city", ""));
    }

    /** The shops a search for the keyword lists. */
    private static List<String> searched(String keyword) {
        // Each call builds a fresh SearchActivity, submits the keyword and returns only the rows
        // shown once the results adapter is set.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
        search.findViewById(R.id.right_text).performClick();
        RecyclerView results = search.findViewById(R.id.search_recyclerView);
        waitFor(() -> results.getAdapter() != null);
        answered();
        return names(results, R.id.item_shop_name);
    }

    @Test
    public void choosingACityShowsItsShopsAndSearchKeepsToIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(main, 0);
        // Before the city changes, the search returns the default city's shop. After choosing 济南市,
        // the same search must return only that city's shop.
        assertEquals(Arrays.asList("鸢都小馆"), searched("鲁菜"));
        locateAt("济南市", "36.6600", "117.0100");
        main.findViewById(R.id.loc_city_name).performClick();
        Intent pick = next(main, SelectCity.class);
        SelectCity select = Robolectric.buildActivity(SelectCity.class, pick).setup().get();
        ListView cities = select.findViewById(R.id.listview_all_city);
        // Four rows are expected: the located city on top, a row holding its districts such as
        // 章丘区, a "J" letter row, and the rest of the list.
        waitFor(() -> cities.getChildCount() == 4
                && "济南市".equals(((TextView) cities.getChildAt(0).findViewById(R.id.tv_located_city)).getText().toString()));
        assertTrue(hasText(cities.getChildAt(1), "章丘区"));
        assertEquals("J", ((TextView) cities.getChildAt(2).findViewById(R.id.tv_letter)).getText().toString());
        assertEquals(View.VISIBLE, select.findViewById(R.id.side_letter_bar).getVisibility());

        cities.getChildAt(2).findViewById(R.id.tv_city_name).performClick();
        ShadowActivity picked = shadowOf(select);
        // Tapping a city must set RESULT_OK, and the result intent is handed to MainActivity by
        // hand, which must then show the new city name.
        assertEquals(Activity.RESULT_OK, picked.getResultCode());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked.getResultIntent());
        assertEquals("济南市", ((TextView) main.findViewById(R.id.loc_city_name)).getText().toString());
        RecyclerView list = page(main, 0).findViewById(R.id.recyclerVieww);
        waitFor(() -> names(list, R.id.item_shop_name).equals(Arrays.asList("泉城人家")));
        assertEquals(Arrays.asList("泉城人家"), searched("鲁菜"));
    }

    @Test
    public void recommendTabLocatesThenShowsTheNearestShops() {
        // Under this locale the longitude saved to preferences must still be "117.01" with a dot.
        Locale.setDefault(Locale.GERMANY); // a device that writes decimals with a comma
        locateAt("济南市", "36.6600", "117.0100");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = recommendTab(main);
        RecyclerView picker = tab.findViewById(R.id.shop_picker);
        // From the located position the three shops are listed nearest first, with the first at
        // 1.4km, and tapping it must open shop 103.
        waitFor(() -> names(picker, R.id.recomm_title).equals(Arrays.asList("泉城人家", "白浪河火锅", "鸢都小馆")));
        assertEquals("1.4km", text(picker.getChildAt(0), R.id.recomm_dictence));
        assertEquals("117.01", SPUtils.getString(app, "lontitude", ""));
        picker.getChildAt(0).performClick();
        assertEquals("103", next(main, NewDCActivity.class).getStringExtra("shopid"));

        // The red-packet entry appears only after its data arrives. The ad list holds a single ad,
        // and clicking it must fill in the detail text.
        View red = tab.findViewById(R.id.re_hongbao);
        waitFor(() -> red.getVisibility() == View.VISIBLE);
        red.performClick();
        AdRedActivity ads = Robolectric.buildActivity(AdRedActivity.class, next(main, AdRedActivity.class)).setup().get();
        ListView adList = ads.findViewById(R.id.ad_list);
        waitFor(() -> adList.getChildCount() == 1);
        adList.performItemClick(adList.getChildAt(0), 0, 0);
        waitFor(() -> "开业期间到店用餐，扫码领红包。".equals(((TextView) ads.findViewById(R.id.ad_detail_text)).getText().toString()));

        // With no one logged in, scanning an order code opens registration. After logging in, the
        // same code opens ScanAddActivity for shop 101 with an order id filled in.
        scan(main, tab.findViewById(R.id.saoyisao), "OrderAdd;101;101-r2");
        next(main, RegisterActivity.class);
        loggedIn("13800000001");
        scan(main, tab.findViewById(R.id.saoyisao), "OrderAdd;101;101-r2");
        // The order screen starts only after a server reply, so the test waits for a started
        // activity before reading it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent order = next(main, ScanAddActivity.class);
        assertEquals("101", order.getStringExtra("shopid"));
        assertNotNull(order.getStringExtra("oid"));
    }

    @Test
    public void aScannedFriendCodeAddsTheFriend() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loggedIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scanned link carries member 13800000003's id twice. After the reply, the success
        // toast must show and that member's friend list must include the expected name.
        String wang = server.member("13800000003").getString("id");
        scan(main, recommendTab(main).findViewById(R.id.saoyisao),
                "http://share.example/share/index.aspx?memberid=" + wang + "&operate=FriendAdd;" + wang);
        answered();
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        assertTrue(asMemberOk("13800000003", "Friends/Friends", null).getJSONArray("datas").toJSONString().contains("李四"));
    }

    @Test
    public void aScanWithoutAnOrderSaysSo() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView picker = recommendTab(main).findViewById(R.id.shop_picker);
        // nothing located: distances come from the fallback coordinates
        waitFor(() -> picker.getChildCount() == 3 && "2.9km".equals(text(picker.getChildAt(0), R.id.recomm_dictence)));
        scan(main, recommendTab(main).findViewById(R.id.saoyisao), "abc");
        assertEquals("暂无信息", ShadowToast.getTextOfLatestToast());
    }
}
