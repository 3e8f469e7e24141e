package com.milavan.wireless.im.message.creator;

import java.util.List;

/**
 * The content of a text that mentions members of a group: the users it mentions, or everyone.
 */
public class AtMessageContent extends TextMessageContent {
    private boolean atAll;
    private List<Long> atUserIds;

    public AtMessageContent(String text, boolean atAll, List<Long> atUserIds) {
        super(text);
        this.atAll = atAll;
        this.atUserIds = atUserIds;
    }
}
