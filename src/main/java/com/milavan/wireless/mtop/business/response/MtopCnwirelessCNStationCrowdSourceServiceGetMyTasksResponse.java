/*
 * Carries a GetMyTasksResponseData payload as a BaseOutDo reply, through one field set by setData
 * and returned by getData.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.GetMyTasksResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNStationCrowdSourceServiceGetMyTasksResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNStationCrowdSourceServiceGetMyTasksResponse extends BaseOutDo {

    private GetMyTasksResponseData data;

    public void setData(GetMyTasksResponseData data) {
        this.data = data;
    }

    /**
     * Returns the concrete payload type without a cast, or null if setData was never called.
     */
    @Override
    public GetMyTasksResponseData getData() {
        return data;
    }

}
