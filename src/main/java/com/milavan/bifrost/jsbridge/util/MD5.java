package com.milavan.bifrost.jsbridge.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The MD5 of a text as 32 lowercase hex digits (a bundle URL's folder name); "" on failure.
 */
public class MD5 {

    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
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
