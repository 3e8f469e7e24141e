package com.milavan.wireless.cdss;

/**
 * Told when a topic's data sync has finished.
 */
public interface DataSyncFinishListener {

    void onFinish(String topic);
}
