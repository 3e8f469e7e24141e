/*
 * Names two notification-guide scenes, each tied to a fixed string that getType returns.
 */
package com.milavan.wireless.homepage.data.orange;

public enum NotificationGuideSceneType {

    NEW_VERSION("newVersion"),
    PACKAGE_LIST("packageList");

    private String type;

    public String getType() {
        return type;
    }

    private NotificationGuideSceneType(String type) {
        this.type = type;
    }

}
