/*
 * Tests the first-launch guide screen: it checks that the application object and push
 * initialisation are ready, that the dot row tracks the current guide page, and that the enter
 * button is shown only on the last of the three pages and leads into MainActivity.
 */
package activity.hand.com.handapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.MyApplication;
import activity.hand.com.handapplication.R;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Returns the drawable resource that dot i was created from, so the test can tell the selected
     * indicator from the normal one.
     */
    private static int dot(LinearLayout dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Fakes a finger swipe from 90% to 10% of the width at mid-height. For a width of 100 that is
     * x = 90, then 50, then 10, with events 10 ms apart.
     */
    private static void swipeLeft(View pager) {
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, to, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void lastGuidePageEntersMain() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertTrue(JPushInterface.isInitDone());

        ViewPager pager = welcome.findViewById(R.id.splash_view_pager);
        LinearLayout dots = welcome.findViewById(R.id.splash_view_group);
        View enter = welcome.findViewById(R.id.btnInto);
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.indicator_sel, dot(dots, 0));
        assertEquals(View.GONE, enter.getVisibility());

        // Two swipes from page 0 reach page 2, the last of the three, which must show the enter
        // button and move the selected dot from 0 to 2.
        swipeLeft(pager);
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(R.drawable.indicator_nor, dot(dots, 0));
        assertEquals(R.drawable.indicator_sel, dot(dots, 2));

        // Going back one page must hide the enter button again, so it has to be tied to the
        // current page and not set once.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);

        // Entering must both start MainActivity and finish the guide, and the new MainActivity
        // must register itself in MainActivity.instance.
        enter.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(main, MainActivity.instance);
    }
}
