package com.taobao.cainiao.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailLifecycleServiceImpl, LogisticDetailLifecycleImpl; registered by name with the service managers.
 */
public interface LogisticDetailLifecycleService extends CommonService {
    void onCreateExecuting(Activity activity, Bundle bundle);
    void onStartExecuting(Activity activity);
    void onResumeExecuting(Activity activity);
    void onPauseExecuting(Activity activity);
    void onStopExecuting(Activity activity);
    void onDestroyExecuting(Activity activity);
    void onViewStableExecuting(Activity activity, View contentView);
    boolean onBackPressExecuting(Activity activity);
    void onMtopSuccessExecuting(String dataJson);
    void dispatchTouchEvent(MotionEvent ev);
    void onActivityResultExecuting(Activity activity, int requestCode, int resultCode, Intent data);
}
