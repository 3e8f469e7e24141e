package com.milavan.wireless.im.phrase.rpc;

import com.milavan.wireless.im.phrase.FavoritePhrase;
import com.milavan.wireless.im.support.Action;

/**
 * Saves a new usual phrase on the server; the callback gets the saved phrase, or null when the
 * save failed.
 */
public interface PhraseAdd {

    void add(String phrase, Action<FavoritePhrase> callback);
}
