/*
 * Converts strings to UTF-8 bytes, and converts between byte arrays and uppercase hex text at two
 * characters per byte.
 */
package com.dorsarix.tools.networking;

import android.util.Log;

public class HexUtils {
    private static final String TAG = "m";

    /**
     * getBytes直接转化Byte，也可以先getBytes转Hex再由Hex转Byte
     * getBytes默认使用 UTF-8 编码
     */
    public static byte[] getBytes(String str) {
        // Stays an empty array if encoding throws, including for a null str, because the
        // NullPointerException is caught and logged.
        byte[] bytes = new byte[0];
        try {
            bytes = str.getBytes("UTF-8");
        } catch (Throwable e) {
            Log.e(TAG, "getBytes error", e);
        }
        return bytes;
    }

    /**
     * 16进制转 byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }
        char[] charArray = hexString.toCharArray();
        // Integer division drops a trailing odd character, so "ABC" yields one byte, taken from
        // "AB".
        byte[] bytes = new byte[charArray.length / 2];
        for (int i = 0; i < bytes.length; i++) {
            int firstChar = Character.digit(charArray[i * 2], 16) << 4;
            int secondChar = Character.digit(charArray[i * 2 + 1], 16);
            // Maps 128..255 into the signed byte range: "FF" gives 0xF0 | 0x0F = 255, which is
            // stored as 255 - 256 = -1.
            bytes[i] = (byte) ((firstChar | secondChar) > 127 ? ((firstChar | secondChar) - 256) : (firstChar | secondChar));
        }
        return bytes;
    }

    /*
     * byte[] 转 16 进制
     */
    private final static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toHex(byte[] b) {
        if (b == null || b.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // The mask after the shift removes sign extension: byte -1 shifted right is still -1,
            // and & 0x0f gives 15, which maps to 'F'.
            sb.append(hexDigits[(b[i] >> 4) & 0x0f]);
            sb.append(hexDigits[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
