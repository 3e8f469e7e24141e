/*
 * Reads JSON text from the app's assets and converts objects to and from JSON with fastjson.
 */
package com.milavan.cainiaostation.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class StationJsonSaveUtil {
	private StationJsonSaveUtil mInstance;
	private Context mContext;

	public StationJsonSaveUtil(Context context) {
		mContext = context;
	}

	public String getJsonFromFile(String jsonFileName) {
		try {
			// The asset is decoded as UTF-8.
			InputStreamReader isr = new InputStreamReader(mContext.getAssets()
					.open(jsonFileName), "UTF-8");

			BufferedReader br = new BufferedReader(isr);

			StringBuilder builder = new StringBuilder();

			String line = "";

			// readLine drops line breaks, so lines are joined with no separator, which leaves JSON
			// content intact.
			while ((line = br.readLine()) != null) {
				builder.append(line);
			}

			br.close();
			isr.close();
			return builder.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Null signals a read failure such as a missing asset.
		return null;
	}

	public String createJsonString(Object stationJsonDto) {
		return JSON.toJSONString(stationJsonDto);
	}

	public <T> List<T> getClassesFromJson(String json, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		// The empty list above is replaced by whatever parseArray returns.
		list = JSON.parseArray(json, clazz);

		return list;
	}

	/**
	 * Static, so it can be called without a Context or an instance.
	 */
	public static <T> T json2Class(String json, Class<T> clazz) {
		T result = JSON.parseObject(json, clazz);
		return result;
	}
}
