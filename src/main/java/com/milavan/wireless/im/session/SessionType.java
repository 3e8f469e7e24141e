/*
 * Names the three session kinds and their text forms, with a table keyed by toString for reverse
 * lookup.
 */
package com.milavan.wireless.im.session;

import java.util.HashMap;
import java.util.Map;

public enum SessionType {
    PRIVATE("private"),
    GROUP("group"),
    PUBLIC_ACCOUNT("public_account");

    private SessionType(String text) {
        this.mText = text;
    }

    private String mText;

    private static final Map<String, SessionType> STRING_TO_ENUM = new HashMap<String, SessionType>();
    static {
        for (SessionType item : values()) {
            STRING_TO_ENUM.put(item.toString(), item);
        }
    }

    /**
     * Unlike MessageType.construct, an unmatched or null string returns null, so callers must
     * check the result.
     */
    public static SessionType construct(String v) {
        return STRING_TO_ENUM.get(v);
    }

    @Override
    public String toString() {
        return mText;
    }

    public String getText() {
        return mText;
    }
}
