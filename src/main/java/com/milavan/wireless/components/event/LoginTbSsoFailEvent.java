package com.milavan.wireless.components.event;

/**
 * The Taobao sign-in failed.
 */
public class LoginTbSsoFailEvent {
}
