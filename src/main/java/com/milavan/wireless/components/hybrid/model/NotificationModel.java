/*
 * Serializable notification: title, message, action URL, button title and a long timestamp.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class NotificationModel implements Serializable {
    public String title;
    public String message;
    public String actionURL;
    public String actionButtonTitle;
    public long timestamp;
}
