package com.milavan.wireless.im.ui.widget;

/**
 * Told by ChatSendBar when the key word it names (such as '@') is typed on its own; start is the
 * index of that character in the text.
 */
public interface OnKeyWordInputListener {

    char getKeyWord();

    void onInput(String keyWord, int start);
}
