package com.milavan.wireless.utils.file;

import java.io.File;
import java.io.FileFilter;

/**
 * The app's file helpers (those of com.taobao.milavan.util.FileUtils), with the paths of a
 * folder's files.
 */
public class FileUtils extends com.taobao.milavan.util.FileUtils {

    /**
     * The absolute paths of the files directly in the folder that the filter accepts; null when the
     * folder is missing or none is accepted.
     */
    public static String[] getSubFilePath(String dirPath, FileFilter filter) {
        if (dirPath == null) {
            return null;
        }
        File[] files = new File(dirPath).listFiles(filter);
        if (files == null || files.length == 0) {
            return null;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }
}
