/*
 * Checks the coupon screen. Each row's amount, threshold text and background drawable are
 * verified. Deleting expired coupons through the confirmation dialog removes the one expired
 * coupon on the server, so both the current list and a reopened screen show two. A second deletion
 * with nothing expired is refused with a toast.
 */
package activity.hand.com.handapplication.newact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyCouponTest extends AppTest {

    /** The coupon row's amount, its threshold text and the id of its background. */
    private static String row(ListView list, int position) {
        // Each row is built fresh from the adapter instead of read from laid-out children, so any
        // position can be read.
        View row = list.getAdapter().getView(position, null, list);
        return text(row, R.id.yh_je) + " " + text(row, R.id.yh_shoudan) + " "
                + shadowOf(row.findViewById(R.id.yh_rela).getBackground()).getCreatedFromResId();
    }

    private static void delete(MyCouponActivity coupons) {
        coupons.findViewById(R.id.coupon_del).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive button deletes; idling lets the click's work run before the caller
        // checks the result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsCouponsAndDeletesTheExpired() {
        loggedIn("13800000001");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView list = coupons.findViewById(R.id.my_yhlist);
        waitFor(() -> list.getCount() == 3);
        assertEquals("20 新用户首单 " + R.drawable.shoudanbg, row(list, 0));
        assertEquals("50 满300可用 " + R.drawable.bg, row(list, 1));
        // The last of the three rows is the expired coupon, the one the delete below removes.
        assertEquals("10 满0可用 " + R.drawable.bghui, row(list, 2));

        delete(coupons);
        // Deletion shows a toast and shrinks this screen's list in place.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getCount() == 2);
        MyCouponActivity reopened = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView again = reopened.findViewById(R.id.my_yhlist);
        waitFor(() -> again.getCount() == 2);
        assertEquals("50 满300可用 " + R.drawable.bg, row(again, 1));

        delete(reopened);
        // The refusal toast is checked immediately after the dialog, without a wait.
        assertEquals("暂无失效优惠券", ShadowToast.getTextOfLatestToast());
    }
}
