package com.milavan.wireless.packagelist.manager;

/**
 * Whether a user-config request reads (GET) or writes (SAVE) the user's stored settings.
 */
public enum StorageTypeEnum {
    GET("get"),
    SAVE("save");

    private final String type;

    StorageTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
