package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.GetStationBannersResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The banners of the station pages.
 */
public class MtopCnwirelessCNBannerServiceGetStationBannersResponse extends BaseOutDo {

    private GetStationBannersResponseData data;

    public void setData(GetStationBannersResponseData data) {
        this.data = data;
    }

    @Override
    public GetStationBannersResponseData getData() {
        return data;
    }
}
