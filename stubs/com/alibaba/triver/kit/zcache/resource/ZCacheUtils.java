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
}
