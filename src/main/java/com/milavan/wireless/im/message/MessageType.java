/*
 * Maps each message kind to the text used for it in stored and transmitted data, and back again.
 * toString returns that text, so the static table built from values() is keyed by it and construct
 * acts as a reverse lookup.
 */
package com.milavan.wireless.im.message;

import java.util.HashMap;
import java.util.Map;

public enum MessageType {
    TEXT("text/plain"),
    IMAGE("image/*"),
    AUDIO("audio/mp4"),
    VIDEO("video/mp4"),
    CARD("card/*"),
    SYSTEM("system"),
    AT("text/at"),
    RED_PACKET("red_packet"),
    CALL_RECORD("call_record"),
    PA_TEXT_IMAGE("pa_text_image"),
    TEMPLATE("template"),
    NAVIGATION("navigation"),
    CP_TEMPLATE("cp_template"),
    UNKNOWN("unknow");

    private String mText = null;

    private static final Map<String, MessageType> STRING_TO_ENUM = new HashMap<String, MessageType>();

    static {
        // Runs after every constant exists; if two constants shared a text, only the later one
        // could be found.
        for (MessageType item : values()) {
            STRING_TO_ENUM.put(item.toString(), item);
        }
    }

    MessageType(String text) {
        this.mText = text;
    }

    public String getText(){
        return mText;
    }

    /**
     * Never returns null: "video/mp4" gives VIDEO, while null or any unlisted text gives UNKNOWN.
     */
    public static MessageType construct(String symbol) {
        MessageType result = STRING_TO_ENUM.get(symbol);
        if (result == null) {
            result = MessageType.UNKNOWN;
        }
        return result;
    }

    /**
     * True when both are the same type; null equals only null.
     */
    public static boolean isEquals(MessageType left, MessageType right) {
        return left == right;
    }

    @Override
    public String toString() {
        return mText;
    }
}
