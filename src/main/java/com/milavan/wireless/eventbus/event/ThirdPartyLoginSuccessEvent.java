package com.milavan.wireless.eventbus.event;

/**
 * Does not extend BaseEvent, so it has no success flag, and nulls are stored as given.
 */
public class ThirdPartyLoginSuccessEvent {
    public String domain;
    public String cookie;
    public String userAgent;
    // The page address that ended the login; the package list sends it with the cookie.
    public String url;
    public ThirdPartyLoginSuccessEvent(String domain, String cookie, String userAgent) {
        this.domain=domain;
        this.cookie=cookie;
        this.userAgent=userAgent;
    }
}
