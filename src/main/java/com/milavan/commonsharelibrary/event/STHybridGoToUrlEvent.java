package com.milavan.commonsharelibrary.event;

/**
 * Posted by the station page's bridge: open the url in a new page with the title.
 */
public class STHybridGoToUrlEvent {
    private final String title;
    private final String url;

    public STHybridGoToUrlEvent(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
