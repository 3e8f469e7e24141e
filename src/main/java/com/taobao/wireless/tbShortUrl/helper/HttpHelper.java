/*
 * Sends a URL to a remote short-URL service over HTTP GET and returns the service's reply. Each
 * public method UTF-8 percent-encodes the caller's URL into a query string and builds a connection
 * with getHttpConnection. It then hands the connection to httpAction, which reads the whole
 * response body as the result. The Ori methods use fixed request paths, and the others take their
 * endpoint from getEncodeServerUrl or getDecodeServerUrl. A null input is returned as is, and any
 * IOException while opening or reading is logged and turns the result into null.
 */
package com.taobao.wireless.tbShortUrl.helper;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpHelper {
	public static String encodeByOriRemoteServer(String url) {
		// Starts as the input, so a null url comes back unchanged; the branches below replace it
		// with the body or with null.
		String result = url;
		if (url != null && url != "") {
			HttpURLConnection httpConnection = null;
			try {
				// URLEncoder escapes reserved characters, so "a/b?c=1" becomes "a%2Fb%3Fc%3D1" and
				// cannot break the outer query string apart.
				String requestURL = "http://tb.cn/shorturl/ajax/transform.htm?url="
						+ URLEncoder.encode(url, "utf-8");
				httpConnection = getHttpConnection(requestURL);
			} catch (IOException e) {
				Log.e("http-action:",
						"init encode httpConnection error,detail:", e);
				e.printStackTrace();
			}

			// httpConnection is still null when the address was malformed or openConnection
			// failed, and that case also yields null.
			if (httpConnection != null) {
				try {
					result = httpAction(httpConnection, url);
				} catch (IOException e) {
					Log.e("http-action:",
							"encode httpConnection invoke error,detail:", e);
					e.printStackTrace();
					result = null;
				}
			}
			else {
				result = null;
			}

		}
		return result;
	}
	
	public static String decodeByOriRemoteServer(String url) {
		String result = url;
		if (url != null && url != "") {
			HttpURLConnection httpConnection = null;
			try {
				String requestURL = "http://tb.cn/shorturl/ajax/querySourceUrl.htm?shorturl="
						+ URLEncoder.encode(url, "utf-8");
				httpConnection = getHttpConnection(requestURL);
			} catch (IOException e) {
				Log.e("http-action:",
						"init decode httpConnection error,detail:", e);
				e.printStackTrace();
			}
			
			if (httpConnection != null) {
				try {
					result = httpAction(httpConnection, url);
				} catch (IOException e) {
					Log.e("http-action:",
							"decode httpConnection invoke error,detail:", e);
					e.printStackTrace();
					result = null;
				}
			}
			else {
				result = null;
			}
			
		}
		return result;
	}
	
	public static String encodeByRemoteServer(String url) {
		String result = url;
		if (url != null && url != "") {
			HttpURLConnection httpConnection = null;
			String encodeServerUrl = getEncodeServerUrl();
			try {
				String params = "url="
						+ URLEncoder.encode(url, "utf-8");
				// The endpoint already ends at the path, so "?" plus "url=" and the encoded value
				// form the whole query.
				String requestURL = encodeServerUrl + "?" + params;
				httpConnection = getHttpConnection(requestURL);
			} catch (IOException e) {
				Log.e("http-action:",
						"init encode httpConnection error,detail:", e);
				e.printStackTrace();
				
			}

			if (httpConnection != null) {
				try {
					result = httpAction(httpConnection, url);
				} catch (IOException e) {
					Log.e("http-action:",
							"encode httpConnection invoke error,detail:", e);
					e.printStackTrace();
					result = null;
				}
			}
			else {
				result = null;
			}

		}
		return result;
	}	
	
	
	public static String decodeByRemoteServer(String url) {
		String result = url;
		if (url != null && url != "") {
			HttpURLConnection httpConnection = null;
			String decodeServerUrl = getDecodeServerUrl();
			try {
				String params = "url="
						+ URLEncoder.encode(url, "utf-8");
				String requestURL = decodeServerUrl + "?" + params;
				httpConnection = getHttpConnection(requestURL);
			} catch (IOException e) {
				Log.e("http-action:",
						"init decode httpConnection error,detail:", e);
				e.printStackTrace();
			}
			
			if (httpConnection != null) {
				try {
					result = httpAction(httpConnection, url);
				} catch (IOException e) {
					Log.e("http-action:",
							"decode httpConnection invoke error,detail:", e);
					e.printStackTrace();
					result = null;
				}
			}
			else {
				result = null;
			}
			
		}
		return result;
	}
	
	/**
	 * Builds the endpoint piece by piece; ":80" is the HTTP default port, so spelling it out
	 * changes nothing.
	 */
	private static String getEncodeServerUrl() {
		String result = "";
		StringBuffer tempSB = new StringBuffer();
		tempSB.append("http")
		      .append("://")
		      .append("tb.cn")
		      .append(":")
		      .append("80")
		      .append("/shorturl/ajax/transformImplicit.htm");
		result = tempSB.toString();
		return result;
	}
	
	private static String getDecodeServerUrl() {
		String result = "";
		StringBuffer tempSB = new StringBuffer();
		tempSB.append("http")
		      .append("://")
		      .append("tb.cn")
		      .append(":")
		      .append("80")
		      .append("/shorturl/querySourceUrlImplicit.htm");
		result = tempSB.toString();
		return result;
	}

	/**
	 * Only configures the connection, because openConnection does not contact the server; that
	 * happens at httpAction's connect call. A malformed address throws MalformedURLException,
	 * which is an IOException the callers catch.
	 */
	private static HttpURLConnection getHttpConnection(String requestURL) throws IOException {
		URL requestUrl = new URL(requestURL);
		HttpURLConnection httpConnection = (HttpURLConnection) requestUrl.openConnection();
		httpConnection.setDoInput(true);
		httpConnection.setUseCaches(false);
		httpConnection.setInstanceFollowRedirects(true);
		httpConnection.setRequestProperty("Content-Type",
				"application/x-java-serialized-object");
		return httpConnection;
	}

	/**
	 * Decodes the body as GBK whatever charset the server declares. getInputStream throws an
	 * IOException for HTTP error statuses such as 404, which the callers turn into null.
	 */
	private static String httpAction(HttpURLConnection httpConnection, String url)
			throws IOException {
		String result = "";
		BufferedReader in = null;
		try {
		httpConnection.connect();
		
		in = new BufferedReader(new InputStreamReader(
				httpConnection.getInputStream(), "GBK"));
		StringBuffer sb = new StringBuffer();
		String line;
		// readLine drops line terminators, so a multi-line body is joined into one string; each
		// line is also echoed to standard output.
		while ((line = in.readLine()) != null) {
			System.out.println(line);
			sb.append(line);
		}

		result = sb.toString();
		} finally {
			// The nested finally makes disconnect run even when close itself throws.
			try {
				if (in != null) {
					in.close();
				}
			} finally {
				httpConnection.disconnect();
			}
		}

		return result;
	}

}
