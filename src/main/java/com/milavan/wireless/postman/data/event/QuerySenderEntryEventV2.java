/*
 * Event wrapping a SenderEntryDTO. The success flag is handed to BaseEvent, and getResult returns
 * the DTO unchanged, null included.
 */
package com.milavan.wireless.postman.data.event;

import com.milavan.wireless.eventbus.event.BaseEvent;
import com.milavan.wireless.postman.data.api.entity.entry.SenderEntryDTO;

/**
 * 获取寄件服务项
 */
public class QuerySenderEntryEventV2 extends BaseEvent {
    private SenderEntryDTO result;

    public QuerySenderEntryEventV2(boolean success, SenderEntryDTO json) {
        super(success);
        this.result = json;
    }

    public SenderEntryDTO getResult() {
        return result;
    }
}
