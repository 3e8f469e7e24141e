package com.milavan.wireless.components.event;

/**
 * The logistic helper's remark dialog is to close.
 */
public class LogisticHelperEvent {
}
