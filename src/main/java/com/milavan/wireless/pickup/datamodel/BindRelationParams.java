package com.milavan.wireless.pickup.datamodel;

/**
 * What the bind-relation page is opened with, passed to it as JSON under "input".
 */
public class BindRelationParams {
    public String bindType;
    public String mobile;
    public boolean directSms;
    public String from;
    public String bindUserId;
    public String comeFrom;
}
