/*
 * Routes the advertising module's thread requests to the shared Coordinator singleton. postTask
 * and queueTask map to the methods of the same name, while UI tasks go through submitRunnable.
 */
package com.milavan.wireless.utils;

import com.velrinix.wrieless.advertisenment.api.service.adapter.ThreadService;
import com.milavan.wireless.concurrent.Coordinator;

public class AdsThreadServiceImpl implements ThreadService {
    @Override
    public void postTask(Runnable task) {
        Coordinator.getInstance().postTask(task);
    }

    @Override
    public void postUiTask(Runnable task) {
        Coordinator.getInstance().submitRunnable(task);
    }

    @Override
    public void queueTask(Runnable task) {
        Coordinator.getInstance().queueTask(task);
    }
}
