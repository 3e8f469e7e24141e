/*
 * Holds one shared string constant, the image recycle tag, for other code.
 */
package com.milavan.wireless.phenix.cache.memory;

import android.annotation.TargetApi;

@TargetApi(19)
public class ImageCacheAndPool {
  public static final String IMAGE_RECYCLE_TAG = "ImageRecycle";
}
