/*
 * Carries a ResultModel of Boolean as a BaseOutDo reply, held in one field that setData writes and
 * getData reads.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.ResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNPostStationServiceModifyStationOrderStatusByStationOrderIdResponse.java
 *
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNPostStationServiceModifyStationOrderStatusByStationOrderIdResponse extends BaseOutDo {

    private ResultModel<Boolean> data;

    public void setData(ResultModel<Boolean> data) {
        this.data = data;
    }

    /**
     * Returns the stored wrapper as it is, or null before setData has been called.
     */
    @Override
    public ResultModel<Boolean> getData() {
        return data;
    }

}
