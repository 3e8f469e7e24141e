/* Stand-in for the mPaaS common MD5 helper: the lower-case hex MD5 of a string's UTF-8 bytes. */
package com.alipay.mobile.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MD5Util {

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
