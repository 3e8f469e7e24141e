package com.milavan.wireless.components.event;

/**
 * Tells the pick-up pages to reset and reload.
 */
public class PickUpResetEvent {
}
