/*
 * Response for a station-order status change: data is a ResultModel with a Boolean type argument,
 * and the field itself is null until setData runs.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.business.datamodel.ResultModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNPostStationServiceModifyStationOrderStatusByStationOrderIdResponse extends BaseOutDo {
    private ResultModel<Boolean> data;

    public ResultModel<Boolean> getData() {
        return this.data;
    }

    public void setData(ResultModel<Boolean> data) {
        this.data = data;
    }


}
