/*
 * MTOP response wrapper whose getData override returns the pick-station payload typed as a
 * PickStationIdDTO rather than the base type.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.PickStationIdDTO;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopGetPickStationIDResponse extends BaseOutDo {

    private PickStationIdDTO data;

    @Override
    public PickStationIdDTO getData() {
        return data;
    }

    public void setData(PickStationIdDTO data) {
        this.data = data;
    }
}
