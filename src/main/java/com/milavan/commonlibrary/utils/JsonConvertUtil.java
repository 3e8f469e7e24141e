/*
 * Converts flat key sets between a JSONObject and a Bundle, and reads a text asset into one
 * string. jsonToBundle stores every value as a string, while bundleToJson keeps each Bundle
 * value's own type. getJsonFromFile reads through the application singleton's asset manager, so
 * that instance must exist before it is called.
 */
package com.milavan.commonlibrary.utils;

import android.os.Build;
import android.os.Bundle;

import com.milavan.wireless.MilavanApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConvertUtil {

    public static Bundle jsonToBundle(JSONObject jsonObject) {
        Bundle ret = new Bundle();
        if (jsonObject != null) {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // optString gives each value's string form, so a number 5 becomes "5" and a nested
                // object becomes its JSON text; the original type cannot be recovered from the
                // Bundle.
                ret.putString(key, jsonObject.optString(key));
            }
        }
        return ret;
    }

    public static JSONObject bundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // A value that put rejects, such as a NaN double, throws JSONException; that key
                // is dropped and the loop carries on with the rest.
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        jsonObject.put(key, bundle.get(key));
                    } else {
                        // On KITKAT and later, wrap turns arrays, collections and maps into
                        // JSONArray or JSONObject before storing; older versions store the raw
                        // value.
                        jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
                    }
                } catch (JSONException e) {
                }
            }
        }
        return jsonObject;
    }

    public static String getJsonFromFile(String fileName) {
        String json = null;
        try {
            InputStream is = MilavanApplication.getInstance().getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine strips line breaks, so the lines are joined with no separator; JSON text
            // still parses, but line-sensitive content would not survive.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            json = stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays null when the asset cannot be opened or read, so callers must check for null.
        return json;
    }
}
