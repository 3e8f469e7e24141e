/*
 * Sends two remote requests through RemoteBusiness, one for reward records of a business id and
 * one for a red packet, with replies delivered to the caller's listener.
 */
package com.milavan.wireless.recommend.reward.remote;

import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

public class CNRewardInfoApi {

    private static final String asacKey = "YOUR_ASAC_KEY";

    public static void queryRewardRecords(String bizId, long relativeTime, IRemoteListener listener) {
        // Without a listener no one would get the reply, so nothing is sent.
        if (listener == null) {
            return;
        }
        MtopSelectRecordsWithRedPacketRequest request = new MtopSelectRecordsWithRedPacketRequest();
        request.addBizId(bizId);
        request.setRelativeTime(relativeTime);
        // Page 1 with size 1 asks for at most one record.
        request.setPageNum(1);
        request.setPageSize(1);
        RemoteBusiness.build(request).registeListener(listener).startRequest(MtopSelectRecordsWithRedPacketResponse.class);
    }

    public static void sendRedPacket(String activityCode, String ruleCode, IRemoteListener listener) {
        if (listener == null) {
            return;
        }
        MtopSendRedPacketRequest request = new MtopSendRedPacketRequest();
        request.setActivityCode(activityCode);
        request.setRuleCode(ruleCode);
        request.setAsac(asacKey);
        // The key goes in both body and query string; both settings must precede startRequest.
        RemoteBusiness business = RemoteBusiness.build(request).registeListener(listener);
        business.addHttpQueryParameter("asac", asacKey);
        business.useWua();
        business.startRequest(MtopSendRedPacketResponse.class);
    }

}
