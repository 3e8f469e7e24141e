/*
 * Reads WeApp page JSON as UTF-8 text from one of two places. The first is the app's assets under
 * weapp/, with an in-memory cache keyed by name. The second is an app-specific files directory,
 * read without a cache. Both loaders return null on failure instead of throwing.
 */
package com.milavan.wireless.weapp.loader;

import android.content.Context;
import android.os.Environment;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.weapp.WeAppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * json读取处理器
 *
 */
public class JsonFileLoader {
	
	//File路径
	private static final String FILE_PATH = "weapp/";
	
	/**
	 * Public and static, so every caller shares it for the life of the process. Entries are never
	 * removed.
	 */
	public static Map<String, String> pageCache = new HashMap<String, String>();

	public static String loadJsonFile(Context context, String name) {
		String data = null;
		// This tests containsKey rather than checking for null. A name whose first load failed has
		// null stored, so it keeps returning null without a retry.
		if (pageCache.containsKey(name)) {
			data = pageCache.get(name);
		} else {
			InputStream is = null;
			try {
				is = context.getAssets().open(FILE_PATH + name);
				if (is != null) {
					int length = is.available();
					byte[] buffer = new byte[length];
					is.read(buffer);
					data = EncodingUtils.getString(buffer, "utf-8");
				}
			} catch (Exception e) {
				//监控统计打点项
				AppMonitor.Counter.a("InitIO", "WeappInitIO", 1.0D);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ex) {
					}
				}

			}
			// Runs after a failed read as well, caching null for this name.
			pageCache.put(name, data);
		}

		return data;
	}
	
	public static String loadJsonFileFromSD(String name){
		String data = null;
		// A null name skips all work and returns null.
		if(name != null){
			FileInputStream is = null;
			File file;

			// Prefers the Downloads folder of the app's external files directory. When that call
			// returns null, for example with external storage unavailable, it falls back to the
			// internal files directory.
			if(WeAppConfig.getCurrentApplication().getExternalFilesDir(
	                Environment.DIRECTORY_DOWNLOADS) != null){
				file = new File(WeAppConfig.getCurrentApplication()
						.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),name);
			}else{
				file = new File(WeAppConfig.getCurrentApplication().getFilesDir(), name);
			}
			try {
				is = new FileInputStream(file);
				if (is != null) {
					int length = is.available();
					byte[] buffer = new byte[length];
					is.read(buffer);
					data = EncodingUtils.getString(buffer, "utf-8");
				}
			} catch (FileNotFoundException e) {
				// A missing file or read error is only logged, and data stays null.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}

			}
		}
		return data;
	}
}
