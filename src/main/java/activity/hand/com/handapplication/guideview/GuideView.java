/*
 * Draws a dimmed full-screen overlay on the activity's decor view, with a clear hole around a
 * target view and an optional custom view beside the hole. The Builder sets every option, build
 * adds the custom view as the only child, and show attaches the overlay. onLayout works out the
 * hole from the target's window position and places the custom view. dispatchDraw paints the mask
 * around the hole, then draws the child on top.
 */
package activity.hand.com.handapplication.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-run hint: a dimmed layer over the whole screen with a hole around the target view, and
 * the custom guide view next to the hole on the side the direction names. A tap anywhere on it
 * calls the click callback, or hides it when there is none.
 */
public class GuideView extends FrameLayout {

    /** Where the guide view sits: to the right and below, to the left and below, to the right and above. */
    public enum Direction {
        RIGHT_BOTTOM, LEFT_BOTTOM, RIGHT_TOP
    }

    /** The hole: an oval round the target, or a rectangle with rounded corners. */
    public enum TargetViewShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Activity activity;
    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.RIGHT_BOTTOM;
    private TargetViewShape shape = TargetViewShape.CIRCULAR;
    /** How far the hole reaches past the target: left, top, right, bottom. */
    private final int[] oval = new int[4];
    /**
     * Corner radii, used only for the RECTANGULAR shape.
     */
    private int radiusX;
    private int radiusY;
    private OnClickCallback callback;
    private final RectF hole = new RectF();
    private final Path mask = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideView(Context context) {
        super(context);
        // The context must be an Activity, because show attaches the overlay to its window's decor
        // view.
        activity = (Activity) context;
        // Clears the ViewGroup's will-not-draw flag so that this view's own drawing is not
        // skipped.
        setWillNotDraw(false);
        paint.setColor(0xB3000000);
        // Setting a click listener also makes the overlay clickable, so taps stop here instead of
        // reaching the screen below.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    public void show() {
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // setTargetView must have been called before layout, because the target's position is read
        // here.
        int[] mine = new int[2];
        int[] target = new int[2];
        getLocationInWindow(mine);
        targetView.getLocationInWindow(target);
        int x = target[0] - mine[0];
        int y = target[1] - mine[1];
        // Example: a target at offset (100, 200), 80 by 40 in size, with all oval margins 10,
        // gives a hole from (90, 190) to (190, 250).
        hole.set(x - oval[0], y - oval[1], x + targetView.getWidth() + oval[2], y + targetView.getHeight() + oval[3]);
        if (customGuideView != null) {
            int w = customGuideView.getMeasuredWidth();
            int h = customGuideView.getMeasuredHeight();
            // Only LEFT_BOTTOM moves the guide view to the left of the hole, and only RIGHT_TOP
            // moves it above. With the hole above and a 60 by 30 guide view, RIGHT_BOTTOM places
            // it at (190, 250) and LEFT_BOTTOM at (30, 250). Its size comes from FrameLayout's own
            // measuring.
            int gx = direction == Direction.LEFT_BOTTOM ? (int) hole.left - w : (int) hole.right;
            int gy = direction == Direction.RIGHT_TOP ? (int) hole.top - h : (int) hole.bottom;
            customGuideView.layout(gx, gy, gx + w, gy + h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mask.reset();
        // With even-odd filling, the area inside both the screen rectangle and the hole shape is
        // covered twice and left unpainted, which cuts the hole out of the dim layer.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (shape == TargetViewShape.CIRCULAR) {
            mask.addOval(hole, Path.Direction.CW);
        } else {
            mask.addRoundRect(hole, radiusX, radiusY, Path.Direction.CW);
        }
        canvas.drawPath(mask, paint);
        // Children are drawn after the mask so the guide view itself is not dimmed.
        super.dispatchDraw(canvas);
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setShape(TargetViewShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setOvalParameter(int left, int top, int right, int bottom) {
            guideView.oval[0] = left;
            guideView.oval[1] = top;
            guideView.oval[2] = right;
            guideView.oval[3] = bottom;
            return this;
        }

        public Builder setRoundRecTParameter(int radiusX, int radiusY) {
            guideView.radiusX = radiusX;
            guideView.radiusY = radiusY;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.callback = callback;
            return this;
        }

        public GuideView build() {
            // The custom view becomes the overlay's only child here, so it must be set before
            // build and must not already have a parent.
            if (guideView.customGuideView != null) {
                guideView.addView(guideView.customGuideView);
            }
            return guideView;
        }
    }
}
