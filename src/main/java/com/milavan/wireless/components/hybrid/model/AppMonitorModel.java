package com.milavan.wireless.components.hybrid.model;

/**
 * A monitor point a page commits: success, or failure with its code and message.
 */
public class AppMonitorModel extends HybridBaseModel {
    public String page;
    public String point;
    public String arg;
    public boolean success;
    public String code;
    public String message;
}
