/*
 * View that shows or hides a location and reports whether location is enabled.
 */
package unnamed;

public interface LocationView {

    void showLocation(double latitude, double longitude);

    boolean isLocationEnabled();

    void hideLocation();
}
