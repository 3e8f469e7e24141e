package com.milavan.wireless.im.phrase.rpc;

import com.milavan.wireless.im.phrase.FavoritePhrase;
import com.milavan.wireless.im.support.Action;

/**
 * Removes a usual phrase on the server; the callback gets whether it was removed.
 */
public interface PhraseDelete {

    void delete(FavoritePhrase phrase, Action<Boolean> callback);
}
