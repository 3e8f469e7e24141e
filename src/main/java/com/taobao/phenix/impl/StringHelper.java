/*
 * Computes the lowercase hex MD5 digest of a string's UTF-8 bytes.
 */
package com.taobao.phenix.impl;

import java.security.MessageDigest;

public class StringHelper {

    /**
     * 计算字符串的MD5
     *
     * @param str 目标字符串
     * @return md5String
     */
    public static String md5(String str) {
        // Null input gives null. Any failure inside the try becomes a RuntimeException without the
        // original cause.
        if (str == null) {
            return null;
        }
        String mdString = null;
        try {
            // 添加获取MD5签名的代码
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes("utf-8"));
            byte[] bytes = md.digest();
            mdString = toHex(bytes);

        } catch (Exception e) {
            throw new RuntimeException("sign error !");
        }
        return mdString.toLowerCase();
    }

    /**
     * 将字节数组转换成16进制字符串的形式
     *
     * @param bArr 待转换的字节数组
     * @return 字节转换成16进制后的字符串
     */
    private static String toHex(byte[] bArr) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            // Masking turns a negative byte into 0..255. For example, byte -1 becomes 255, giving
            // "ff" rather than "ffffffff".
            String hex = Integer.toHexString(bArr[i] & 0xFF);
            // Padding keeps two characters per byte. For example, 10 gives "a", which becomes
            // "0a", so a 16-byte digest always yields 32 characters.
            if (hex.length() == 1) {
                sb.append("0").append(hex);
            } else {
                sb.append(hex);
            }
        }
        // toHex returns upper case, and md5 lowers it again before returning.
        return sb.toString().toUpperCase();
    }

}
