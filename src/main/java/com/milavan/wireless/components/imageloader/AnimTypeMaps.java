package com.milavan.wireless.components.imageloader;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * The listener that an image load with listener hands to the Fresco controller: it hears the
 * load's submit, final image, failure and release events.
 */
public class AnimTypeMaps extends BaseControllerListener<ImageInfo> {
}
