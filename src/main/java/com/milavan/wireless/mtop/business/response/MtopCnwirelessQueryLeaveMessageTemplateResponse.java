/*
 * Response wrapper for the leave-message template query. Unlike its neighbours, the data field is
 * public, so callers can read or assign it directly as well as through the accessors.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.CNQueryMessageTemplateListRes;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessQueryLeaveMessageTemplateResponse extends BaseOutDo {
    public CNQueryMessageTemplateListRes data;

    @Override
    public CNQueryMessageTemplateListRes getData() {
        return this.data;
    }

    public void setData(CNQueryMessageTemplateListRes data) {
        this.data = data;
    }
}
