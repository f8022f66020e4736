package activity.hand.com.handapplication.base;

/**
 * Told when a location fix has been stored.
 */
public interface LocationListener {
    /**
     * Takes no arguments, so listeners read the stored location themselves.
     */
    void onLocComplete();
}
