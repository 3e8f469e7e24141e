/* Stand-in for the mini-app kernel (a host program): its scheme service; a scheme naming an app
 * ("appId") starts that app in the kernel's context (no renderer shows it). */
package com.alipay.mobile.framework.service.common;

import android.net.Uri;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class SchemeService {

    public boolean process(Uri uri) {
        String appId = uri == null ? null : uri.getQueryParameter("appId");
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, appId, null);
        return true;
    }
}
