/*
 * Tells receivers to show or hide a loading indicator through one public flag.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 触发Loading的Event
 */
public class ControlLoadingEvent {
	public boolean loadingState;// true显示，false关闭
}
