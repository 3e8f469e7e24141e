/*
 * Response wrapper whose data payload is a CNStationRes.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.CNStationRes;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNStationServiceSearchStationsResponse extends BaseOutDo {
    private CNStationRes data;

    /**
     * The return type narrows to CNStationRes, so callers holding this type get the station result
     * without a cast.
     */
    @Override
    public CNStationRes getData() {
        return data;
    }

    public void setData(CNStationRes data) {
        this.data = data;
    }
}
