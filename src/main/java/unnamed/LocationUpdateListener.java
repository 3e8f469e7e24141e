/*
 * Callback receiving a location's type and level with its coordinates.
 */
package unnamed;

public interface LocationUpdateListener {

    void onLocationUpdated(String type, int level, double latitude, double longtude);
}
