package activity.hand.com.handapplication.ui;

/**
 * Implemented by a tag adapter to say which tags start out selected when a FlowTagLayout in a
 * selecting mode builds its tags.
 */
public interface OnInitSelectedPosition {
    /**
     * True when the tag at this position starts out selected.
     */
    boolean isSelectedPosition(int position);
}
