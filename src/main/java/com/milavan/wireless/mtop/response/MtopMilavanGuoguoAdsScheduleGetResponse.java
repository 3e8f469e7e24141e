package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.AdsScheduleGetResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer to the splash ad schedule query (mtop.milavan.guoguo.ads.schedule.get).
 */
public class MtopMilavanGuoguoAdsScheduleGetResponse extends BaseOutDo {
    public AdsScheduleGetResponseData data;

    public AdsScheduleGetResponseData getData() {
        return this.data;
    }

    public void setData(AdsScheduleGetResponseData data) {
        this.data = data;
    }
}
