package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.ResultModel;
import com.milavan.wireless.mtop.response.data.QueryDivisionResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The divisions (provinces, cities, districts) under one area, wrapped in a result model.
 */
public class MtopCnwirelessCNAddressServiceQueryDivisionResponse extends BaseOutDo {

    private ResultModel<QueryDivisionResponseData> data;

    public void setData(ResultModel<QueryDivisionResponseData> data) {
        this.data = data;
    }

    @Override
    public ResultModel<QueryDivisionResponseData> getData() {
        return data;
    }
}
