package com.milavan.wireless.utils.pay;

/**
 * Base64 for the pay signer and the identity code: encodes to the standard alphabet, and decodes
 * keys that may be wrapped across lines (characters outside the alphabet are skipped).
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String str) {
        return java.util.Base64.getMimeDecoder().decode(str);
    }
}
