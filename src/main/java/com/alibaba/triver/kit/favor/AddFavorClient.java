package com.alibaba.triver.kit.favor;

import com.alibaba.triver.kit.api.network.CommonListener;

/**
 * Adds the mini app to the signed-in user's favorites; the answer is data.result.
 */
public class AddFavorClient extends AbsFavorClient {

    public AddFavorClient(AddFavorOptParam param, CommonListener<Boolean, Boolean> listener) {
        super(param, listener);
    }
}
