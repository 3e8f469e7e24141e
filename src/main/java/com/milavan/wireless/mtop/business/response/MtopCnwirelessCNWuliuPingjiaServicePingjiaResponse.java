package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.response.data.WuliuPingjiaResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to a logistics rating.
 */
public class MtopCnwirelessCNWuliuPingjiaServicePingjiaResponse extends BaseOutDo {

    private WuliuPingjiaResponseData data;

    public void setData(WuliuPingjiaResponseData data) {
        this.data = data;
    }

    @Override
    public WuliuPingjiaResponseData getData() {
        return data;
    }
}
