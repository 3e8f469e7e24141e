/*
 * Turns a hybrid source-type array into a pair of flags: first whether the camera is wanted,
 * second whether the album is. A null or empty array enables both. Otherwise only the exact
 * strings camera and album set a flag, so an array like {"video"} yields (false, false).
 */
package com.milavan.wireless.components.hybrid.utils;

import android.support.v4.util.Pair;
import android.text.TextUtils;

public class HybridCameraUtil {

    public static Pair<Boolean, Boolean> parseCameraOrPhoto(String[] sourceType) {
        boolean needCamera = false, needAlbum = false;
        if (sourceType == null || sourceType.length == 0) {
            // 如果sourceType内没有任何参数，hy默认支持系统拍照和系统相册
            needCamera = true;
            needAlbum = true;
        } else {
            for (int i = 0; i < sourceType.length; i++) {
                String key = sourceType[i];
                if (!TextUtils.isEmpty(key)) {
                    switch (key) {
                        case "camera":
                            needCamera = true;
                            break;
                        case "album":
                            needAlbum = true;
                            break;
                    }
                }
            }
        }
        return new Pair<>(needCamera, needAlbum);
    }

}
