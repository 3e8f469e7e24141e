package com.milavan.wireless.cdss.comon;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of a string's UTF-8 bytes; "" if the digest is unavailable.
 */
public class MD5Util {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
