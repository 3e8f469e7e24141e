package com.alibaba.triver.kit.favor;

import com.alibaba.triver.kit.api.network.CommonListener;

/**
 * Removes the mini app from the signed-in user's favorites; the answer is data.result.
 */
public class RemoveFavorClient extends AbsFavorClient {

    public RemoveFavorClient(RemoveFavorOptParam param, CommonListener<Boolean, Boolean> listener) {
        super(param, listener);
    }
}
