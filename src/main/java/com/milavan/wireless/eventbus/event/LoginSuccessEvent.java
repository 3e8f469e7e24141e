/*
 * Empty marker event with no fields; its type alone is the message.
 */
package com.milavan.wireless.eventbus.event;

public class LoginSuccessEvent {
}
