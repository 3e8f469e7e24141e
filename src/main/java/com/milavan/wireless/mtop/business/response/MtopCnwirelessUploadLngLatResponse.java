/*
 * Response wrapper for the location upload call, whose payload is a CNLocationReport held in one
 * private field and returned by getData.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.CNLocationReport;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessUploadLngLatResponse extends BaseOutDo {
    private CNLocationReport data;

    @Override
    public CNLocationReport getData() {
        return this.data;
    }

    public void setData(CNLocationReport data) {
        this.data = data;
    }
}
