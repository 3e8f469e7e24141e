/*
 * Computes hex-encoded message digests of files and finds files by name under a directory tree.
 * fileDigest and fileDigestByPath stream a file through a MessageDigest in 8192-byte chunks and
 * pass the raw digest to toHexString. collectFilesByName stands alone and fills a map the caller
 * supplies.
 */
package com.milavan.wireless.soloader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;

public class FileDigest {


	/**
	 * Indexed by a 4-bit value from 0 to 15 to give its lowercase hex digit.
	 */
	public static char hexChar[] = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking before the shift keeps a negative byte's sign bits out of the index. Byte
			// 0xA5 (-91) gives 0xA0 >>> 4 = 10, so 'a', then 5, producing "a5".
			sb.append(hexChar[(b[i] & 0xf0) >>> 4]);
			sb.append(hexChar[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * Walks the tree depth-first and maps a file's simple name to its absolute path when that name
	 * is in names. A name found twice keeps the path visited last, and a missing path adds
	 * nothing.
	 */
	public static void collectFilesByName(File dir, Map<String, String> map, Set<String> names) {
		if (dir.exists()) {
			if (dir.isDirectory()) {
				File[] files = dir.listFiles();
				if (files != null && files.length  > 0) {
					for (File file: files) {
						collectFilesByName(file, map, names);
					}
				}
			} else if (dir.isFile() && names.contains(dir.getName())) {
				map.put(dir.getName(), dir.getAbsolutePath());
			}
		}
	}

	public static String fileDigest(File file, String algorithm) {
		FileInputStream in = null;
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			in = new FileInputStream(file);
			FileChannel ch = in.getChannel();
			ByteBuffer byteBuffer = ByteBuffer.allocate(8192);
			while(ch.read(byteBuffer) != -1) {
				byteBuffer.flip();
				// update consumes every remaining byte, so the buffer is always cleared before the
				// next read.
				md.update(byteBuffer);
				if (!byteBuffer.hasRemaining()) {
					byteBuffer.clear();
				}
			}
			result = toHexString(md.digest());
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ee) {
				ee.printStackTrace();
			}
		}
		return result;
	}


	public static String fileDigestByPath(String filePath, String algorithm) {
		FileInputStream in = null;
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			in = new FileInputStream(filePath);
			FileChannel ch = in.getChannel();
			ByteBuffer byteBuffer = ByteBuffer.allocate(8192);
			while(ch.read(byteBuffer) != -1) {
				byteBuffer.flip();
				md.update(byteBuffer);
				if (!byteBuffer.hasRemaining()) {
					byteBuffer.clear();
				}
			}
			result = toHexString(md.digest());
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ee) {
				ee.printStackTrace();
			}
		}
		return result;
	}
}
