/*
 * Returns the MD5 digest of a string as lowercase hexadecimal, or an empty string when the MD5
 * algorithm is unavailable.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util2 {
    public static transient volatile IpChange $ipChange;

    public static String md5(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("159d80a2", new Object[]{content});
        }
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII text the digest depends
            // on it; a null content throws NullPointerException, which is not caught.
            md5.update(content.getBytes());
            byte[] encryption = md5.digest();
            StringBuffer strBuf = new StringBuffer("");
            for (int j = 0; j < encryption.length; j++) {
                int aByte = encryption[j];
                // Bytes are signed, so -1 becomes 255 and prints as "ff"; values below 16 get a
                // leading zero, which gives 32 characters for the 16-byte digest.
                if (aByte < 0) {
                    aByte += 256;
                }
                if (aByte < 16) {
                    strBuf.append("0");
                }
                strBuf.append(Integer.toHexString(aByte));
            }
            result = strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger2.error("", "Md5Util exception", e);
        }
        return result;
    }
}
