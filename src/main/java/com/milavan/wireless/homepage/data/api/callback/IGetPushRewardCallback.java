package com.milavan.wireless.homepage.data.api.callback;

import com.milavan.wireless.homepage.data.api.entity.GetPushRewardEntity;

/**
 * The answer to a push reward query.
 */
public interface IGetPushRewardCallback {
    void onSuccess(GetPushRewardEntity getPushRewardEntity);

    void onError(String retCode, String retMsg);
}
