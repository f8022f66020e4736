/*
 * Draws the 27 letters in equal-height rows and maps a touch's vertical position to one of those
 * rows. The draw pass and the touch handler share the chosen index: a press or a move sets it and
 * repaints, and any other action resets it to -1 so no letter is marked. The listener is called
 * only when the finger enters a different row, not on every move.
 */
package activity.hand.com.handapplication.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the contacts list: A to Z and '#' from top to bottom. Touching or sliding over
 * a letter reports it to the listener and marks it while the finger is down.
 */
public class SideBar extends View {
    /**
     * Screen order follows this array, and the touch index is an index into it, so changing its
     * length changes every row's height.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchLetterChangeListener {
        void letterChange(String s);
    }

    private OnTouchLetterChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the marked letter, or -1 when no finger is down; each new touch index is compared
     * with it so further moves within one row do not call the listener again.
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Scaled density makes the text size 12 scaled pixels, so it follows the user's font size
        // setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rows split the full height equally; for example, a height of 540 px gives 20 px per row.
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF7043") : Color.parseColor("#666666"));
            // Ascent is negative, so subtracting half of descent plus ascent shifts the baseline
            // until the glyph is centred vertically in its row.
            float y = rowHeight * i + rowHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y = 270 on a 540 px bar gives 270 / 540 * 27 = 13.5, which truncates to 13, the
        // letter N.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamping keeps a finger above the top or below the bottom on A or # instead of indexing
        // outside the array.
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The translucent dark background shows only while a finger is down.
                setBackgroundColor(Color.parseColor("#22000000"));
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.letterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
        }
        // Returning true for the down event keeps this view receiving the moves and the up that
        // follow.
        return true;
    }
}
