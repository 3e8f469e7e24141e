package com.milavan.wireless.homepage.data.entity;

/**
 * The pages that show a notification guide; desc is the scene name the guide is asked for with.
 */
public enum NotifyGuidePageEnum {
    Home("Home"),
    LD("LD");

    public final String desc;

    NotifyGuidePageEnum(String desc) {
        this.desc = desc;
    }
}
