/*
 * Event for the cached-sender lookup. The success flag goes to BaseEvent, and the
 * SenderCacheEntity is stored without a null check, so getResult returns null whenever null was
 * passed in.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.SenderCacheEntity;

/**
 * Description:
 * 查询寄件人相关信息
 */

public class QueryCachedSenderInfoEvent extends BaseEvent {
    private SenderCacheEntity result;

    public QueryCachedSenderInfoEvent(boolean success, SenderCacheEntity json) {
        super(success);
        this.result = json;
    }

    public SenderCacheEntity getResult() {
        return result;
    }
}
