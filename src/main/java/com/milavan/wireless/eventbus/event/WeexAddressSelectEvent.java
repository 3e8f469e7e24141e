/*
 * Event carrying a cancel flag. The constructor leaves addressInfo null, so a caller must assign
 * it before subscribers read it.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

public class WeexAddressSelectEvent {
    public UserAddressInfoData addressInfo;
    public boolean isCancel;
    public WeexAddressSelectEvent(final boolean isCancel){
        this.isCancel = isCancel;
    }
}
