// Stand-in for the maker's downloader SDK: md5 of a file or a text.
package com.taobao.downloader.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class e {
    /** md5 of the text (UTF-8), lower-case hex; null for null */
    public static String mx(String text) {
        if (text == null) return null;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /** whether the file at path has the given md5 (hex, any case) */
    public static boolean en(String md5, String path) {
        if (md5 == null || path == null) return false;
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return md5.equalsIgnoreCase(hex.toString());
        } catch (Exception ex) {
            return false;
        }
    }
}
