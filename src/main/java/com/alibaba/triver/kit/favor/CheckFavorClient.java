package com.alibaba.triver.kit.favor;

import com.alibaba.triver.kit.api.network.CommonListener;

/**
 * Asks whether the signed-in user keeps the mini app as a favorite; the answer is data.result.
 */
public class CheckFavorClient extends AbsFavorClient {

    public CheckFavorClient(FavorOptParam param, CommonListener<Boolean, Boolean> listener) {
        super(param, listener);
    }
}
