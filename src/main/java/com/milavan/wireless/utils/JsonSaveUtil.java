package com.milavan.wireless.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for asset JSON, fastjson conversion and key=value lookups.
 */
public class JsonSaveUtil {
	private static final JsonSaveUtil INSTANCE = new JsonSaveUtil();

	/** All members are static; callers that hold an instance share this one. */
	public static JsonSaveUtil getInstance(Context context) {
		return INSTANCE;
	}

	/**
	 * 从assets文件中读取json串
	 * 
	 * @param fileName
	 * @return 文件内容，读取失败返回null
	 * */
	public static String getJsonFromFile(String fileName) {
		String Result = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(
					MilavanApplication.getInstance().getAssets()
							.open(fileName), "UTF-8");
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			StringBuilder bbff = new StringBuilder();
			// readLine drops line terminators, so lines are joined with no separator: "a\nb"
			// becomes "ab".
			while ((line = bufReader.readLine()) != null)
				bbff.append(line);
			bufReader.close();
			inputReader.close();
			Result = bbff.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when the asset cannot be opened or read.
		return Result;
	}

	/**
	 * The JSON text of an open stream (an asset already opened), read as UTF-8 with its lines
	 * joined as getJsonFromFile(String) does; null when it cannot be read. The stream is closed.
	 */
	public static String getJsonFromFile(java.io.InputStream inputStream) {
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String line;
			while ((line = bufReader.readLine()) != null)
				text.append(line);
			bufReader.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return text.toString();
	}

	/**
	 * 根据任意对象，生成json串
	 * 
	 * @param obj
	 * @return 对象的json串
	 */
	public static String createJsonString(Object obj) {
		String jsonString = JSON.toJSONString(obj);
		return jsonString;
	}

    public static <T>List<T> getClassesFromJson(String jsonString, Class<T> tClass) {
        List<T> list = new ArrayList<T>();
        list = JSON.parseArray(jsonString, tClass);
        return list;
    }

	public static <T> T json2Class(String jsonStr, Class<T> clazz) {
		return JSON.parseObject(jsonStr, clazz);
	}

	/**
	 * 获取形如key=value;key=value;类型的列表字符串中，key所对应的value
	 * 
	 * @param content
	 *            列表中所有属性字符串
	 * @param featureName
	 *            属性名称
	 * @param splitSign
	 *            分隔符
	 * @return 属性值 参数为空或未找到都返回null
	 */
	public static String getFeatureValue(String content, String featureName,
			String splitSign) {
		String featureValue = null;

		if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(featureName)
				&& !TextUtils.isEmpty(splitSign)) {
			// String.split takes a regex, so separators like "." or "|" match as patterns. Empty
			// pieces, such as the one before a leading separator, are skipped below.
			String[] features = content.split(splitSign);
			for (String feature : features) {
				int equalLocation = feature.indexOf("=");
				// Requires a non-empty key before the first '='. The value keeps any later '=',
				// and the first matching key wins.
				if (equalLocation > 0) {
					String key = feature.substring(0, equalLocation);
					if (featureName.equals(key)) {
						featureValue = feature.substring(equalLocation + 1);
						break;
					}
				}
			}
		}

		return featureValue;
	}
}
