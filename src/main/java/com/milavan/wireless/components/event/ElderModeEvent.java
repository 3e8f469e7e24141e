package com.milavan.wireless.components.event;

/**
 * Posted when the elder mode is switched.
 */
public class ElderModeEvent {
}
