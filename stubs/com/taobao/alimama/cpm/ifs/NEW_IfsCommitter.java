// Stand-in for the Alimama ad SDK's impression (ifs) committer: the hash of an impression URL that
// the video statistics logs carry, the MD5 hex of the URL ("" for none). Nothing is sent.
package com.taobao.alimama.cpm.ifs;

import java.security.MessageDigest;

public class NEW_IfsCommitter {

    public static String hashUrl(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
