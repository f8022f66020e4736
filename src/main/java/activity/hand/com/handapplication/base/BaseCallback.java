package activity.hand.com.handapplication.base;

/**
 * Hands an item and its position (or type) from an adapter back to its screen.
 */
public interface BaseCallback<T> {
    /**
     * MailListAdapter sends the row as param and 0 as position.
     */
    void processData(T param, int position);
}
