/*
 * Typed wrapper for the getGuoGuoMainPageStations reply, extending BaseOutDo with a data field of
 * the matching type. getData overrides the base accessor to return it without a cast, and the
 * value is null until setData runs.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponse extends BaseOutDo {
    private MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponseData data;

    @Override
    public MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponseData data) {
        this.data = data;
    }

}
