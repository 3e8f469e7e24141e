/*
 * Downloads a text document over HTTP and, when the text is JSON with a data.bundleUpdate object,
 * also converts that object into a BundleUpdateData. fetchTestData calls downloadContent and
 * returns null for both of its failure results, null and the empty string.
 */
package com.taobao.update.test;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.bundle.BundleUpdateData;
import com.taobao.update.utils.UpdateUtils;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateTestHelper {

	/**
	 * Returns a TestData that always holds the raw body. bundleUpdateData stays unset when the
	 * body is not JSON or has no data.bundleUpdate, because any parse error is caught and ignored.
	 */
	public TestData fetchTestData(String url) {
		String content = downloadContent(url);
		if (TextUtils.isEmpty(content)) {
			return null;
		}

		TestData data = new TestData();
		data.content = content;

		try {
			JSONObject object = JSON.parseObject(content);
			if (object.getJSONObject("data") != null
					&& object.getJSONObject("data").getJSONObject("bundleUpdate") != null) {
				data.bundleUpdateData = UpdateUtils.jsonToObject(
						object.getJSONObject("data").getJSONObject("bundleUpdate"),
						BundleUpdateData.class);
			}
		} catch (Throwable t) {
		}

		return data;
	}

	private String downloadContent(String address) {
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(address);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(5000);
			urlConnection.connect();
			// Only status 200 yields a body. Any other status returns an empty string, while an
			// exception falls through to the null at the end.
			if (urlConnection.getResponseCode() == 200) {
				int b = 0;
				byte[] buff = new byte[1024];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				while (-1 != (b = urlConnection.getInputStream().read(buff))) {
					baos.write(buff, 0, b);
				}

				buff = baos.toByteArray();
				String result = new String(buff, "UTF-8");
				return result;
			}
			return "";
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return null;
	}
}
