package com.milavan.wireless.components.hybrid.model;

import java.util.HashMap;

/**
 * A page's notification: its name and string arguments.
 */
public class NotificationCenterModel extends HybridBaseModel {
    public String name;
    public HashMap<String, String> args;
}
