/*
 * Maps the image base module's string and dimension names onto the app's R resource ids, so module
 * code reads those ids through these nested holders.
 */
package com.alipay.mobile.beehive.imagebase;

import com.milavan.wireless.R;

/**
 * 图片服务基础模块的基础资源
 */
public final class ImageBaseResources {

    /**
     * Fields are non-final statics copied from R when the class initializes, so each holds the id
     * R assigned.
     */
    public static final class string {
        public static int app_name = R.string.app_name;
        public static int back = R.string.back;
        public static int cancel = R.string.cancel;
        public static int confirm = R.string.confirm;
        public static int loading = R.string.loading;
        public static int send = R.string.send;
        public static int take_photo = R.string.take_photo;
    }

    public static final class dimen {
        public static int emotion_default_height = R.dimen.emotion_default_height;
        public static int emotion_default_height_max = R.dimen.emotion_default_height_max;
        public static int emotion_default_height_min = R.dimen.emotion_default_height_min;
    }
}
