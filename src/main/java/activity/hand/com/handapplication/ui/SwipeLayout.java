package activity.hand.com.handapplication.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row that can be swiped open: its first child fills the row, its second child (the action,
 * such as a delete button) waits just past the right edge and slides in as the row scrolls left.
 * SwipeListView drives the swipe.
 */
public class SwipeLayout extends ViewGroup {

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * How far the row scrolls when fully open: the width of its action view.
     */
    public int getActionWidth() {
        // 0 when the row has no action view, so such a row never opens.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    /**
     * Scrolls the row to show the given width of its action, kept within closed and fully open.
     */
    public void setOpenWidth(int width) {
        // For example, with a 120px action, 200 is kept at 120 and -30 at 0.
        scrollTo(Math.max(0, Math.min(width, getActionWidth())), 0);
    }

    public int getOpenWidth() {
        return getScrollX();
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first child must exist; its size sets the row's size.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = content.getMeasuredHeight();
        if (getChildCount() > 1) {
            View action = getChildAt(1);
            LayoutParams lp = action.getLayoutParams();
            // The action keeps a fixed layout width, else its own width, and always takes the
            // row's height.
            action.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        getChildAt(0).layout(0, 0, width, b - t);
        if (getChildCount() > 1) {
            // Placed just right of the row's edge, so a scrollX of n shows n pixels of it.
            getChildAt(1).layout(width, 0, width + getActionWidth(), b - t);
        }
    }
}
