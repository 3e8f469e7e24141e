package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNBannerServiceGetMarketActivityResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The market activity configuration.
 */
public class MtopCnwirelessCNBannerServiceGetMarketActivityResponse extends BaseOutDo {

    private MtopCnwirelessCNBannerServiceGetMarketActivityResponseData data;

    public void setData(MtopCnwirelessCNBannerServiceGetMarketActivityResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNBannerServiceGetMarketActivityResponseData getData() {
        return data;
    }
}
