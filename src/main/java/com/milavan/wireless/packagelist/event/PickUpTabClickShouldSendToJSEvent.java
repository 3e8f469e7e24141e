package com.milavan.wireless.packagelist.event;

/**
 * Tells the home page whether a pickup tab click goes to the JS side.
 */
public class PickUpTabClickShouldSendToJSEvent {
    public boolean shouldSendToJS;
}
