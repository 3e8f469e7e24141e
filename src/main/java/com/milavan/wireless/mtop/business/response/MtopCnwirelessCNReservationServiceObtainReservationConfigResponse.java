/*
 * Carries a ReservationConfigResponseData payload as a BaseOutDo reply; setData stores the
 * reference and getData returns it unchanged.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.ReservationConfigResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNReservationServiceObtainReservationConfigResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNReservationServiceObtainReservationConfigResponse extends BaseOutDo {

    private ReservationConfigResponseData data;

    public void setData(ReservationConfigResponseData data) {
        this.data = data;
    }

    /**
     * Overrides the BaseOutDo accessor with the concrete type, so callers of this class need no
     * cast. Returns null until setData is called.
     */
    @Override
    public ReservationConfigResponseData getData() {
        return data;
    }

}
