package com.milavan.commonsharelibrary.event;

/**
 * An ErrorEvent handed on to a page's presenter by the business that received it.
 */
public class BaseErrorEvent {
    private final ErrorEvent errorEvent;

    public BaseErrorEvent(ErrorEvent errorEvent) {
        this.errorEvent = errorEvent;
    }

    public ErrorEvent getErrorEvent() {
        return errorEvent;
    }
}
