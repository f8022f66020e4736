/*
 * Drives the me tab of MainActivity under Robolectric against the backend: each test logs a member
 * in (or leaves nobody logged in), opens the tab through meTab, taps its entries and checks the
 * screen started next, a toast, or what the backend now holds. The helpers read the tab back. qr
 * decodes the drawn QR bitmap with zxing for comparison with memberQr, friends asks the backend
 * for a member's friend names, and board with entries reads the share dialog's buttons in screen
 * order. Screens opened for a result are built from the started intent and acted on, and their
 * result code and intent are passed to receiveResult so the tab reacts as it would on return.
 */
package activity.hand.com.handapplication.homefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.AboutUsActivity;
import activity.hand.com.handapplication.activity.AccountSettingActivity;
import activity.hand.com.handapplication.activity.CommentActivity;
import activity.hand.com.handapplication.activity.MobileContactActivity;
import activity.hand.com.handapplication.activity.MyOrderActivity;
import activity.hand.com.handapplication.activity.MyShopCollectionActivity;
import activity.hand.com.handapplication.activity.MyTiChengActivity;
import activity.hand.com.handapplication.activity.MyWalletActivity;
import activity.hand.com.handapplication.activity.RechargeAndWithdrawalsActivity;
import activity.hand.com.handapplication.activity.RegisterActivity;
import activity.hand.com.handapplication.activity.SettingActivity;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.MyCouponActivity;
import activity.hand.com.handapplication.newact.ScanAddActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tangxiaolv.telegramgallery.GalleryActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Backend;

public class MeFragmentTest extends AppTest {
    /**
     * Members the tests act as: ZHANG shows as 张三, and LI already has ZHANG as a friend but not
     * WANG, which is what the two scan tests rely on.
     */
    private static final String ZHANG = "13800000001";
    private static final String LI = "13800000002";
    private static final String WANG = "13800000003";

    /** Logged in as a finished login leaves it, with the image prefix it keeps. */
    private void login(String phone) {
        loggedIn(phone);
        // Backend.IMG is stored under "port" as the prefix put before image names; the upload test
        // fetches the stored picture the same way, as Backend.IMG plus the name.
        SPUtils.setString(app, "port", Backend.IMG);
    }

    /** MainActivity with its me tab (我的) chosen, as the member taps it. */
    private static MainActivity meTab() {
        MainActivity main = tab("我的");
        // answered() runs here, after the tab is chosen and before any caller reads the tab's
        // views.
        answered();
        return main;
    }

    /** The text of the QR code an image view shows, read back with zxing. */
    private static String qr(ImageView view) throws Exception {
        // The view must hold a BitmapDrawable, or the cast throws; pixels are copied row by row
        // with a stride equal to the width, the layout RGBLuminanceSource expects for a width by
        // height array.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes; if no
        // code is found, decode throws and the test fails there.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static String memberQr(String id) {
        return "http://share.example/share/index.aspx?memberid=" + id + "&operate=FriendAdd;" + id;
    }

    /** Taps scan, types the text into the scanner and hands its result back to the me tab. */
    private static void scan(MainActivity main, String text) {
        // The view handed over is the me tab's scan entry, rela_diancai.
        scan(main, main.findViewById(R.id.rela_diancai), text);
        answered();
    }

    /** The friends' names the backend lists for the member. */
    private List<String> friends(String phone) {
        List<String> names = new ArrayList<>();
        // Friends/Friends is asked as the member with no body; each object in the reply's "datas"
        // array gives its "name", kept in the backend's order so tests can compare exact lists.
        for (Object o : asMember(phone, "Friends/Friends", null).getJSONArray("datas")) {
            names.add(((JSONObject) o).getString("name"));
        }
        return names;
    }

