package activity.hand.com.handapplication.ui;

import activity.hand.com.handapplication.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of five stars showing a score: the first {@code star} stars are filled, the rest grey.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int starSize;
    private final int starGap;
    private int star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Stars of 14dp with 3dp gaps; at density 2 that is 28px and 6px.
        starSize = (int) (14 * density);
        starGap = (int) (3 * density);
    }

    /**
     * Shows the given score, kept within 0 to 5 stars.
     */
    public void setStar(int star) {
        // For example, 7 shows five filled stars and -1 shows none.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps: at density 2, 5 * 28 + 4 * 6 = 164px plus padding.
        int w = STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap + getPaddingLeft() + getPaddingRight();
        int h = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stars shrink to fit when the view is smaller than five stars at their normal size.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The smaller of the free height and one fifth of the width left after the gaps; the gaps
        // keep their size.
        float size = Math.min(height, (width - (STAR_COUNT - 1) * starGap) / (float) STAR_COUNT);
        // Nothing is drawn when the padding leaves no room.
        if (size <= 0) {
            return;
        }
        float r = size / 2f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + i * (size + starGap) + r;
            starPath.reset();
            // Ten points alternating between the outer and the inner radius, the first pointing up.
            for (int p = 0; p < 10; p++) {
                // Steps of 36 degrees from -90; y grows downward on a canvas, so the first point
                // is straight up.
                double angle = Math.PI * p / 5 - Math.PI / 2;
                // Even points are the tips, odd points the inner corners at 40% of the radius.
                float len = p % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (len * Math.cos(angle));
                float y = cy + (float) (len * Math.sin(angle));
                if (p == 0) {
                    starPath.moveTo(x, y);
                } else {
                    starPath.lineTo(x, y);
                }
            }
            starPath.close();
            paint.setColor(getResources().getColor(i < star ? R.color.main_orange : R.color.button_disabled));
            canvas.drawPath(starPath, paint);
        }
    }
}
