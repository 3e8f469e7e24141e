/*
 * Builds resized-image URLs for recognised CDN images by appending a size-and-quality suffix, and
 * turns local paths into file URIs.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import java.net.URL;

public class ThumbnailsUtil {

	static public final int PIC_SMALL_SIZE = 200;
	static public final int PIC_BIG_SIZE = 400;

	/**
	 * 获取CDN图片的缩略图地址
	 */
	static public String getCutCdnThumbURL(String pictureUrl, int w, int h,
			boolean square) {
		// Non-CDN or already-suffixed URLs come back unchanged. Otherwise "…/a.jpg" with w=h=200
		// and square=true becomes "…/a.jpg_200x200xzq90.jpg".
		String path = pictureUrl;
		if (isCdnImage(pictureUrl)) {
			StringBuilder strBuf = new StringBuilder();
			strBuf.append(path);
			boolean hasSize = false;

			int index = pictureUrl.lastIndexOf("_");
			if (index >= 0) {
				String temp = pictureUrl.substring(index + 1);
				hasSize = temp.matches("\\d+x\\d+.*(\\.jpg)?");
			}
			if (!hasSize) {
				strBuf.append("_");
				strBuf.append(w);
				strBuf.append("x");
				strBuf.append(h);
				if (square) {
					strBuf.append("xz");
				}
				strBuf.append("q90");
				strBuf.append(".jpg");
			}

			path = strBuf.toString();
		}

		return path;
	}

	public static String getCustomCdnThumbURL(String pictureUrl, int size) {
		return getCutCdnThumbURL(pictureUrl, size, size, false);
	}

	public static String makeLocalUri(String path) {
		return "file://" + path;
	}

	/**
	 * True only when the string parses as a URL, its authority contains one of the two CDN host
	 * fragments, and the text after the last underscore does not already look like a WxH or
	 * qNN.jpg suffix.
	 */
	private static boolean isCdnImage(String url) {
		boolean result = false;
		URL urlObj = null;
		try {
			// 校验是否是http地址链接
			urlObj = new URL(url);
		} catch (Exception e) {
			// 无需处理
		}

		if (urlObj != null) {
			String host = urlObj.getAuthority();
			if (!TextUtils.isEmpty(host)
					&& (host.contains("taobaocdn") || host.contains("alicdn"))) {
				// 判断是否是原始图片
				int index = url.lastIndexOf("_");
				if (index >= 0) {
					String endStr = url.substring(index + 1);
					if (!endStr.matches("(\\d+x\\d+.*)|([qQ]\\d+\\.jpg)")) {
						result = true;
					}
				} else {
					result = true;
				}
			}
		}
		return result;
	}
}
