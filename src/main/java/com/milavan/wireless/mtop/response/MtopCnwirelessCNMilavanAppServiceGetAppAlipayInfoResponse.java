/*
 * Response wrapper whose payload is a CNAppAlipayInfo. The payload is exposed through an
 * overridden getData with that narrower type and filled through setData.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.CNAppAlipayInfo;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 获取Alipay信息
 */
public class MtopCnwirelessCNMilavanAppServiceGetAppAlipayInfoResponse extends BaseOutDo {
    private CNAppAlipayInfo data;

    @Override
    public CNAppAlipayInfo getData() {
        return this.data;
    }

    public void setData(CNAppAlipayInfo data) {
        this.data = data;
    }

}
