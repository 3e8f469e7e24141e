/*
 * Encodes text by XOR-ing its bytes with a repeating key and wrapping the result in Base64; decode
 * undoes both steps, because XOR with the same key reverses itself.
 */
package com.milavan.wireless.security.channel;

import android.util.Base64;

public class StringXOR {

	public static String encode(String strSource, String strKey) {
		return Base64.encodeToString(xorWithKey(strSource.getBytes(), strKey.getBytes()), Base64.DEFAULT);
	}

	public static String decode(String strEncrypted, String strKey) {
		byte[] byteSource = Base64.decode(strEncrypted, Base64.DEFAULT);
		return new String(xorWithKey(byteSource, strKey.getBytes()));
	}

	private static byte[] xorWithKey(byte[] bytes, byte[] key) {
		byte[] out = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// The key repeats cyclically: with a 3-byte key, byte 4 uses key[1]; an empty key
			// makes the modulo throw ArithmeticException.
			out[i] = (byte) (bytes[i] ^ key[i % key.length]);
		}
		return out;
	}
}
