package com.milavan.wireless.mvp.model;

/**
 * Posted when the user taps a mail number in the search page.
 */
public class SearchTapTextEvent {
    public String mailNo;

    public SearchTapTextEvent(String mailNo) {
        this.mailNo = mailNo;
    }
}
