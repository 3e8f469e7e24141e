/*
 * Obscures a string by XOR-ing its default-charset bytes with a repeating key and Base64-encoding
 * the result. decode reverses both steps, because XOR with the same key restores the original
 * bytes.
 */
package com.milavan.wireless.components.channel;

import android.util.Base64;

/**
 * 字符串工具类 在使用XOR进行加解密的过程中，我们要明确：加密后的数据是字节流，而不是可显示的字符信息。
 * 为此我们通常在加密后用Base64对数据进行转码。还原过程应该是：先Base64解码，然后进行XOR解密
 */
public class StringXOR {

    /**
     * String To Base64 先将字符串按平台默认编码转为字节，然后进行XOR运算，再转BASE64
     * 
     * @param data
     *            要加密的字符串
     * @param key
     *            加密密钥
     */
    public static String encode(String data, String key) {
        byte[] orignalStringBytes = data.getBytes();
        byte[] keyBytes = key.getBytes();
        byte[] encryptedStringBytes = xor(orignalStringBytes, keyBytes);
        // Base64.DEFAULT wraps long output and ends it with a newline; decode with the same flag
        // accepts that form.
        String encryptedString = Base64.encodeToString(encryptedStringBytes, Base64.DEFAULT);

        return encryptedString;
    }

    /**
     * Base64 To String
     * 
     * @param encryptedString
     *            要解密的字符串
     * @param key
     *            解密密钥
     */
    public static String decode(String encryptedString, String key) {
        byte[] trasformedStringBytes = Base64.decode(encryptedString, Base64.DEFAULT);
        byte[] keyBytes = key.getBytes();
        byte[] decryptedStringBytes = xor(trasformedStringBytes, keyBytes);
        // Bytes are turned back into text with the platform default charset, so a round trip only
        // matches when encode used the same default.
        encryptedString = new String(decryptedStringBytes);

        return encryptedString;
    }

    /**
     * 异或计算.</br><b>请注意<b>，此处没有对key做<b>校验<b>，需要调用此函数的客户端程序，避免传入key为null，否则会导致NullPointException
     * 
     * @param data
     *            待加密的字节流
     * @param key
     *            加密所需要的键值
     */
    private static byte[] xor(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats cyclically: with a 3-byte key, data bytes 0 to 4 use key bytes
            // 0,1,2,0,1. Output length always equals input length.
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }
}
