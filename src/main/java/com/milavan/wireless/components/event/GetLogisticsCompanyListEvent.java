package com.milavan.wireless.components.event;

/**
 * The logistics company list reply (eventbus.event.GetLogisticsCompanyListEvent, which the company
 * pickers subscribe to), marked when it failed on a system error.
 */
public class GetLogisticsCompanyListEvent extends com.milavan.wireless.eventbus.event.GetLogisticsCompanyListEvent {
    private boolean systemError;

    public GetLogisticsCompanyListEvent(boolean isSuccess, String list) {
        super(isSuccess, list);
    }

    public GetLogisticsCompanyListEvent setSystemError(boolean systemError) {
        this.systemError = systemError;
        return this;
    }
}
