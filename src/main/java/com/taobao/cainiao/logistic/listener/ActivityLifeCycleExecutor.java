package com.taobao.cainiao.logistic.listener;

import android.app.Activity;

/**
 * One lifecycle step, run for each registered callback of an activity.
 */
public interface ActivityLifeCycleExecutor {
    void execute(Activity activity, ActivityLifeCycleCallBack callBack);
}
