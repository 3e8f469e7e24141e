/*
 * Builds storage paths for recorded media: one method returns a fixed folder under external
 * storage and creates it if absent, the other makes a timestamped file name with the given suffix.
 */
package com.taobao.android.miniaudio.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * usage: 视频工具类
 */

public class FileUtil {
    public static String videoSuffix = ".mp4";
    public static String audioSuffix = ".aac";

    /**
     * @desc 获取Taobao的根目录
     */
    public static String getTaobaoDirectory(Context context) {
        String status = Environment.getExternalStorageState();
        // When storage is not mounted, the user sees a toast and the caller gets null, so callers
        // must check for it.
        if (!Environment.MEDIA_MOUNTED.equals(status)) {
            Toast.makeText(context, "请查看您的SD卡是否存在！", Toast.LENGTH_SHORT).show();
            return null;
        }

        // 获取sd目录
        File sdDir = Environment.getExternalStorageDirectory();
        // 构造存储视频文件的目录
        File file = new File(sdDir.toString() + "/Taobao/");
        if (!file.exists()) {
            file.mkdir();
        }
        // The trailing slash lets callers append a generated file name directly.
        return sdDir.toString() + "/Taobao/";
    }

    public static String generateFileName(String suffix) {
        // Names have one-second resolution, so two calls within the same second return the same
        // name.
        return "TB_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + suffix;
    }
}
