/*
 * Carries a QueryResult payload as a BaseOutDo reply and adds getResultString for reading its
 * result field directly.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.QueryResult;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * [MtopCnwirelessCNQueryAppLogisticsCompanyInfoResponse.java]
 */
public class MtopCnwirelessCNQueryAppLogisticsCompanyInfoResponse extends BaseOutDo {

    private QueryResult data;

    public void setData(QueryResult data) {
        this.data = data;
    }

    @Override
    public QueryResult getData() {
        return data;
    }

    /**
     * Returns an empty string when no payload has been set; otherwise it returns data.result
     * unchanged.
     */
    public String getResultString(){
        return data == null ? "" : data.result;
    }
}
