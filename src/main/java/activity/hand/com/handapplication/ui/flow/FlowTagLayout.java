/*
 * Turns each adapter item into a child view and wraps those children into rows, using the same
 * rule in measure and in layout. Selection is kept in a sparse array keyed by adapter position,
 * shared by reloadData and the tap handler: a reload clears it and reapplies the initial
 * selections, and each tap updates it before the listeners run. Initial selections are chosen only
 * while reloading, so setTagCheckedMode has to be called before setAdapter to affect them.
 */
package activity.hand.com.handapplication.ui.flow;

import activity.hand.com.handapplication.ui.OnInitSelectedPosition;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out its adapter's tag views left to right, starting a new row when the next tag does not
 * fit. Rebuilds the tags whenever the adapter's data changes. In a checked mode a tap selects
 * tags (the tag view gets setSelected) and the OnTagSelectListener hears the selected positions;
 * the OnTagClickListener hears every tap.
 */
public class FlowTagLayout extends ViewGroup {
    /** Taps select nothing. */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /** At most one tag is selected; tapping the selected tag clears it. */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    /** Each tap toggles its tag. */
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * Observed through mObserver while set; setAdapter moves the observer from the old adapter to
     * the new one.
     */
    private ListAdapter mAdapter;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * A position can stay in the array with the value false after it is toggled off, so readers
     * check the value and not just the key.
     */
    private final SparseBooleanArray mCheckedTags = new SparseBooleanArray();
    private OnTagSelectListener mOnTagSelectListener;
    private OnTagClickListener mOnTagClickListener;
    /** Set where a single choice must always stay made: tapping the selected tag keeps it. */
    boolean mKeepSingleChoice;
    /**
     * Any data change rebuilds every tag view and drops the current selection.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Also runs when the adapter is null, which just empties the layout.
        reloadData();
    }

    /**
     * Makes one view per adapter item. In a checked mode, an adapter that implements
     * OnInitSelectedPosition picks the tags that start selected (the first one only in single mode).
     */
    private void reloadData() {
        removeAllViews();
        mCheckedTags.clear();
        if (mAdapter == null) {
            return;
        }
        // No view is reused: each reload passes null as the convertView and adds whatever views
        // the adapter returns.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // The index is copied into a final variable so that each click listener keeps its own
            // position.
            final int position = i;
            final View tag = mAdapter.getView(i, null, this);
            // In single mode, indexOfValue(true) < 0 means nothing is selected yet. For example,
            // if the adapter reports positions 1 and 3, only position 1 starts selected.
            if (mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)
                    && (mTagCheckMode == FLOW_TAG_CHECKED_MULTI || mCheckedTags.indexOfValue(true) < 0)) {
                mCheckedTags.put(i, true);
                tag.setSelected(true);
            }
            // A view holds one click listener, so this one replaces any listener the adapter set
            // on the tag view.
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(tag, position);
                }
            });
            addView(tag);
        }
    }

    private void onTagTapped(View tag, int position) {
        if (mTagCheckMode != FLOW_TAG_CHECKED_NONE) {
            // The tapped tag's new state is the opposite of its stored state, or true in single
            // mode while mKeepSingleChoice is set. Example in single mode: tapping the selected
            // tag gives false and clears it, unless mKeepSingleChoice is set.
            boolean check = !mCheckedTags.get(position) || mKeepSingleChoice && mTagCheckMode == FLOW_TAG_CHECKED_SINGLE;
            if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                // In single mode every tag view and the whole array are cleared first, so only the
                // tapped position can end up marked.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(false);
                }
                mCheckedTags.clear();
            }
            mCheckedTags.put(position, check);
            tag.setSelected(check);
            if (mOnTagSelectListener != null) {
                List<Integer> selected = new ArrayList<>();
                // Collects the keys whose value is true, in ascending position order, because
                // SparseBooleanArray keeps its keys sorted.
                for (int i = 0; i < mCheckedTags.size(); i++) {
                    if (mCheckedTags.valueAt(i)) {
                        selected.add(mCheckedTags.keyAt(i));
                    }
                }
                // In single mode the list holds at most one position, and it is empty after the
                // selected tag is tapped off.
                mOnTagSelectListener.onItemSelect(this, selected);
            }
        }
        // The click listener runs in every mode, including none, and only after the selection has
        // been updated.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onItemClick(this, tag, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every tag fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins subtracts this layout's padding and the child's margins
            // itself, so no other used space is passed.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // This cast holds because the layout params overrides below give every child
            // MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row breaks only when it already holds a tag, so a tag wider than maxWidth still
            // gets a row of its own. Example: with maxWidth 300 and tags 120, 120 and 100 wide,
            // the third tag would make 340, so it starts row two.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row, which the loop never closes; with no visible children the height
        // stays 0.
        height += lineHeight;
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge inside the padding, in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as in onMeasure but checked against the final width, so the rows
            // match the measured ones when the two widths agree.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // Margins offset the child's box, while x and the row height advance by the full size
            // including margins.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes addView convert them through
        // generateLayoutParams(LayoutParams), which keeps the MarginLayoutParams casts valid.
        return p instanceof MarginLayoutParams;
    }
}
