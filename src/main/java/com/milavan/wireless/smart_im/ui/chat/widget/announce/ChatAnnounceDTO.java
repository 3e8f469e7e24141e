package com.milavan.wireless.smart_im.ui.chat.widget.announce;

import java.util.List;

/**
 * The announcement bar of a chat: its items, one page each, and the page shown.
 */
public class ChatAnnounceDTO {

    public List<ChatAnnounceItem> items;

    public int pageIndex;

    public static class ChatAnnounceItem {

        public String title;

        public String content;

        /** Reported when the item is seen or closed, so it is not shown too often. */
        public String fatigueKey;
    }
}
