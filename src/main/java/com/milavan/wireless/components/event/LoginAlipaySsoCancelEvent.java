package com.milavan.wireless.components.event;

/**
 * The Alipay sign-in was cancelled by the user.
 */
public class LoginAlipaySsoCancelEvent {
}
