package com.milavan.wireless.smart_im.ui.chat.emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The emojis the chat's panel offers: the Unicode faces and gestures, in the order shown.
 */
public class EmojiRepository {

    private static final int[][] CODE_POINT_RANGES = {
        {0x1F600, 0x1F64F},
        {0x1F44B, 0x1F450},
    };

    private static EmojiRepository instance;

    private List<EmojiItem> emojiList;

    public static synchronized EmojiRepository getInstance() {
        if (instance == null) {
            instance = new EmojiRepository();
        }
        return instance;
    }

    public synchronized List<EmojiItem> getEmojiList() {
        if (emojiList == null) {
            emojiList = new ArrayList<>();
            for (int[] range : CODE_POINT_RANGES) {
                for (int codePoint = range[0]; codePoint <= range[1]; codePoint++) {
                    emojiList.add(new EmojiItem(new String(Character.toChars(codePoint))));
                }
            }
        }
        return emojiList;
    }
}
