package com.milavan.wireless.recommend.reward.remote;

import com.taobao.tao.remotebusiness.IRemoteListener;

/**
 * The reward requests under the name the reward manager uses; CNRewardInfoApi sends them.
 */
public class RewardRemote {

    public static void selectRecordsWithRedPacket(String activityCode, long relativeTime, IRemoteListener listener) {
        CNRewardInfoApi.queryRewardRecords(activityCode, relativeTime, listener);
    }
}
