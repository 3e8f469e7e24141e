package com.milavan.wireless.im.data;

/**
 * How a message is shown and kept: FLIGHT goes to the server, LOCAL is only stored on this
 * device, DISPLAY is only shown. getText is the form handed to hybrid pages.
 */
public enum MsgDisplayType {
    FLIGHT("flight"),
    LOCAL("local"),
    DISPLAY("display");

    private final String mText;

    MsgDisplayType(String text) {
        this.mText = text;
    }

    public String getText() {
        return mText;
    }
}
