package com.milavan.wireless.homepage.data.api.callback;

import com.milavan.wireless.homepage.data.api.entity.SendPushRewardEntity;

/**
 * The answer to a push reward claim.
 */
public interface ISendPushRewardCallback {
    void onSuccess(SendPushRewardEntity sendPushRewardEntity);

    void onError(String retCode, String retMsg);
}
