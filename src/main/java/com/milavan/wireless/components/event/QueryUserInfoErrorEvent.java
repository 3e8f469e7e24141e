package com.milavan.wireless.components.event;

/**
 * A failed user info query (eventbus.event.QueryUserInfoErrorEvent), marked when the page should
 * load again.
 */
public class QueryUserInfoErrorEvent extends com.milavan.wireless.eventbus.event.QueryUserInfoErrorEvent {
    private boolean needReload;

    public QueryUserInfoErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }
}
