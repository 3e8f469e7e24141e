package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to rating a courier.
 */
public class MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponse extends BaseOutDo {

    private MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponseData data;

    public void setData(MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaResponseData getData() {
        return data;
    }
}
