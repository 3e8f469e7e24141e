package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The stations near the user shown on the main page.
 */
public class MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponse extends BaseOutDo {

    private MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponseData data;

    public void setData(MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponseData getData() {
        return data;
    }
}
