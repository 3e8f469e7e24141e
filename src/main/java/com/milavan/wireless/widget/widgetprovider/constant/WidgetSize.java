package com.milavan.wireless.widget.widgetprovider.constant;

/**
 * The desktop widget sizes, each with the key it is reported under.
 */
public enum WidgetSize {
    SMALL("small"),
    NEW_SMALL("new_small"),
    MEDIUM("medium"),
    LARGE("large"),
    NEW_LARGE("new_large");

    private final String value;

    WidgetSize(String value) {
        this.value = value;
    }

    public static String getValue(WidgetSize widgetSize) {
        return widgetSize == null ? null : widgetSize.value;
    }
}
