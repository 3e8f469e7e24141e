package com.milavan.wireless.eventbus.event;

import com.milavan.commonsharelibrary.event.STHybridJumpMapEvent;

/**
 * A page's bridge asks the web view screen to open the map at a point (the station pages' event
 * under the name the app's web view presenter listens to).
 */
public class JumpMapEvent extends STHybridJumpMapEvent {

    public JumpMapEvent(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
