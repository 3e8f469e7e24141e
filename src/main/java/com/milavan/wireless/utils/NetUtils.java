/*
 * Fetches HTTP GET responses with HttpURLConnection, either buffered fully in memory or streamed
 * to a file under external storage. Both httpGet overloads only decode the bytes that httpGetByte
 * downloads. httpGetFile repeats the same connection setup with a much longer read timeout. Each
 * method logs a failure and signals it through its return value (null or false) instead of
 * throwing.
 */
package com.milavan.wireless.utils;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

	/**
	 * Returns the whole response body, or null on any exception, including error statuses that
	 * make getInputStream throw. Both timeouts are one second, so slow servers also yield null.
	 */
	public static byte[] httpGetByte(String reqURL) {

		InputStream inputStream = null;
		try {

			HttpURLConnection conn = (HttpURLConnection) new URL(reqURL)
					.openConnection();// 建立連接到服务器
			conn.setDoOutput(false);// 不生成輸出
			conn.setDoInput(true);// 生成輸力
			conn.setRequestMethod("GET");// 设定傳送方式为GET
			conn.setConnectTimeout(1000);// 连接逾時时间
			conn.setReadTimeout(1000);// 请求逾時时间
			conn.setInstanceFollowRedirects(true);
			conn.connect();

			inputStream = conn.getInputStream();// 获得响应流输入

			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[2048];
			int len = -1;
			// Copies in 2048-byte chunks until read returns -1 at end of stream, so the full body
			// ends up in memory.
			while ((len = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}

			if (conn != null) {
				conn.disconnect();
			}

			return outStream.toByteArray();
		} catch (Exception e) {

			Log.e("milavan", "NetUtils.httpGetByte fail, reqURL=" + reqURL, e);
			e.printStackTrace();
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Decodes as UTF-8 and returns null when the download fails.
	 */
	public static String httpGet(String reqURL) {
		return httpGet(reqURL, "UTF-8");
	}

	/**
	 * @param charset
	 *            字符编码
	 */
	public static String httpGet(String reqURL, String charset) {
		String responseContent = null;
		try {
			byte[] bytes = NetUtils.httpGetByte(reqURL);
			if (bytes != null) {
				responseContent = new String(bytes, charset);
			}
		} catch (Exception e) {

			Log.e("milavan", "NetUtils.httpGet fail", e);
			e.printStackTrace();
		}
		return responseContent;
	}

	/**
	 * @param fileName
	 *            到本地SD或手机内部的文件名
	 */
	public static boolean httpGetFile(String reqURL, String fileName) {

		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {

			HttpURLConnection conn = (HttpURLConnection) new URL(reqURL)
					.openConnection();// 建立連接到服务器
			conn.setDoOutput(false);// 不生成輸出
			conn.setDoInput(true);// 生成輸力
			conn.setRequestMethod("GET");// 设定傳送方式为GET
			conn.setConnectTimeout(1000);// 连接逾時时间
			// 1,800,000 ms is thirty minutes, letting a large download wait far longer between
			// reads than httpGetByte's one second.
			conn.setReadTimeout(1800000);// 请求逾時时间
			conn.setInstanceFollowRedirects(true);
			conn.connect();

			inputStream = conn.getInputStream();// 获得响应流输入

			if (inputStream != null) {
				// fileName is resolved against the external storage root, so any subdirectory in
				// it must already exist; otherwise opening the stream throws and false is
				// returned.
				File file = new File(Environment.getExternalStorageDirectory(),
						fileName);
				fos = new FileOutputStream(file);

				byte[] buffer = new byte[2048];
				int len = -1;
				while ((len = inputStream.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
			}

			if (conn != null) {
				conn.disconnect();
			}

			return true;
		} catch (Exception e) {

			Log.e("milavan", "NetUtils.httpGetFile fail", e);
			e.printStackTrace();
			return false;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}

	}

}
