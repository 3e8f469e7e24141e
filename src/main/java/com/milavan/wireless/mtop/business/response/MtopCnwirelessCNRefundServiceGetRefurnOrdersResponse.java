/*
 * Carries a RefundPageDataEntity payload as a BaseOutDo reply through one field that setData
 * writes and getData returns.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.RefundPageDataEntity;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNRefundServiceGetRefurnOrdersResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNRefundServiceGetRefurnOrdersResponse extends BaseOutDo {

    private RefundPageDataEntity data;

    public void setData(RefundPageDataEntity data) {
        this.data = data;
    }

    /**
     * The covariant override gives callers the concrete entity type. The result is null until
     * setData runs.
     */
    @Override
    public RefundPageDataEntity getData() {
        return data;
    }

}
