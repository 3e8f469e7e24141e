package com.taobao.milavan.service;

import android.app.Activity;
import android.os.Bundle;

/**
 * Implemented by LogisticDetailLifecycleServiceImpl; registered by name with the service managers.
 */
public interface LogisticDetailLifecycleService {
    void onStartExecuting(Activity activity);
    void onCreateExecuting(Activity activity, Bundle bundle);
    void onResumeExecuting(Activity activity);
    void onPauseExecuting(Activity activity);
    void onStopExecuting(Activity activity);
    void onDestroyExecuting(Activity activity);
}
