/* Stand-in for the mini-app kit's localized strings: a string resource in the app's current
 * language, read from the given context or else the kernel's application context. */
package com.alibaba.triver.kit.api.utils;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class InternationalUtil {

    public static String getString(int resId) {
        RVEnvironmentService environment = RVProxy.get(RVEnvironmentService.class);
        return getString(environment != null ? environment.getApplicationContext() : null, resId);
    }

    public static String getString(Context context, int resId) {
        return context != null ? context.getString(resId) : null;
    }
}
