// Stand-in for the IM SDK's helpers (com.alibaba.mobileim.channel.util): the local file name a
// downloaded medium is kept under, the md5 of its URL.
package com.alibaba.mobileim.channel.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class WXUtil {

    public static String getMD5FileName(String url) {
        if (url == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, md5.digest(url.getBytes("UTF-8"))));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
