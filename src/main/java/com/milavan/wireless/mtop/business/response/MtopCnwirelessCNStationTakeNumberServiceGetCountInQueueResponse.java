package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.GetCountInQueueData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The number of people ahead in a station queue.
 */
public class MtopCnwirelessCNStationTakeNumberServiceGetCountInQueueResponse extends BaseOutDo {

    private GetCountInQueueData data;

    public void setData(GetCountInQueueData data) {
        this.data = data;
    }

    @Override
    public GetCountInQueueData getData() {
        return data;
    }
}
