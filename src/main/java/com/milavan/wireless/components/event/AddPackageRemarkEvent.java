package com.milavan.wireless.components.event;

import unnamed.BaseEvent;

/**
 * Posted when saving a package's remark ends: success, or the error to tell the user.
 */
public class AddPackageRemarkEvent extends BaseEvent {

    private final String errorDesc;

    public AddPackageRemarkEvent(boolean success, String errorDesc) {
        super(success);
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
