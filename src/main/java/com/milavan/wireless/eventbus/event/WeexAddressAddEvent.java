/*
 * Event carrying a cancel flag. addressInfo is not set by the constructor, so it stays null until
 * a caller assigns it.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

public class WeexAddressAddEvent {
    public UserAddressInfoData addressInfo;
    public boolean isCancel;
    public WeexAddressAddEvent(final boolean isCancel){
        this.isCancel = isCancel;
    }
}
