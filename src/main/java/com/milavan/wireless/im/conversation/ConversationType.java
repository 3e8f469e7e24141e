package com.milavan.wireless.im.conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * What kind of conversation a row is, under the text form that conversations carry (the same
 * forms as the older session types: "private", "group", "public_account").
 */
public enum ConversationType {
    P2P("private"),
    Group("group"),
    PublicAccount("public_account"),
    WorkNotify("work_notify"),
    HYBRID("hybrid"),
    CUSTOM("custom");

    private String mText;

    private static final Map<String, ConversationType> STRING_TO_ENUM = new HashMap<String, ConversationType>();

    static {
        for (ConversationType item : values()) {
            STRING_TO_ENUM.put(item.getText(), item);
        }
    }

    ConversationType(String text) {
        this.mText = text;
    }

    public String getText() {
        return mText;
    }

    /**
     * Looks up by text form; null or unmatched text yields null.
     */
    public static ConversationType construct(String text) {
        return STRING_TO_ENUM.get(text);
    }
}
