package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.GetBannersResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The banners of the home page.
 */
public class MtopCnwirelessCNBannerServiceGetBannersResponse extends BaseOutDo {

    private GetBannersResponseData data;

    public void setData(GetBannersResponseData data) {
        this.data = data;
    }

    @Override
    public GetBannersResponseData getData() {
        return data;
    }
}
