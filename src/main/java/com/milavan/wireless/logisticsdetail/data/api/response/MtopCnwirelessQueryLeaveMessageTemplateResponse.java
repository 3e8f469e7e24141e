/*
 * Response for the template query; data is public as well as reachable through getData, so it can
 * be read or written directly.
 */
package com.milavan.wireless.logisticsdetail.data.api.response;

import com.milavan.wireless.logisticsdetail.data.api.entity.CNQueryMessageTemplateListRes;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessQueryLeaveMessageTemplateResponse extends BaseOutDo {
    public CNQueryMessageTemplateListRes data;

    @Override
    public CNQueryMessageTemplateListRes getData() {
        return data;
    }

    public void setData(CNQueryMessageTemplateListRes data) {
        this.data = data;
    }
}
