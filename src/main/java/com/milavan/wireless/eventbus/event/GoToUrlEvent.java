package com.milavan.wireless.eventbus.event;

import com.milavan.commonsharelibrary.event.STHybridGoToUrlEvent;

/**
 * A page's bridge asks the web view screen to open a url under a title (the station pages' event
 * under the name the app's web view presenters listen to).
 */
public class GoToUrlEvent extends STHybridGoToUrlEvent {

    public GoToUrlEvent(String title, String url) {
        super(title, url);
    }
}
