/*
 * Response whose payload is a LogisticsPackageItemResult, returned through a covariant getData
 * override and stored through setData.
 */
package com.milavan.wireless.logisticsdetail.data.api.response;

import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItemResult;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticPingjiaResponse extends BaseOutDo
{
    private LogisticsPackageItemResult data;

    @Override
    public LogisticsPackageItemResult getData()
    {
        return data;
    }

    public void setData(LogisticsPackageItemResult data)
    {
        this.data = data;
    }
}
