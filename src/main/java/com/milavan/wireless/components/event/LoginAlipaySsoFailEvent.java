package com.milavan.wireless.components.event;

/**
 * The Alipay sign-in failed.
 */
public class LoginAlipaySsoFailEvent {
}
