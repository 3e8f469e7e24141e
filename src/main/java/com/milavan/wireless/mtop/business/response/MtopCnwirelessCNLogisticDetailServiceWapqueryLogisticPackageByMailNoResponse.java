package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItem;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The logistics package found by its mail number.
 */
public class MtopCnwirelessCNLogisticDetailServiceWapqueryLogisticPackageByMailNoResponse extends BaseOutDo {

    private LogisticsPackageItem data;

    public void setData(LogisticsPackageItem data) {
        this.data = data;
    }

    @Override
    public LogisticsPackageItem getData() {
        return data;
    }
}
