package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.CNStationUserInQueueRes;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to joining a station queue.
 */
public class MtopCnwirelessCNStationTakeNumberServiceAddInQueueResponse extends BaseOutDo {

    private CNStationUserInQueueRes data;

    public void setData(CNStationUserInQueueRes data) {
        this.data = data;
    }

    @Override
    public CNStationUserInQueueRes getData() {
        return data;
    }
}
