package com.milavan.wireless.components.event;

/**
 * Posted once the live video motivation has been set; LiveVideoMotivationState keeps the shared
 * instance and one per key.
 */
public class CNLiveVideoMotivationDidSetEvent {
}
