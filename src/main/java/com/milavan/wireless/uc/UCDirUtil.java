package com.milavan.wireless.uc;

import java.io.File;

/**
 * Tidies a UC core folder before it is searched: empty files (a broken extraction) and the empty
 * folders they leave are deleted; the folder given (level 0) itself stays.
 */
public class UCDirUtil {

    public static void clearDir(File dir, int level) {
        if (dir == null || !dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    clearDir(file, level + 1);
                }
            }
            String[] left = dir.list();
            if (level > 0 && (left == null || left.length == 0)) {
                dir.delete();
            }
        } else if (dir.length() == 0) {
            dir.delete();
        }
    }
}
