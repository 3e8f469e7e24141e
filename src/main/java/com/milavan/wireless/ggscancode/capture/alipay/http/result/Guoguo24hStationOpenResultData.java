package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationOpenResult;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the 24-hour station door opening.
 */
public class Guoguo24hStationOpenResultData extends BaseOutDo {
    private Guoguo24hStationOpenResult data;

    @Override
    public Guoguo24hStationOpenResult getData() {
        return data;
    }

    public void setData(Guoguo24hStationOpenResult data) {
        this.data = data;
    }
}
