package com.milavan.wireless.smart_im.ui.chat.emoji;

/**
 * One key of the chat's emoji panel: the emoji's text. The blank item (no text) is the panel's
 * first row.
 */
public class EmojiItem {

    private String emojiText = "";

    public EmojiItem() {
    }

    public EmojiItem(String emojiText) {
        this.emojiText = emojiText;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
