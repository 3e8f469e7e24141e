// Stand-in for the maker's APM interfaces (com.taobao.application.common.Apm): the listener kinds
// that ApmManager queues and hands to the application monitor.
package com.taobao.application.common;

public interface Apm {

    interface OnActivityLifecycleCallbacks {
    }

    interface OnPageListener {
    }

    interface OnAppLaunchListener extends IAppLaunchListener {
    }

    interface OnApmEventListener extends IApmEventListener {
    }
}
