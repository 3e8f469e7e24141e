/*
 * Feature IDs, which CameraFeature also uses as activity request codes.
 */
package com.milavan.wireless.wangxin.feature;

public class Consts {
    public static final int IMAGE_FEATURE_ID = 1;
    public static final int CAMERA_FEATURE_ID = 2;
}
