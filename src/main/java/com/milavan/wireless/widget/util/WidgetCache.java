package com.milavan.wireless.widget.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.SimpleSP;
import com.milavan.wireless.widget.widgetprovider.request.WidgetConstantsKt;
import com.milavan.wireless.widget.widgetprovider.request.response.WidgetResultBean;

/**
 * The last widget data the package query answered, kept as JSON by the loader.
 */
public class WidgetCache {

    /**
     * The cached data, or null when nothing is cached or the text no longer parses.
     */
    public static WidgetResultBean getCachedData() {
        String local = SimpleSP.getInstance().getStringStorage(WidgetConstantsKt.PKG_CACHE_KEY);
        if (TextUtils.isEmpty(local)) {
            return null;
        }
        try {
            return JSON.parseObject(local, WidgetResultBean.class);
        } catch (Exception e) {
            MilavanLog.e("WidgetCache", "cached widget data error: " + e.getMessage());
            return null;
        }
    }
}
