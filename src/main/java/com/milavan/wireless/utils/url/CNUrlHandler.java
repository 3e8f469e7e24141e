/*
 * Recognizes URLs whose scheme is SCHEME_MILAVAN and whose host is HOST_GUOGUO, and unwraps the
 * target URL carried as JSON in their REF query parameter.
 */
package com.milavan.wireless.utils.url;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 菜鸟url统一处理
 */
public class CNUrlHandler {
	
	/**
	 * 若是合法的菜鸟url，取ref参数中嵌套的url，否则返回原url
	 */
	public static String obtainNestedUrlIfCan(String urlstr) {
		try {
			// Decoding first makes the percent-encoded JSON in ref readable; any failure,
			// including null input or a missing "url" key, returns the original undecoded string.
			String url = URLDecoder.decode(urlstr, "UTF-8");
			if(CNUrlHandler.isLegalUrlSchema(url) && CNUrlHandler.isLegalUrlHost(url)) {
				String refJsonStr = Uri.parse(url).getQueryParameter(REF);
				if(!TextUtils.isEmpty(refJsonStr)) {
					JSONObject object = new JSONObject(refJsonStr);
					return object.getString("url");
				}
			}
		} catch (Throwable e) {
		}
		return urlstr;
	}
	
	public static String SCHEME_MILAVAN  = "milavan";
	
	/**
	 * URL scheme是否有效
	 */
	public static boolean isLegalUrlSchema(String urlstr) {
		if(TextUtils.isEmpty(urlstr)) {
			return false;
		}
		Uri uri = Uri.parse(urlstr);
		return SCHEME_MILAVAN.equals(uri.getScheme());
	}
	
	/**
	 * URL host是否有效
	 */
	public static boolean isLegalUrlHost(String urlstr) {
		if(TextUtils.isEmpty(urlstr)) {
			return false;
		}
		Uri uri = Uri.parse(urlstr);
		return HOST_GUOGUO.equals(uri.getHost());
	}
	
	public static String SCHEME_TAOBAO  = "taobao";
	
	public static String REF = "ref";
	
	static String HOST_GUOGUO = "guoguo";
	
}
