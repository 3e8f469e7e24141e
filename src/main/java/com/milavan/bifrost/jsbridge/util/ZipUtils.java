package com.milavan.bifrost.jsbridge.util;

import com.taobao.milavan.util.FileUtils;

/**
 * Unpacks a downloaded bundle archive; the work is FileUtils'.
 */
public class ZipUtils {

    public static void UnZipFolder(String zipFilePath, String targetFolder) throws Exception {
        FileUtils.UnZipFolder(zipFilePath, targetFolder);
    }
}
