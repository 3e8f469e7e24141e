package com.milavan.wireless.components.event;

/**
 * Carries one ACCS push message (its JSON) on to the Flutter side.
 */
public class FlutterAccsEvent {
    public String accsData;

    public FlutterAccsEvent(String accsData) {
        this.accsData = accsData;
    }
}