    /** The share board's entries, as it lists them. */
    private static ViewGroup board() {
        // The share board is taken to be the most recently created dialog; the assertion fails the
        // test if it was created but not shown.
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // The buttons are the children of the first view under the dialog's content frame, so
        // getChildAt(n) on the result is the nth button in screen order.
        return (ViewGroup) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static List<String> entries(ViewGroup board) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < board.getChildCount(); i++) {
            // Every child is cast to TextView, so the board must hold only text buttons.
            names.add(((TextView) board.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void meTabShowsMemberAndQrAndOpensEachEntryAndLogoutComesBack() throws Exception {
        login(ZHANG);
        // The member's server id feeds memberQr, so the expected text matches exactly what the tab
        // should draw.
        String id = server.member(ZHANG).getString("id");
        MainActivity main = meTab();
        assertEquals("张三", text(main, R.id.touxiang_name));
        ImageView head = main.findViewById(R.id.me_head_img);
        // The head picture loads asynchronously; the wait ends once the image view holds a
        // BitmapDrawable.
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
        ImageView small = main.findViewById(R.id.me_erweima);
        assertEquals(View.VISIBLE, small.getVisibility());
        // Logged in, the small QR is visible and decodes to the member's text; after logout
        // further down it turns INVISIBLE.
        assertEquals(memberQr(id), qr(small));

        View overlay = main.findViewById(R.id.rale_erweima);
        // Tapping the small QR shows the rale_erweima overlay with a larger copy of the same code,
        // and close_erweima hides it with GONE rather than INVISIBLE.
        small.performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(memberQr(id), qr((ImageView) main.findViewById(R.id.large_img)));
        main.findViewById(R.id.close_erweima).performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        main.findViewById(R.id.rela_qianbao).performClick();
        // The wallet shows the balance "200.00" that the backend holds for ZHANG.
        assertEquals("200.00", text(open(main, MyWalletActivity.class), R.id.balance));
        main.findViewById(R.id.rela_youhuiquan).performClick();
        open(main, MyCouponActivity.class);
        main.findViewById(R.id.rela_ticheng).performClick();
        open(main, MyTiChengActivity.class);
        main.findViewById(R.id.rela_shoucang).performClick();
        open(main, MyShopCollectionActivity.class);
        main.findViewById(R.id.rela_order).performClick();
        open(main, MyOrderActivity.class);
        main.findViewById(R.id.rela_yinhangka).performClick();
        // The bank-card entry tells RechargeAndWithdrawalsActivity where it came from through the
        // "tag" extra "mefragment".
        assertEquals("mefragment", open(main, RechargeAndWithdrawalsActivity.class).getIntent().getStringExtra("tag"));

        main.findViewById(R.id.me_xinxi).performClick();
        // me_xinxi opens CommentActivity, whose comment_empty view shows for this member.
        assertEquals(View.VISIBLE, open(main, CommentActivity.class).findViewById(R.id.comment_empty).getVisibility());
        main.findViewById(R.id.me_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        // A request started from a fragment carries extra bits above the low 16, so the mask keeps
        // the code the fragment passed, 656.
        assertEquals(656, edit.requestCode & 0xffff);
        // The real settings screen is built from the started intent; saving finishes it, and
        // handing its result back makes the tab show the new name 张小三 without being reopened.
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class, edit.intent).setup().get();
        ((EditText) account.findViewById(R.id.account_name)).setText("张小三");
        account.findViewById(R.id.account_save).performClick();
        waitFor(account::isFinishing);
        shadowOf(main).receiveResult(edit.intent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        assertEquals("张小三", text(main, R.id.touxiang_name));

        main.findViewById(R.id.rela_shezhi).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Settings also goes out for a result, request 110, and logging out there finishes
        // SettingActivity with result code 110 as well.
        assertEquals(110, started.requestCode & 0xffff);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started.intent).setup().get();
        answered();
        setting.findViewById(R.id.set_out_text).performClick();
        waitFor(setting::isFinishing);
        assertEquals(110, shadowOf(setting).getResultCode());
        // Passing that result back is what resets the tab: the name returns to 用户登录, the QR hides,
        // and the wallet entry now leads to RegisterActivity.
        shadowOf(main).receiveResult(started.intent, 110, shadowOf(setting).getResultIntent());
        assertEquals("用户登录", text(main, R.id.touxiang_name));
        assertEquals(View.INVISIBLE, small.getVisibility());
        main.findViewById(R.id.rela_qianbao).performClick();
        next(main, RegisterActivity.class);
    }

    @Test
    public void tappingTheHeadUploadsAPictureFromThePhotoPicker() throws Exception {
        login(ZHANG);
        MainActivity main = meTab();
        // Tapping the head opens a popup whose choose_phono_layout row starts GalleryActivity to
        // pick a picture.
        main.findViewById(R.id.me_head_img).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.choose_phono_layout).performClick();
        Intent pick = next(main, GalleryActivity.class);

        File picture = new File(app.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 2000 by 1500 PNG is written for the picker to return; the uploaded copy is later
            // expected to be 1000 wide, so the app scales the picture down before sending it.
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        // The gallery's screen is used by position: child 0 takes the file path and child 1
        // confirms, and the gallery's result then goes back to the tab.
        ViewGroup screen = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText(picture.getPath());
        screen.getChildAt(1).performClick();
        shadowOf(main).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Success shows as the toast 修改成功, after which the backend stores an image name beginning
        // with "head-".
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String image = server.member(ZHANG).getString("imagesmall");
        assertTrue(image.startsWith("head-"));
        // The stored name is fetched from Backend.IMG and decoded with ImageIO to check the
        // uploaded width.
        try (okhttp3.Response uploaded = new OkHttpClient().newCall(new Request.Builder().url(Backend.IMG + image).build()).execute()) {
            assertEquals(1000, ImageIO.read(uploaded.body().byteStream()).getWidth());
        }
        answered();
        // Once answered() has run, the member info kept by SPUtils carries the same image name as
        // the server.
        assertEquals(image, SPUtils.getMemberInfo(app).getImagesmall());
    }

    @Test
    public void loggedOutEveryEntryOpensRegister() {
        MainActivity main = meTab();
        assertEquals("用户登录", text(main, R.id.touxiang_name));
        // With nobody logged in, every one of these twelve entries, scan, share, head and edit
        // included, leads to RegisterActivity instead of its own screen; each click is checked
        // before the next.
        for (int entry : new int[]{R.id.rela_qianbao, R.id.rela_youhuiquan, R.id.rela_ticheng, R.id.rela_shoucang,
                R.id.rela_order, R.id.rela_yinhangka, R.id.rela_shezhi, R.id.rela_diancai, R.id.rela_fengxiang,
                R.id.me_xinxi, R.id.me_head_img, R.id.me_edit}) {
            main.findViewById(entry).performClick();
            next(main, RegisterActivity.class);
        }
    }

    @Test
    public void scanAddsMemberAsFriendOpensTableOrderOrSaysNoInformation() {
        // Camera and storage permissions are granted first so scanning does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login(LI);
        MainActivity main = meTab();

        // Scanning WANG's member QR as LI adds the friendship both ways: LI's list gains 王五 after
        // 张三, and WANG's list gains 李四.
        scan(main, memberQr(server.member(WANG).getString("id")));
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("张三", "王五"), friends(LI));
        assertTrue(friends(WANG).contains("李四"));

        // Text of the form OrderAdd;shopid;roomid opens ScanAddActivity for shop 101 with a new
        // order for LI, which is LI's first order id and records room 101-r2.
        scan(main, "OrderAdd;101;101-r2");
        Intent intent = next(main, ScanAddActivity.class);
        assertEquals("101", intent.getStringExtra("shopid"));
        assertEquals(server.orderIds(LI).get(0), intent.getStringExtra("oid"));
        assertEquals("101-r2", server.order(intent.getStringExtra("oid")).getString("roomid"));
        Robolectric.buildActivity(ScanAddActivity.class, intent).setup();

        // Any other text ends in the toast 暂无信息 and starts nothing.
        scan(main, "https://example.org/menu");
        assertEquals("暂无信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scanOfOwnOrFriendsQrOrUnknownTableAddsAndOpensNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login(LI);
        MainActivity main = meTab();
        // LI's own code is refused with 不能添加自己为好友 and ZHANG's with 你们已经是好友了, so LI's friends stay
        // just 张三.
        scan(main, memberQr(server.member(LI).getString("id")));
        assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
        scan(main, memberQr(server.member(ZHANG).getString("id")));
        assertEquals("你们已经是好友了", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("张三"), friends(LI));

        // Room 101-r9, unlike 101-r2 above, is refused with 无效的二维码, starts nothing and creates no
        // order for LI.
        scan(main, "OrderAdd;101;101-r9");
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(server.orderIds(LI).isEmpty());
    }

    @Test
    public void shareBoardOpensWithServerShareAndItsOwnButtonsOpenTheirScreens() {
        login(ZHANG);
        MainActivity main = meTab();
        main.findViewById(R.id.rela_fengxiang).performClick();
        ViewGroup board = board();
        // The six buttons come in a fixed order, so index 2 is QQ, 4 the QR code and 5 the SMS
        // invite.
        assertEquals(Arrays.asList("QQ空间", "微信朋友圈", "QQ", "微信", "二维码", "短信邀请"), entries(board));
        board.getChildAt(2).performClick();
        // With no QQ client installed, that button ends in the toast 分享失败未安装QQ客户端.
        assertEquals("分享失败未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        // Each further button is tried on a newly opened board: the QR code button opens
        // AboutUsActivity and the SMS invite opens MobileContactActivity.
        main.findViewById(R.id.rela_fengxiang).performClick();
        board().getChildAt(4).performClick();
        open(main, AboutUsActivity.class);
        main.findViewById(R.id.rela_fengxiang).performClick();
        board().getChildAt(5).performClick();
        open(main, MobileContactActivity.class);
    }

    @Test
    public void shareTextThatDidNotArriveIsSaidAndFetchedAgain() {
        login(ZHANG);
        System.setProperty("http.proxyPort", "1"); // nothing answers: the me tab's requests fail
        MainActivity main = meTab();
        // The backend becomes reachable again only after the tab has loaded, so the tab's first
        // request for the share text fails while later requests succeed.
        server.useAsProxy();
        main.findViewById(R.id.rela_fengxiang).performClick();
        // Without the share text, tapping share shows 网络请求失败 instead of the board and asks again;
        // once that reply is in, the next tap shows all six buttons.
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        answered();
        main.findViewById(R.id.rela_fengxiang).performClick();
        assertEquals(6, entries(board()).size());
    }
}
