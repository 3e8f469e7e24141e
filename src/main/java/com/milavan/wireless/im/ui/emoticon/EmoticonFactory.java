package com.milavan.wireless.im.ui.emoticon;

import com.milavan.wireless.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of base emoticons, in the order the emoticon panel shows them. A key is what a message
 * carries as text ("/:" and a word); the parsers turn each key back into its picture.
 */
public class EmoticonFactory {
    private static final EmoticonFactory sInstance = new EmoticonFactory();

    private final List<Emoticon> baseEmoticons = new ArrayList<>();
    private final Map<String, Emoticon> byKey = new HashMap<>();
    private int minKeyLength = Integer.MAX_VALUE;
    private int maxKeyLength = 0;

    private EmoticonFactory() {
        add("/:smile", R.drawable.im_emoticon_smile);
        add("/:laugh", R.drawable.im_emoticon_laugh);
        add("/:wink", R.drawable.im_emoticon_wink);
        add("/:love", R.drawable.im_emoticon_love);
        add("/:cool", R.drawable.im_emoticon_cool);
        add("/:shy", R.drawable.im_emoticon_shy);
        add("/:wow", R.drawable.im_emoticon_wow);
        add("/:cry", R.drawable.im_emoticon_cry);
        add("/:angry", R.drawable.im_emoticon_angry);
        add("/:sleepy", R.drawable.im_emoticon_sleepy);
        add("/:think", R.drawable.im_emoticon_think);
        add("/:good", R.drawable.im_emoticon_good);
        add("/:ok", R.drawable.im_emoticon_ok);
        add("/:bye", R.drawable.im_emoticon_bye);
        add("/:heart", R.drawable.im_emoticon_heart);
        add("/:parcel", R.drawable.im_emoticon_parcel);
    }

    private void add(String key, int resId) {
        Emoticon emoticon = new Emoticon(key, resId);
        baseEmoticons.add(emoticon);
        byKey.put(key, emoticon);
        minKeyLength = Math.min(minKeyLength, key.length());
        maxKeyLength = Math.max(maxKeyLength, key.length());
    }

    public static EmoticonFactory getInstance() {
        return sInstance;
    }

    public List<Emoticon> getBaseEmoticons() {
        return Collections.unmodifiableList(baseEmoticons);
    }

    public boolean isBaseEmoticon(String key) {
        return byKey.containsKey(key);
    }

    /** The picture of the key, or 0 when the key is no base emoticon. */
    public int getBaseEmoticonResId(String key) {
        Emoticon emoticon = byKey.get(key);
        return emoticon == null ? 0 : emoticon.getResId();
    }

    public int getMinBaseEmoticonKeyLength() {
        return minKeyLength;
    }

    public int getMaxBaseEmoticonKeyLength() {
        return maxKeyLength;
    }
}
