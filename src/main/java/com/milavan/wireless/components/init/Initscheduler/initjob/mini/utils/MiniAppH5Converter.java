package com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

/**
 * Finds the H5 page that stands in for a mini app: the "miniapp2h5" config maps a mini app's
 * appId to the URL of its H5 version.
 */
public class MiniAppH5Converter {

    public static final MiniAppH5Converter instance = new MiniAppH5Converter();

    private static final String NAMESPACE = "miniapp2h5";

    private MiniAppH5Converter() {
    }

    /**
     * The H5 URL configured for the appId of a mini app link (its "appid" query, any case), or
     * null when the link names no app or the app has no H5 version.
     */
    public String getH5Url(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        String appId = null;
        for (String key : uri.getQueryParameterNames()) {
            if ("appid".equalsIgnoreCase(key)) {
                appId = uri.getQueryParameter(key);
                break;
            }
        }
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        return OrangeConfigManager.getInstance().getConfig(NAMESPACE, appId, null);
    }

    /**
     * The H5 URL that stands in for a mini app with no URL of its own in the config.
     */
    public String getDefaultH5Url() {
        return OrangeConfigManager.getInstance().getConfig(NAMESPACE, "default_h5_url", null);
    }
}
