/*
 * Carries one MtopCnwirelessCNLogisticServiceQueryPackagesResponseData payload as a BaseOutDo
 * reply; setData stores it and getData hands it back unchanged.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNLogisticServiceQueryPackagesResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNLogisticServiceQueryPackagesResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNLogisticServiceQueryPackagesResponse extends BaseOutDo {

    private MtopCnwirelessCNLogisticServiceQueryPackagesResponseData data;

    public void setData(MtopCnwirelessCNLogisticServiceQueryPackagesResponseData data) {
        this.data = data;
    }

    /**
     * The override narrows the BaseOutDo return type, so callers holding this class get the
     * payload without a cast. It is null until setData is called.
     */
    @Override
    public MtopCnwirelessCNLogisticServiceQueryPackagesResponseData getData() {
        return data;
    }

}
