/*
 * Launches a fixed share-receiving activity in another app, handing it the caller's extras plus
 * identifying fields and an MD5 checksum. sendToWwApp builds the intent, buildCheckSum joins the
 * package name and source, md5 hashes that string, and toHexString renders the digest as lowercase
 * hex.
 */
package com.alibaba.mobileim.sdk.channel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 消息发送渠道
 *
 */
public class MessageChannel {
	private static final String logTag = MessageChannel.class.getSimpleName();
	/**
	 * Lookup table for toHexString: index n (0 to 15) yields its lowercase hex digit.
	 */
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 发送内容到接收分享的应用
	 * 
	 * @param from
	 *            来源渠道
	 */
	public static boolean sendToWwApp(Context ctx, String from, Bundle extras,
			int appSDKver) {
		// Stays false unless startActivity returns without throwing.
		boolean done = false;
		// An empty from is rejected because it feeds the checksum; extras and appSDKver are not
		// checked.
		if (ctx == null || TextUtils.isEmpty(from)) {
			Log.w(logTag, "send fail, invalid arguments");
		} else {
			Intent intent = new Intent();
			intent.setClassName("com.alibaba.mobileim",
					"com.alibaba.mobileim.ui.sharereceive.ThridAppShareReceiveActivity");
			// Caller extras go in first, so the four message_* keys written after them replace any
			// same-named entries.
			if (extras != null) {
				intent.putExtras(extras);
			}
			// Verify message channel;
			intent.putExtra("message_from", from);
			intent.putExtra("message_packagename", ctx.getPackageName());
			intent.putExtra("message_sdk_version", appSDKver);
			// The checksum is derived from the same package name and source placed under the keys
			// just above, so these must change together.
			intent.putExtra("message_check_sum",
					buildCheckSum(ctx.getPackageName(), from));

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try {
				ctx.startActivity(intent);
				done = true;
			} catch (ActivityNotFoundException e) {
				// A missing target activity is logged and reported as false rather than thrown.
				Log.w(logTag, e);
			}
		}

		return done;
	}

	private static String buildCheckSum(String packageName, String from) {
		StringBuffer sb = new StringBuffer();
		if (packageName != null) {
			sb.append(packageName);
		}
		sb.append(from);
		// The hash input is the plain concatenation: package "a.b" and from "key" give
		// md5("a.bkey").
		return md5(packageName + from);
	}

	private static String md5(String string) {
		if (string == null) {
			return null;
		}

		// Stays null if the MD5 algorithm is unavailable, so callers can receive null.
		String res = null;
		try {
			MessageDigest msgDigest = MessageDigest.getInstance("MD5");
			msgDigest.reset();
			// getBytes uses the platform default charset, so non-ASCII input is hashed in that
			// encoding.
			msgDigest.update(string.getBytes());
			res = toHexString(msgDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return res;

	}

	private static String toHexString(byte[] b) { 
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Each byte becomes two characters, high nibble first, so byte 0xA3 gives "a3".
			// Masking before the shift keeps the sign extension of negative bytes out of the
			// index.
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);  
			sb.append(HEX_DIGITS[b[i] & 0x0f]);  
		}
		return sb.toString();  
	}  

}
