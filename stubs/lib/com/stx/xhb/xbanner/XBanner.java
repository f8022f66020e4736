// Stand-in for XBanner: shows one banner page at a time in an image view that the XBannerAdapter loads,
// with the page's tip over its bottom edge; a horizontal swipe goes to the next or previous page
// (wrapping round) and a tap reports the page to the OnItemClickListener. It does not play by itself.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private final ImageView page;
    private final TextView tip;
    private final int touchSlop;
    private List<?> models = new ArrayList<>();
    private List<String> tips;
    private XBannerAdapter adapter;
    private OnItemClickListener listener;
    private int current;
    private float downX;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tip = new TextView(context);
        tip.setBackgroundColor(0x88000000);
        tip.setTextColor(0xFFFFFFFF);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad / 2, pad, pad / 2);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        show();
    }

    public void setData(List<?> models, List<String> tips) {
        this.models = models;
        this.tips = tips;
        current = 0;
        show();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        show();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void show() {
        if (models.isEmpty()) {
            page.setImageDrawable(null);
            tip.setVisibility(GONE);
            return;
        }
        if (adapter != null) {
            adapter.loadBanner(this, models.get(current), page, current);
        }
        String text = tips != null && current < tips.size() ? tips.get(current) : null;
        tip.setText(text);
        tip.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !models.isEmpty()) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                // Jumps to the new page and wraps round. With 3 pages, a left swipe on page 2
                // gives (2+1+3)%3 = 0, and a right swipe on page 0 gives 2. The library slides
                // between pages.
                current = (current + (dx < 0 ? 1 : -1) + models.size()) % models.size();
                show();
            } else if (listener != null) {
                listener.onItemClick(this, current);
            }
        }
        return true;
    }
}
