package com.milavan.wireless.components.event;

/**
 * An ad card's link was opened.
 */
public class AdLinkJumpEvent {
}
