/* Stand-in for the mini-app kit's offline package cache helpers: where a mini app's package lies in
 * the offline cache, asked of the cache extension the app registered (none: no path). */
package com.alibaba.triver.kit.zcache.resource;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;

public class ZCacheUtils {

    public static String getZCachePath(String appId, String packageUrl, String path) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        String root = ExtensionPoint.as(IZCacheProxy.ZCachePoint.class).create().getMiniAppFilePath(appId, packageUrl);
        if (TextUtils.isEmpty(root) || TextUtils.isEmpty(path)) {
            return root;
        }
        return root.endsWith("/") ? root + path : root + "/" + path;
    }

    private static final java.util.Map<String, Integer> marks = new java.util.concurrent.ConcurrentHashMap<>();

    /** Remembers which package source served an app (the resource managers' own numbering). */
    public static void setMark(com.alibaba.ariver.resource.api.models.AppModel appModel, int mark) {
        if (appModel != null && appModel.getAppId() != null) {
            marks.put(appModel.getAppId(), mark);
        }
    }

    /** The source last marked for the app; 0 when none was. */
    public static int getMark(com.alibaba.ariver.resource.api.models.AppModel appModel) {
        if (appModel == null || appModel.getAppId() == null) {
            return 0;
        }
        Integer mark = marks.get(appModel.getAppId());
        return mark != null ? mark : 0;
    }
}
