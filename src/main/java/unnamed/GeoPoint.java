package unnamed;

import com.milavan.wireless.utils.pojo.LatLng;

/**
 * A shown position, kept and saved as a LatLng.
 */
public class GeoPoint extends LatLng {
}
