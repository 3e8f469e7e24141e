package com.milavan.wireless.components.bifrost.ui.share;

/**
 * The targets of the package share sheet, each with the word shown under its icon.
 */
public enum ShareItemEnum {
    SAVE_PICTURE("保存图片"),
    WEI_XIN("微信"),
    SMS("短信"),
    QQ("QQ");

    private final String value;

    ShareItemEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
