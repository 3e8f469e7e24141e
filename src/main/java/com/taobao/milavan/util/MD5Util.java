/*
 * Computes MD5 digests of text, either as 32-character lowercase hex strings or as raw 16-byte
 * arrays, and derives a file name from a URL. The getMD5Value overloads default the salt to "" and
 * the encoding to "utf-8" before the three-argument form hashes and calls toHexString.
 * getMD5Digest does the same hashing but returns the bytes. getMD5FileName joins two query values
 * when its pattern matches and otherwise falls back to the MD5 hex.
 */
package com.taobao.milavan.util;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MD5Util {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "MD5Util";
    public static final String IM_MD5_TAG = "IM_MD5Util";

    /**
     * Captures the text after "filename=" up to the next "&", and then the text after a later
     * "thumbnail=" up to the following "&"; both values need a trailing "&".
     */
    private static final Pattern sPattern = Pattern.compile(".*filename=(.+?)&.*thumbnail=(.+?)&");

    public static String getMD5FileName(String taoBaoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("4e10a2a0",
                    new Object[]{taoBaoUrl}));
        } else {
            if (!TextUtils.isEmpty(taoBaoUrl)) {
                Matcher matcher = sPattern.matcher(taoBaoUrl);

                if (matcher.find()) {
                    StringBuilder fileName = new StringBuilder(matcher.group(1))
                            .append(matcher.group(2));
                    return fileName.toString();
                }
            }
            // A null or empty URL also ends up here; null text makes getMD5Value return null.
            return getMD5Value(taoBaoUrl);
        }
    }

    public static String getMD5Value(String plainText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fcabda26",
                    new Object[]{plainText});
        } else {
            return getMD5Value(plainText, "");
        }
    }

    public static String getMD5Value(String plainText, String salt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("ab3a281c",
                    new Object[]{plainText, salt}));
        } else {
            return getMD5Value(plainText, salt, "utf-8");
        }
    }

    /**
     * Hashes plainText followed by salt, encoded with encoding: "abc" with salt "x" hashes the
     * bytes of "abcx". Returns null if either text or salt is null, the encoding is unknown, or
     * MD5 is unavailable.
     */
    public static String getMD5Value(String plainText, String salt, String encoding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f3692492",
                    new Object[]{plainText, salt, encoding});
        } else {
            //check
            if (plainText == null || salt == null) {
                return null;
            }
            //add salt
            plainText += salt;
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.reset();
                try {
                    messageDigest.update(plainText.getBytes(encoding));
                } catch (UnsupportedEncodingException e) {
                    Log.e(IM_MD5_TAG, e.getMessage(), e);
                    return null;
                }
                byte[] resultByte = messageDigest.digest();
                // MD5 gives 16 bytes, hence 32 hex characters.
                return toHexString(resultByte);

            } catch (NoSuchAlgorithmException e) {
                Log.e(IM_MD5_TAG, e.getMessage(), e);
                return null;
            } catch (Throwable e) {
                Log.e(IM_MD5_TAG, e.getMessage(), e);
                return null;
            }
        }
    }

    public static String toHexString(byte[] md5Bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ecf228e1",
                    new Object[]{md5Bytes});
        } else {
            //byte[] value convert to hex string,length equals to value length * 2
            /*
             * 1byte = 8bit = 2HEX ; so output string length is
             * 2*count of byte 's length
             */
            StringBuilder fd = new StringBuilder(2 * md5Bytes.length);
            // Each byte gives two digits, high nibble first. The masks also drop the sign bits
            // added by promotion to int: byte 0xA3 (-93) gives 0xA0 >>> 4 = 10 -> 'a' and 3 ->
            // '3', so "a3". A null array throws NullPointerException.
            for (int i = 0; i < md5Bytes.length; i++) {
                fd.append(HEX_DIGITS[(md5Bytes[i] & 0xf0) >>> 4]);
                fd.append(HEX_DIGITS[md5Bytes[i] & 0x0f]);
            }
            return fd.toString();
        }
    }

    /**
     * Declared after toHexString but filled during class initialization, before any static method
     * can run.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * byte[]
     *
     * @return bytes
     */
    public static byte[] getMD5Byte(String plainText) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((byte[]) ipChange.ipc$dispatch("dc6a62dc",
                    new Object[]{plainText}));
        } else {
            return getMD5Digest(plainText, "", "utf-8");
        }
    }

    /**
     * Follows the same steps as the three-argument getMD5Value but returns the raw 16-byte digest
     * and logs under TAG. It gives null for null text or salt, an unknown encoding, or any
     * failure.
     */
    public static byte[] getMD5Digest(String plainText, String salt, String encoding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((byte[]) ipChange.ipc$dispatch("d0f22df1",
                    new Object[]{plainText, salt, encoding}));
        } else {
            //check
            if (plainText == null || salt == null) {
                return null;
            }
            //add salt
            plainText += salt;
            MessageDigest messageDigest;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.reset();
                try {
                    messageDigest.update(plainText.getBytes(encoding));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage(), e);
                    return null;
                }
                return messageDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, e.getMessage(), e);
                return null;
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage(), e);
                return null;
            }
        }
    }
}
