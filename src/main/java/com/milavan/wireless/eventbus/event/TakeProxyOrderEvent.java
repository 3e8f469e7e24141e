/*
 * Event with two flags, the inherited success and takeSuccess, plus the ZBWorkingInfo item. All
 * three are public and set in the constructor.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.ZBWorkingInfo;

public class TakeProxyOrderEvent extends BaseEvent {
    public boolean takeSuccess;
    public ZBWorkingInfo itemInfo;
    public TakeProxyOrderEvent(boolean success,boolean takeSuccess,ZBWorkingInfo itemInfo) {
        super(success);
        this.takeSuccess=takeSuccess;
        this.itemInfo=itemInfo;
    }
}
