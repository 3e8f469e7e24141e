/*
 * Turns a string into a mixed 32-bit int hash and its decimal text; null or empty input gives "0".
 */
package com.milavan.wireless.utils;

public class HashUtil {


	public static int FNVHash1(String data) {
		final int p = 16777619;
		// The long literal is above Integer.MAX_VALUE and wraps to a negative int; the later
		// multiplies and shifts also wrap silently.
		int hash = (int)2166136261L;
		for (int i = 0; i < data.length(); i++)
			hash = (hash ^ data.charAt(i)) * p;
		hash += hash << 13;
		hash ^= hash >> 7;
		hash += hash << 3;
		hash ^= hash >> 17;
		hash += hash << 5;
		return hash;
	}

	public static String genMessageHash(String msgid) {
		String hash = "0";
		if (msgid != null && msgid.length() != 0) {
			int config_hash = HashUtil.FNVHash1(msgid);
			hash = String.valueOf(config_hash);
		}
		return hash;
	}

}
