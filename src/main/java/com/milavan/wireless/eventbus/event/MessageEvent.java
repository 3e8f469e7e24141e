/*
 * Event whose only data is the public hasNewMessage flag, which starts false.
 */
package com.milavan.wireless.eventbus.event;

public class MessageEvent {

	public boolean hasNewMessage;

	public MessageEvent() {

	}

}
