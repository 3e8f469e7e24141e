/*
 * Finds files by name under a directory tree and computes hex-encoded message digests of file
 * contents. findFilesByName walks a directory recursively and fills a map that the caller
 * supplies. hashFile and hashFilePath feed a file through a MessageDigest in 8192-byte chunks and
 * format the result with toHexString. getDigest just hands off to hashFile.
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

public class FileNioUtil {
	public static char[] hexChar = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; ++i) {
			// Masking before the shift keeps negative bytes in the range 0 to 15, so byte 0xA5
			// gives index 10 ('a') and then 5, producing "a5".
			sb.append(hexChar[(b[i] & 240) >>> 4]);
			sb.append(hexChar[b[i] & 15]);
		}
		return sb.toString();
	}

	/**
	 * If several files share a target name, the one visited last replaces the earlier map entry; a
	 * missing root or a null directory listing adds nothing.
	 */
	public static void findFilesByName(File f, Map<String, String> mNameAndAbsolutePath, Set<String> targetFileName) {
		if (f.exists()) {
			if (f.isDirectory()) {
				File[] flists = f.listFiles();
				if (flists != null && flists.length > 0) {
					for (File ff : flists) {
						findFilesByName(ff, mNameAndAbsolutePath, targetFileName);
					}
				}
			} else {
				if (f.isFile()) {
					if (targetFileName.contains(f.getName())) {
						mNameAndAbsolutePath.put(f.getName(), f.getAbsolutePath());
					}
				}
			}
		}
	}

	public static String getDigest(File file, String algorithm) {
		return hashFile(file, algorithm);
	}

	public static String hashFile(File file, String algorithm) {
		String digestName = null;
		FileInputStream inputStream = null;

		String result;
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			inputStream = new FileInputStream(file);
			FileChannel ch = inputStream.getChannel();
			ByteBuffer buf = ByteBuffer.allocate(8192);

			// update consumes every flipped byte, so the buffer is cleared on each pass before the
			// next read refills it.
			while (ch.read(buf) != -1) {
				buf.flip();
				digest.update(buf);
				if (!buf.hasRemaining()) {
					buf.clear();
				}
			}

			byte[] digestBytes = digest.digest();
			digestName = toHexString(digestBytes);
			result = digestName;
			return result;
		} catch (Throwable t) {
			t.printStackTrace();
			result = digestName;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return result;
	}

	/**
	 * Works the same as hashFile, but opens the stream from a path string.
	 */
	public static String hashFilePath(String filePath, String algorithm) {
		String digestName = null;
		FileInputStream inputStream = null;

		String result;
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			inputStream = new FileInputStream(filePath);
			FileChannel ch = inputStream.getChannel();
			ByteBuffer buf = ByteBuffer.allocate(8192);

			while (ch.read(buf) != -1) {
				buf.flip();
				digest.update(buf);
				if (!buf.hasRemaining()) {
					buf.clear();
				}
			}

			byte[] digestBytes = digest.digest();
			digestName = toHexString(digestBytes);
			result = digestName;
			return result;
		} catch (Throwable t) {
			t.printStackTrace();
			result = digestName;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return result;
	}
}
