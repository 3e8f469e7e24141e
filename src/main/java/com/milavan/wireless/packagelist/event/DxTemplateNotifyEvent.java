package com.milavan.wireless.packagelist.event;

/**
 * Posted when DX templates are ready, so the home page redraws its list.
 */
public class DxTemplateNotifyEvent {
}
