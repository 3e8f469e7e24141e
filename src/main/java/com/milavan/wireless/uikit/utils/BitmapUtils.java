package com.milavan.wireless.uikit.utils;

import android.os.Environment;

import java.io.File;

/**
 * 图片工具类
 */
public class BitmapUtils {

    //图片存储的本地位置
    public static String PATH_HOME_IMAGE = Environment.getExternalStorageDirectory() + File.separator
            + "milavan" + File.separator + "images" + File.separator;
    //图片半边类型的枚举
    public enum HalfType {
        /**
         * Reordering these constants changes their ordinal() values.
         */
        LEFT,RIGHT,TOP,BOTTOM,ALL;
    }
}
