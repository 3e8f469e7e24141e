package com.milavan.wireless.components.event;

/**
 * Posted once the mini-app container is ready.
 */
public class CNMiniInitedEvent {
}
