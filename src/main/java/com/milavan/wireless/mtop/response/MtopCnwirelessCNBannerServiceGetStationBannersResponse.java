/*
 * Response type for the station-banner call: BaseOutDo plus one GetStationBannersResponseData
 * payload, null until set, exposed through getData and setData.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.GetStationBannersResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNBannerServiceGetStationBannersResponse extends BaseOutDo {
    private GetStationBannersResponseData data;

    public GetStationBannersResponseData getData() {
        return this.data;
    }

    public void setData(GetStationBannersResponseData data) {
        this.data = data;
    }

}
