package activity.hand.com.handapplication.ui.discretescrollview;

import activity.hand.com.handapplication.ui.discretescrollview.transform.DiscreteScrollItemTransformer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A RecyclerView that shows its items in one line with the current item in the middle and its
 * neighbours beside it. A swipe moves one item on or back, and the list settles on an item over the
 * item transition time. The item transformer is told for every item how far it is from the middle, in
 * items: 0 in the middle, -1 and 1 one item before and after.
 */
public class DiscreteScrollView extends RecyclerView {
    private final int touchSlop;
    private DiscreteScrollItemTransformer transformer;
    private int transitionTime;
    private ValueAnimator settle;
    private int startPosition;
    private float downPos;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Lets items in the padding, the neighbours of the middle item, still be drawn.
        setClipToPadding(false);
        setOrientation(Orientation.HORIZONTAL);
        // Every scroll step, settling included, updates each item's transform.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransform();
            }
        });
    }

    public void setOrientation(Orientation orientation) {
        // Each call sets a new layout manager, dropping the state of the old one.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(orientation.layoutOrientation);
        setLayoutManager(manager);
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTime = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        applyItemTransform();
    }

    private boolean horizontal() {
        return ((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private float center(View child) {
        return horizontal() ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
    }

    private float middle() {
        return horizontal() ? getWidth() / 2f : getHeight() / 2f;
    }

    private float axis(MotionEvent e) {
        return horizontal() ? e.getX() : e.getY();
    }

    /**
     * The position of the item nearest the middle.
     */
    private int currentItem() {
        // The index counts the children on screen, not adapter positions, and is 0 when there are
        // none; settleOn reads it the same way.
        int nearest = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (Math.abs(center(getChildAt(i)) - middle()) < Math.abs(center(getChildAt(nearest)) - middle())) {
                nearest = i;
            }
        }
        return nearest;
    }

    private void applyItemTransform() {
        if (transformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = horizontal() ? child.getWidth() : child.getHeight();
            // For example, items 200px wide with the middle at 500: a child centred at 700 gets
            // 1.0, one at 400 gets -0.5. A zero size before layout gives 0.
            transformer.transformItem(child, size == 0 ? 0 : (center(child) - middle()) / size);
        }
    }

    /**
     * Scrolls the item at the position into the middle over the transition time.
     */
    private void settleOn(int position) {
        if (getChildCount() == 0) {
            return;
        }
        // Positions out of range fall back to the first or last child on screen.
        View target = getChildAt(Math.max(0, Math.min(position, getChildCount() - 1)));
        // Animates the whole distance from 0; each frame scrolls only by the growth since the last
        // one, so values 0, 120, 300 give scrollBy 120 then 180.
        settle = ValueAnimator.ofInt(0, Math.round(center(target) - middle())).setDuration(transitionTime);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int done;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int now = (Integer) animation.getAnimatedValue();
                scrollBy(horizontal() ? now - done : 0, horizontal() ? 0 : now - done);
                done = now;
            }
        });
        settle.start();
    }

    /**
     * Padding of half the free space on both ends of the line lets the first and the last item
     * reach the middle too.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (getChildCount() == 0) {
            return;
        }
        boolean h = horizontal();
        int spec = h ? widthSpec : heightSpec;
        // With no size limit, the measured size minus the current padding is used.
        int size = MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(spec)
                : h ? getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                : getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View first = getChildAt(0);
        // For example, 1080px wide with 600px items gives 240px on each side. The first child's
        // size stands for every item.
        int pad = Math.max(0, (size - (h ? first.getMeasuredWidth() : first.getMeasuredHeight())) / 2);
        // Measured again only when the padding changed, so a stable padding needs no second pass.
        if (pad != (h ? getPaddingLeft() : getPaddingTop()) || pad != (h ? getPaddingRight() : getPaddingBottom())) {
            if (h) {
                setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
            } else {
                setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
            }
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransform();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (settle != null) {
                // A finger down stops a running settle so it does not fight the drag.
                settle.cancel();
            }
            startPosition = currentItem();
            downPos = axis(e);
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * The gesture ends on an item instead of flinging freely: one item on or back from where it
     * started when the finger moved past the touch slop, else the item nearest the middle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return super.onTouchEvent(e);
        }
        // The list gets a cancel instead of the up, so it starts no fling of its own.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        boolean handled = super.onTouchEvent(cancel);
        cancel.recycle();
        // Positive when the finger went left or up.
        int moved = (int) (downPos - axis(e));
        // Past the slop the target is one item from where the gesture began; a short touch settles
        // on the item nearest the middle.
        settleOn(Math.abs(moved) > touchSlop ? startPosition + ScrollDirection.fromOffset(moved).toSignedOffset(1) : currentItem());
        return handled;
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, @NonNull T currentHolder, @NonNull T newCurrent);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, @NonNull T currentHolder, @NonNull T newCurrent);
    }
}
