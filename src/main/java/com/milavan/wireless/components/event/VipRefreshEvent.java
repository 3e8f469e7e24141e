package com.milavan.wireless.components.event;

/**
 * Asks the home floating views to request the VIP ad again.
 */
public class VipRefreshEvent {
}
