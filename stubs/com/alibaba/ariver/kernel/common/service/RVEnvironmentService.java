/* Stand-in for the mini-app kernel's environment service, served through RVProxy: the app's
 * context and resources and the activity in front. */
package com.alibaba.ariver.kernel.common.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.lang.ref.WeakReference;

public interface RVEnvironmentService extends Proxiable {
    Context getApplicationContext();

    Resources getResources();

    /** The resources of the named bundle; one app here, so always the app's. */
    default Resources getResources(String bundleName) {
        return getResources();
    }

    WeakReference<Activity> getTopActivity();
}
