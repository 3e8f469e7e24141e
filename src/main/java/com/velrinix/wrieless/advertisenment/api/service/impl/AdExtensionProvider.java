package com.velrinix.wrieless.advertisenment.api.service.impl;

import com.velrinix.wrieless.advertisenment.api.service.adapter.LoggerService;
import com.velrinix.wrieless.advertisenment.api.service.adapter.ThreadService;
import com.velrinix.wrieless.advertisenment.api.service.adapter.UserTraceService;

/**
 * What the ad engine takes from the app for its requests and reports: the request hook, the
 * tracker, the ttid, whether requests carry wua, the log with its debug switch and the threads. The app's
 * Configuration provides it.
 */
public interface AdExtensionProvider {
    IExtensionHook getRequestAdapter();

    UserTraceService getUtTracker();

    String getTtid();

    boolean isUseWua();

    LoggerService getLogger();

    /** Whether the engine's debug lines are written. */
    boolean isDebug();

    /** The threads the engine runs its work on; null leaves it to the engine's own pools. */
    ThreadService getThreadService();
}
