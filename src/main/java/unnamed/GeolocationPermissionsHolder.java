/*
 * Implements the geolocation marker by holding the platform's shared GeolocationPermissions
 * instance, fetched at construction.
 */
package unnamed;

import android.webkit.GeolocationPermissions;

public final class GeolocationPermissionsHolder implements GeolocationMarker {
    private GeolocationPermissions geolocationPermissions = GeolocationPermissions.getInstance();
}
