/*
 * Models the reply of the send-red-packet API as a BaseOutDo holding a single CNRewardData. Its
 * accessors forward to ipc$dispatch whenever the shared static $ipChange is set.
 */
package com.milavan.wireless.recommend.reward.remote;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.recommend.reward.entity.CNRewardData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopSendRedPacketResponse extends BaseOutDo {
    public transient static volatile IpChange $ipChange;
    private CNRewardData data;

    /**
     * Narrows BaseOutDo.getData to CNRewardData so callers need no cast; null until setData runs.
     */
    @Override
    public CNRewardData getData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CNRewardData) change.ipc$dispatch("d7e7f84d", new Object[]{this});
        }

        return data;
    }

    public void setData(CNRewardData data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b1896963", new Object[]{this, data});
            return;
        }

        this.data = data;
    }

    public static Object ipc$super(MtopSendRedPacketResponse mtopSendRedPacketResponse, String str, Object... objArr)
            throws InstantReloadException {
        // Only a default case exists, so every call throws InstantReloadException naming the
        // requested string, its hashcode and this class path.
        switch (str.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                        Integer.valueOf(str.hashCode()),
                        "com/milavan/wireless/recommend/reward/remote/MtopSendRedPacketResponse"));
        }
    }
}
