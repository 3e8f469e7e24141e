package com.taobao.cainiao.logistic.listener;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hears the detail activity being created and destroyed.
 */
public interface ActivityLifeCycleCallBack {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityDestroyed(Activity activity);
}
