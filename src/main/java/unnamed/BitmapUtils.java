package unnamed;

/**
 * The app's bitmap helpers (com.milavan.wireless.utils.BitmapUtils) under the name the logistic
 * views import.
 */
public class BitmapUtils extends com.milavan.wireless.utils.BitmapUtils {
}
