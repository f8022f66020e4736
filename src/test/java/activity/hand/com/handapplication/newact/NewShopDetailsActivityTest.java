/*
 * Walks one shop page opened from NewDCActivity's image. It checks the shop's name, hours, price,
 * offers and comments, then collecting twice, the pictures and all-comments screens, the share
 * board, the call-permission request, and collecting with the server down. It is a single test
 * whose steps run in order. server.stop() comes last but for the final tap, because every earlier
 * step needs the server. The rows helper builds each row through the adapter's getView, so rows
 * outside the visible area are counted too.
 */
package activity.hand.com.handapplication.newact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.AllCommtActivity;
import activity.hand.com.handapplication.activity.ShopPicActivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NewShopDetailsActivityTest extends AppTest {

    /** The text each row of the list shows in the view of this id. */
    private static List<String> rows(AdapterView<?> list, int id) {
        // Asks the adapter for every position, not the list's laid-out children. A row without a
        // TextView under that id would throw.
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            found.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return found;
    }

    @Test
    public void shopPageShowsTheShopCollectsSharesAndOpensPicturesAndComments() {
        loggedIn(NewDCActivityTest.ZHANG);
        NewDCActivity dc = NewDCActivityTest.open(new Intent(app, NewDCActivity.class)
                .putExtra("tag", "tuijian").putExtra("shopid", "101"));
        dc.findViewById(R.id.iv_image).performClick();
        NewShopDetailsActivity shop = Robolectric.buildActivity(NewShopDetailsActivity.class,
                next(dc, NewShopDetailsActivity.class)).setup().get();
        answered();
        assertEquals("鸢都小馆", text(shop, R.id.deta_name));
        assertEquals("10:00-14:00  16:30-22:00", text(shop, R.id.yy_time));
        assertEquals("人均¥68", text(shop, R.id.price_one));
        assertEquals(Arrays.asList("首单立减10元", "满200减20", "工作日午市8折"), rows(shop.findViewById(R.id.youhui_list), R.id.shoudan));
        assertEquals(Arrays.asList("朝天锅好吃，周末人多要等位。", "海参很入味，服务也周到。"),
                rows(shop.findViewById(R.id.details_pinglun), R.id.pl_con));

        // Collecting toggles. The first tap adds shop 101 to the collections and the second
        // removes it again, each with its own toast.
        shop.findViewById(R.id.shoucang).performClick();
        answered();
        assertEquals("收藏店铺成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("101"), server.collections(NewDCActivityTest.ZHANG));
        shop.findViewById(R.id.shoucang).performClick();
        answered();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), server.collections(NewDCActivityTest.ZHANG));

        shop.findViewById(R.id.more_pic).performClick();
        Activity pictures = Robolectric.buildActivity(ShopPicActivity.class, next(shop, ShopPicActivity.class)).setup().get();
        // The picture grid's adapter holds three pictures for shop 101.
        assertEquals(3, ((AdapterView<?>) pictures.findViewById(R.id.pic_grid)).getAdapter().getCount());

        shop.findViewById(R.id.fgx_chakan).performClick();
        Activity comments = Robolectric.buildActivity(AllCommtActivity.class, next(shop, AllCommtActivity.class)).setup().get();
        answered();
        // The full comments screen lists the same comment texts, in the same order, as the shop
        // page.
        assertEquals(rows(shop.findViewById(R.id.details_pinglun), R.id.pl_con),
                rows(comments.findViewById(R.id.all_list), R.id.pl_con));

        shop.findViewById(R.id.fengxiang).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        // The share platforms are the children of the first view in the dialog's content.
        ViewGroup platforms = (ViewGroup) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < platforms.getChildCount(); i++) {
            names.add(((TextView) platforms.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("QQ空间", "微信朋友圈", "QQ", "微信"), names);
        // Index 3 is 微信. With no WeChat client installed, sharing only shows a failure toast.
        platforms.getChildAt(3).performClick();
        assertEquals("分享失败未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // dialling without the call permission asks for it
        shop.findViewById(R.id.shop_tel2).performClick();
        answer("05368000101");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(shop).getLastRequestedPermission().requestedPermissions[0]);
        // collecting with no network ends the loading and says so
        server.stop();
        shop.findViewById(R.id.shoucang).performClick();
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog opened for the request is closed again once the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
