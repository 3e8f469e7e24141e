/*
 * Carries a logistics company list as one raw string, set at construction and read through
 * getData.
 */
package com.milavan.wireless.eventbus.event;

public class GetLogisticsCompanyListEvent extends BaseEvent {

    private String data;

    public GetLogisticsCompanyListEvent(boolean isSuccess, String list) {
        super(isSuccess);
        this.data=list;
    }

    public String getData() {
        return data;
    }
}
