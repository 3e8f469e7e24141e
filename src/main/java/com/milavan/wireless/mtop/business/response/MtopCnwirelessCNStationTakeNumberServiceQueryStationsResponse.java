package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.CNStationQueueListRes;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The stations the user queues at.
 */
public class MtopCnwirelessCNStationTakeNumberServiceQueryStationsResponse extends BaseOutDo {

    private CNStationQueueListRes data;

    public void setData(CNStationQueueListRes data) {
        this.data = data;
    }

    @Override
    public CNStationQueueListRes getData() {
        return data;
    }
}
