/*
 * Input on HybridBaseModel: a channel string and a needAlert flag defaulting to false.
 */
package com.milavan.wireless.components.hybrid.model;

public class PushNotifPermissionAlertModel extends HybridBaseModel {

    public String channel;
    public boolean needAlert;
}
