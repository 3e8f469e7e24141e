/*
 * Copies a GetStationCouponEntity's channel, rule, activity, scheme, reward pool, business and
 * period fields onto a GetStationCouponRequest. It sends the request through
 * NewCNMtopProxy.requestWithAsac, and replies reach the caller's listener as
 * GetStationCouponResponse.
 */
package com.milavan.wireless.cubex.biz.mtop.api;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cubex.biz.mtop.GetStationCouponRequest;
import com.milavan.wireless.cubex.biz.mtop.GetStationCouponResponse;
import com.milavan.wireless.cubex.biz.mtop.entity.GetStationCouponEntity;
import com.milavan.wireless.mvp.model.impl.mtop.common.NewCNMtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class GetStationCouponApi {
    public static transient volatile IpChange $ipChange;
    /**
     * Every call uses this one shared asac value: it is set on the request and also passed to
     * requestWithAsac.
     */
    private static String asac = "YOUR_ASAC_CODE";

    public static void requestCoupon(GetStationCouponEntity couponEntity, IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2acb90d9", new Object[]{couponEntity, listener});
            return;
        }
        // couponEntity must be non-null; its fields are copied as they are, with no checks, so
        // null fields reach the request unchanged.
        GetStationCouponRequest request = new GetStationCouponRequest();
        request.setChannel(couponEntity.channel);
        request.setRuleCode(couponEntity.ruleCode);
        request.setActivityCode(couponEntity.activityCode);
        request.setSchemeCode(couponEntity.schemeCode);
        request.setRewardPoolCode(couponEntity.rewardPoolCode);
        request.setBusinessId(couponEntity.businessId);
        request.setBusinessType(couponEntity.businessType);
        request.setAsac(asac);
        request.setPeriodStart(couponEntity.periodStart);
        request.setPeriodValue(couponEntity.periodValue);
        request.setPeriodEnd(couponEntity.periodEnd);
        NewCNMtopProxy.requestWithAsac(request, asac, GetStationCouponResponse.class, listener);
    }
}
