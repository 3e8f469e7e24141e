package unnamed;

import com.milavan.wireless.components.imageloader.AnimTypeMaps;

/**
 * The image loader's controller listener (AnimTypeMaps) under the name ImageLoader2 uses.
 */
public class ImageControllerListener extends AnimTypeMaps {
}
