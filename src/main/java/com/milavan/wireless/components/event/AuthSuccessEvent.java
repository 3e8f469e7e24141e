package com.milavan.wireless.components.event;

/**
 * Posted when an authorization succeeded.
 */
public class AuthSuccessEvent {
}
