/*
 * Reports that an ad was shown: reportAdsExpose puts the ad's utArgs into an expose-reply request
 * and sends it through the inherited mMtopUtil, tagged with this class's request type. This class
 * defines no onEvent handler, so it does not read the reply itself.
 */
package com.milavan.wireless.homepage.rpc.impl;

import com.milavan.wireless.homepage.rpc.request.MtopMilavanGuoguoAdsExposeReplyRequest;
import com.milavan.wireless.mtop.response.AdsScheduleRequestResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * ads expose api
 */
public class MamaAdsExposeApi extends BaseAPI {
    /**
     * mama ads expose api
     * @param utArgs ut arguments of the exposed ad
     */
    public void reportAdsExpose(String utArgs) {
        MtopMilavanGuoguoAdsExposeReplyRequest request = new MtopMilavanGuoguoAdsExposeReplyRequest();
        request.utArgs = utArgs;
        mMtopUtil.sendRequest(request, getRequestType(), AdsScheduleRequestResponse.class);
    }

    @Override
    protected int getRequestType() {
        // The enum ordinal is the tag that matches replies and errors to this request, so it
        // shifts if the enum constants are reordered.
        return ECNMtopRequestType.API_ADS_SHOW_REPORT.ordinal();
    }
}
