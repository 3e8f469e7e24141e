/*
 * Reports a click on an ad: reportAdsClick puts the ad's utArgs into a click-reply request and
 * sends it through the inherited mMtopUtil, tagged with this class's request type. This class
 * defines no onEvent handler, so it does not read the reply itself.
 */
package com.milavan.wireless.homepage.rpc.impl;

import com.milavan.wireless.homepage.rpc.request.MtopMilavanGuoguoAdsClickReplyRequest;
import com.milavan.wireless.mtop.response.AdsScheduleRequestResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * Ads click api
 */
public class MamaAdsClickApi extends BaseAPI {
    /**
     * Mama ads click api
     * @param utArgs ut arguments of the clicked ad
     */
    public void reportAdsClick(String utArgs) {
        MtopMilavanGuoguoAdsClickReplyRequest request = new MtopMilavanGuoguoAdsClickReplyRequest();
        request.utArgs = utArgs;
        mMtopUtil.sendRequest(request, getRequestType(), AdsScheduleRequestResponse.class);
    }

    @Override
    protected int getRequestType() {
        // The enum ordinal is the tag that matches replies and errors to this request, so it
        // shifts if the enum constants are reordered.
        return ECNMtopRequestType.API_ADS_CLICK_REPORT.ordinal();
    }
}
