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
    /** The page's content is laid out; an implementation that takes none of these ignores them. */
    default void onViewStableExecuting(Activity activity, View contentView) {
    }
    /** True when the implementation consumed the back press (none does by default). */
    default boolean onBackPressExecuting(Activity activity) {
        return false;
    }
    default void onMtopSuccessExecuting(String dataJson) {
    }
    default void dispatchTouchEvent(MotionEvent ev) {
    }
    /** An activity result of the page; an implementation that takes none ignores it. */
    default void onActivityResultExecuting(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
