package activity.hand.com.handapplication.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose SwipeLayout rows open with a leftward swipe to show their action view, one row at a
 * time. A row left more than half open stays open; touching anywhere but its action closes it first.
 * slideBack() closes the open row, as after its item has been removed.
 */
public class SwipeListView extends ListView {
    private final int touchSlop;
    private SwipeLayout openRow;
    private SwipeLayout touchedRow;
    private boolean swiping;
    private boolean closing;
    private float downX;
    private float downY;
    private int startWidth;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Closes the row that is open, if any.
     */
    public void slideBack() {
        if (openRow != null) {
            openRow.setOpenWidth(0);
            openRow = null;
        }
    }

    private SwipeLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        // pointToPosition gives an adapter position; subtracting the first visible one gives the
        // child index.
        View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        return row instanceof SwipeLayout ? (SwipeLayout) row : null;
    }

    private boolean onAction(SwipeLayout row, float x) {
        // True when x falls on the part of the action already showing at the row's right end.
        return x >= row.getRight() - row.getOpenWidth();
    }

    /**
     * A row swipe starts once the finger has moved sideways past the touch slop and more sideways
     * than up or down; the list then stops treating the gesture as a press or a scroll.
     */
    private boolean startsSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        swiping = touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
        if (swiping) {
            // The cancel makes the list drop its pressed state and any scroll it had begun.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return swiping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                touchedRow = rowAt(downX, downY);
                // Touching another row, or the open row outside its action, only closes the open
                // row; the rest of that gesture is swallowed.
                closing = openRow != null && (touchedRow != openRow || !onAction(openRow, downX));
                if (closing) {
                    slideBack();
                    return true;
                }
                // A swipe starts from the row's current width, so dragging an open row to the
                // right closes it.
                startWidth = touchedRow == null ? 0 : touchedRow.getOpenWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (closing) {
            return true;
        }
        // Checked here too because when no child takes the down, the list gets the moves without
        // onInterceptTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping) {
            startsSwipe(ev);
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        // For example, starting closed, a finger 80px left of the down point opens the row 80px.
        touchedRow.setOpenWidth(startWidth + (int) (downX - ev.getX()));
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            // Stays open past half the action width: with a 120px action, 70 opens fully and 60
            // closes.
            boolean open = touchedRow.getOpenWidth() * 2 > touchedRow.getActionWidth();
            touchedRow.setOpenWidth(open ? touchedRow.getActionWidth() : 0);
            openRow = open ? touchedRow : null;
        }
        return true;
    }
}
