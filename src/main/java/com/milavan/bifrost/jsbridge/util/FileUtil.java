package com.milavan.bifrost.jsbridge.util;

import com.taobao.milavan.util.FileUtils;

import java.io.File;
import java.io.InputStream;

/**
 * The bridge's file helpers for its downloaded bundles; the work is FileUtils'.
 */
public class FileUtil {

    public static boolean isFileExist(String path) {
        return FileUtils.isExists(path);
    }

    public static boolean deleteDirectory(String dirPath) {
        return FileUtils.deleteDirectory(dirPath);
    }

    /** The file's text, or null when it can't be read. */
    public static String file2String(File file) {
        return file == null ? null : FileUtils.file2String(file.getPath());
    }

    public static String file2String(InputStream in) {
        return FileUtils.file2String(in, "UTF-8");
    }
}
