/* Stand-in for the mini-app kernel's process helpers: the application context from RVEnvironmentService and this process's name. */
package com.alibaba.ariver.kernel.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

public class ProcessUtils {

    public static Context getContext() {
        RVEnvironmentService service = RVProxy.get(RVEnvironmentService.class);
        return service == null ? null : service.getApplicationContext();
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        Context context = getContext();
        return context == null ? null : context.getPackageName();
    }

    public static boolean isMainProcess() {
        Context context = getContext();
        String name = getProcessName();
        return context == null || name == null || name.equals(context.getPackageName());
    }
}
