package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationPermissionResult;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the 24-hour station permission query.
 */
public class Guoguo24hStationPermissionResultData extends BaseOutDo {
    private Guoguo24hStationPermissionResult data;

    @Override
    public Guoguo24hStationPermissionResult getData() {
        return data;
    }

    public void setData(Guoguo24hStationPermissionResult data) {
        this.data = data;
    }
}
