/* Stand-in for the mini-app kernel's environment service, served through RVProxy: the app's
 * context and resources and the activity in front. The default answers the application the kernel
 * was set up with and the activity of the top app on the kernel's app stack; it names no platform. */
package com.alibaba.ariver.kernel.common.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alipay.mobile.quinox.utils.ContextHolder;

import java.lang.ref.WeakReference;

@DefaultImpl("com.alibaba.ariver.kernel.common.service.RVEnvironmentService$Default")
public interface RVEnvironmentService extends Proxiable {
    android.app.Application getApplicationContext();

    Resources getResources();

    /** The resources of the named bundle; one app here, so always the app's. */
    default Resources getResources(String bundleName) {
        return getResources();
    }

    WeakReference<Activity> getTopActivity();

    /** The host platform code ("TB", "AP"...) that an app's origin names; null when it names none. */
    String convertPlatform(String origin);

    /** The host platform code of this client. */
    String defaultPlatform();

    class Default implements RVEnvironmentService {
        @Override
        public android.app.Application getApplicationContext() {
            Context context = ContextHolder.getContext();
            return context instanceof android.app.Application ? (android.app.Application) context : null;
        }

        @Override
        public Resources getResources() {
            Context context = getApplicationContext();
            return context == null ? null : context.getResources();
        }

        @Override
        public WeakReference<Activity> getTopActivity() {
            java.util.Stack<App> apps = RVProxy.get(AppManager.class).getAppStack();
            Context context = apps.isEmpty() || apps.peek().getAppContext() == null ? null : apps.peek().getAppContext().getContext();
            return new WeakReference<>(context instanceof Activity ? (Activity) context : null);
        }

        @Override
        public String convertPlatform(String origin) {
            return null;
        }

        @Override
        public String defaultPlatform() {
            return null;
        }
    }
}
