package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationSignResult;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the 24-hour station agreement signing.
 */
public class Guoguo24hStationSignResultData extends BaseOutDo {
    private Guoguo24hStationSignResult data;

    @Override
    public Guoguo24hStationSignResult getData() {
        return data;
    }

    public void setData(Guoguo24hStationSignResult data) {
        this.data = data;
    }
}
