/* Stand-in for the mini-app kernel's environment service, served through RVProxy: the app's
 * context and resources and the activity in front. */
package com.alibaba.ariver.kernel.common.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.lang.ref.WeakReference;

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
}
