// Stand-in for the Alimama (munion) SDK's helpers: md5 hex, URL escaping and a short stack trace.
package com.taobao.muniontaobaosdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtils {
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The throwable's frames from index start, at most count of them, one a line. */
    public static String getStackTraceString(Throwable th, int start, int count) {
        if (th == null) {
            return "";
        }
        StackTraceElement[] frames = th.getStackTrace();
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < frames.length && i < start + count; i++) {
            sb.append(frames[i]).append('\n');
        }
        return sb.toString();
    }
}
