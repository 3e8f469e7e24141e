/*
 * Carries no fields, so the event's type alone is its whole message.
 */
package com.milavan.wireless.eventbus.event;

public class HomeBannerUpdateEvent {

	public HomeBannerUpdateEvent() {

	}

}
