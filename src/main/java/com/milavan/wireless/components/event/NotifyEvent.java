package com.milavan.wireless.components.event;

import java.util.HashMap;

/**
 * Posted when the page asks for the packages-on-the-way guide; args holds the counts it was sent
 * (e.g. "arrivePkgCount", "transportPkgCount").
 */
public class NotifyEvent {
    public HashMap<String, String> args;

    public NotifyEvent(HashMap<String, String> args) {
        this.args = args;
    }
}
