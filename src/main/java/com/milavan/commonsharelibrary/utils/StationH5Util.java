package com.milavan.commonsharelibrary.utils;

import android.content.Context;
import android.net.Uri;

import com.milavan.wireless.init.IEnvEnum;

import java.util.Map;

/**
 * Addresses of the station web pages: the page's address for the stage the app runs against,
 * with the parameters added to its query.
 */
public class StationH5Util {

    public static String getUrl(Context context, IEnvEnum page, Map<String, Object> params) {
        String url = ConfigUtil.getEnvValue(page, "", context);
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }
}
