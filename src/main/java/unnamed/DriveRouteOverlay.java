package unnamed;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.milavan.wireless.components.hybrid.rn.manager.amap.overlay.DrivingRouteOverlay;

/**
 * The driving route overlay of the courier map: the app's DrivingRouteOverlay, built from the
 * activity that shows it.
 */
public class DriveRouteOverlay extends DrivingRouteOverlay {

    public DriveRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end) {
        super(amap, path, start, end);
    }
}
