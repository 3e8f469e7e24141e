/*
 * Callback receiving a new latitude and longitude pair.
 */
package unnamed;

public interface LocationChangeListener {

    void onLocationChanged(double latitude, double longitude);
}
