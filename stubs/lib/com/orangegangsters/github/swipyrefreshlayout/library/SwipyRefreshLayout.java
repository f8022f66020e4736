// Stand-in for SwipyRefreshLayout: holds one content view; pulling it down at its top, or up at its
// bottom, moves it with the finger, and letting go past the trigger distance keeps it moved and calls
// the OnRefreshListener with that edge until setRefreshing(false) puts it back.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private final int touchSlop;
    private final int trigger;
    private OnRefreshListener listener;
    private boolean refreshing;
    private SwipyRefreshLayoutDirection pulling;
    private float downY;

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // In this stub, setRefreshing(true) only sets the flag and shows nothing; the library's
        // layout shows its spinning progress circle when it is told to refresh.
        this.refreshing = refreshing;
        if (!refreshing) {
            moveContent(0);
        }
    }

    /**
     * This stub shows a pull and a refresh by shifting the content view itself; the library, like
     * SwipeRefreshLayout, draws a progress circle over the content and leaves the content where it
     * is.
     */
    private void moveContent(float y) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(y);
        }
    }

    private SwipyRefreshLayoutDirection startsPull(MotionEvent ev) {
        View content = getChildAt(0);
        float dy = ev.getY() - downY;
        if (refreshing || content == null || Math.abs(dy) <= touchSlop) {
            return null;
        }
        if (dy > 0 && !content.canScrollVertically(-1)) {
            return SwipyRefreshLayoutDirection.TOP;
        }
        if (dy < 0 && !content.canScrollVertically(1)) {
            return SwipyRefreshLayoutDirection.BOTTOM;
        }
        return null;
    }

    private float pull(MotionEvent ev) {
        float dy = (ev.getY() - downY) / 2;
        return pulling == SwipyRefreshLayoutDirection.TOP ? Math.max(0, dy) : Math.min(0, dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null) {
            pulling = startsPull(ev);
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) {
                    pulling = startsPull(ev);
                }
                if (pulling != null) {
                    moveContent(pull(ev));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SwipyRefreshLayoutDirection pulled = pulling != null && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(pull(ev)) >= trigger ? pulling : null;
                pulling = null;
                if (pulled != null) {
                    refreshing = true;
                    moveContent(pulled == SwipyRefreshLayoutDirection.TOP ? trigger : -trigger);
                    if (listener != null) {
                        listener.onRefresh(pulled);
                    }
                } else if (!refreshing) {
                    moveContent(0);
                }
                return true;
            default:
                return true;
        }
    }
}
