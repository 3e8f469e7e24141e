package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationRefuseResult;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the 24-hour station agreement refusal.
 */
public class Guoguo24hStationRefuseResultData extends BaseOutDo {
    private Guoguo24hStationRefuseResult data;

    @Override
    public Guoguo24hStationRefuseResult getData() {
        return data;
    }

    public void setData(Guoguo24hStationRefuseResult data) {
        this.data = data;
    }
}
