/*
 * Builds the absolute path of a database file in the app's cache, using the external cache
 * directory when the Context returns one and the internal cache directory when it returns null.
 */
package com.taobao.acds.database;

import android.content.Context;

import com.taobao.acds.utils.ACDSLogger;

import java.io.File;

/**
 * 该类用于Android平台下工具性功能的封装
 */
public class PathUtils {

    /**
     * 取得存储主数据库文件的路径
     *
     * @return
     */
    public static String getDatabasePath(Context context, String dbName) {
        String path;

        // A null context or name gives a null path after a debug log, not an exception, so callers
        // must handle null.
        if (context == null || dbName == null) {
            path = null;
            ACDSLogger.debug("PathUtils",
                    "getDatabasePath failed, context:" + context + "; dbName:" + dbName);
        } else {
            File dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
            // For example a cache directory of /x/cache and dbName "acds.sqlite" give
            // "/x/cache/acds.sqlite".
            path = new File(dir, dbName).getAbsolutePath();
        }
        return path;
    }

}
