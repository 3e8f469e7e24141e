/*
 * Carries a list of message templates with a success flag. The list sits in a public non-final
 * field, and the single-argument constructor leaves it null.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.MessageTemplateDTO;

import java.util.List;

public class QueryMessageTemplateEvent extends BaseEvent {

    public List<MessageTemplateDTO> messageTemplateList;

    public QueryMessageTemplateEvent(boolean isSuccess, List<MessageTemplateDTO> messageTemplateList) {
        super(isSuccess);
        this.messageTemplateList = messageTemplateList;
    }

    public QueryMessageTemplateEvent(boolean success) {
        super(success);
    }

}
