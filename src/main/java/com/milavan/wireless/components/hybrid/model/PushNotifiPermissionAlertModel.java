package com.milavan.wireless.components.hybrid.model;

/**
 * A page's request to show the push-permission guide.
 */
public class PushNotifiPermissionAlertModel extends HybridBaseModel {
    public String channel;
    public String tipText;
    public boolean ignoreTiredPeriod;
    public boolean needAlert;
}
