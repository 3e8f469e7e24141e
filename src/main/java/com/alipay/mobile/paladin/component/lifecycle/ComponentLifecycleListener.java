package com.alipay.mobile.paladin.component.lifecycle;

import com.alipay.mobile.paladin.component.PldComponent;

/**
 * Told each step of a rich component's life: prepared (or failed with a message), started,
 * resumed, paused and destroyed.
 */
public interface ComponentLifecycleListener {

    void onComponentPrepareSuccess(PldComponent component);

    void onComponentPrepareFailed(PldComponent component, String msg);

    void onComponentStart(PldComponent component);

    void onComponentResume(PldComponent component);

    void onComponentPause(PldComponent component);

    void onComponentDestroy(PldComponent component);
}
