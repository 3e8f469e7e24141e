package com.milavan.wireless.components.event;

/**
 * Heard by the pick-up pages, which reset on it.
 */
public class PickUpResetEvent {
}
