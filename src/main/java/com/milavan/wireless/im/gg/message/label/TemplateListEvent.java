package com.milavan.wireless.im.gg.message.label;

import unnamed.BaseEvent;

/**
 * Carries the template list data. data stays null when success is false.
 */
public class TemplateListEvent extends BaseEvent {

    public TemplateListResponseData data;

    public TemplateListEvent(boolean success) {
        super(success);
    }
}
