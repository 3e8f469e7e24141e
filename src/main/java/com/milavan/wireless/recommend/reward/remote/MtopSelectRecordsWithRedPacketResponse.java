/*
 * Models the reply of the select-records-with-red-packet API as a BaseOutDo holding a nested data
 * object, whose public list carries the CNRewardData records. Accessors forward to ipc$dispatch
 * whenever the shared static $ipChange is set.
 */
package com.milavan.wireless.recommend.reward.remote;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.recommend.reward.entity.CNRewardData;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopSelectRecordsWithRedPacketResponse extends BaseOutDo {
    public transient static volatile IpChange $ipChange;

    private MtopSelectRecordsWithRedPacketResponseData data;

    /**
     * Narrows BaseOutDo.getData to the nested type so callers need no cast; null until setData
     * runs.
     */
    @Override
    public MtopSelectRecordsWithRedPacketResponseData getData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MtopSelectRecordsWithRedPacketResponseData) change.ipc$dispatch("848f5274", new Object[]{this});
        }

        return data;
    }

    public void setData(MtopSelectRecordsWithRedPacketResponseData data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bd388558", new Object[]{this, data});
            return;
        }

        this.data = data;
    }

    /**
     * The list is a public field with no accessor and no initializer, so callers read it directly
     * and must allow for null.
     */
    public static class MtopSelectRecordsWithRedPacketResponseData implements Serializable, IMTOPDataObject {
        public transient static volatile IpChange $ipChange;
        public List<CNRewardData> data;
    }

    public static Object ipc$super(MtopSelectRecordsWithRedPacketResponse mtopSelectRecordsWithRedPacketResponse, String str, Object... objArr)
            throws InstantReloadException {
        // Only a default case exists, so every name fails: passing "foo" throws
        // InstantReloadException naming 'foo', its hashcode 101574 and this class path.
        switch (str.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                        Integer.valueOf(str.hashCode()),
                        "com/milavan/wireless/recommend/reward/remote/MtopSelectRecordsWithRedPacketResponse"));
        }
    }
}
