package com.velrinix.wrieless.advertisenment.api.service.adapter;

/**
 * The threads the app lends the ad engine: background work, UI work, and a serial queue.
 */
public interface ThreadService {
    void postTask(Runnable task);

    void postUiTask(Runnable task);

    void queueTask(Runnable task);
}
