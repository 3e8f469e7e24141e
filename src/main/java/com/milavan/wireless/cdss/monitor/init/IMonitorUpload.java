package com.milavan.wireless.cdss.monitor.init;

/**
 * Sends one init statistics record (its type and JSON) to the server.
 */
public interface IMonitorUpload {

    void uploadMonitor(String eventKey, String eventValue);
}
