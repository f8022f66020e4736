/*
 * Callback for a location lookup: failure, or longitude, latitude and city on success.
 */
package activity.hand.com.handapplication.http.interfaces;

public interface OnLocationListener {
    void onLocFail();
    void onLocSuccess(Double Lontitude, Double Latitude,String City);
}
