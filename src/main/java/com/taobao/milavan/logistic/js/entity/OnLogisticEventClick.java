package com.taobao.milavan.logistic.js.entity;

/**
 * Part of a logistics card that the user can tap: eventMark names the event that the detail
 * page's script handles for it.
 */
public class OnLogisticEventClick {
    public String eventMark;
}
