/*
 * Response for the complaint query; getData narrows the BaseOutDo return type to
 * QueryLogisticComplaintResponseData, which is null until setData is called.
 */
package com.milavan.wireless.logisticsdetail.data.api.response;

import com.milavan.wireless.logisticsdetail.data.api.entity.QueryLogisticComplaintResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticComplaintResponse extends BaseOutDo
{
    private QueryLogisticComplaintResponseData data;

    @Override
    public QueryLogisticComplaintResponseData getData()
    {
        return data;
    }

    public void setData(QueryLogisticComplaintResponseData data)
    {
        this.data = data;
    }
}
