package activity.hand.com.handapplication.base;

/**
 * Like BaseCallback, with a second position.
 */
public interface BaseCallback3 {
    /**
     * param is untyped, so each receiver casts it itself.
     */
    void processData(Object param, int type, int position);
}
