/* Stand-in for the mini-app kit's entry: opening a mini-app link starts the app it names (its _ariver_appid parameter) in the kernel's stack of apps; nothing renders it. */
package com.alibaba.triver;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class Triver {

    /** The framework (appx) app model in use, set when it is loaded. */
    public static com.alibaba.ariver.resource.api.models.AppModel currentAppxModel;


    public static void open(Context context, Uri uri, Bundle params) {
        if (!TRiverUtils.k(uri)) {
            return;
        }
        Bundle startParams = params == null ? new Bundle() : new Bundle(params);
        for (String name : uri.getQueryParameterNames()) {
            if (!startParams.containsKey(name)) {
                startParams.putString(name, uri.getQueryParameter(name));
            }
        }
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .startApp(null, uri.getQueryParameter("_ariver_appid"), startParams);
    }

    /** The same as open (the callers use the short name). */
    public static void a(Context context, Uri uri, Bundle params) {
        open(context, uri, params);
    }
}
