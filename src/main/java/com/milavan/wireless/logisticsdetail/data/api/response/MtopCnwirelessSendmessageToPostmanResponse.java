/*
 * Response for the send-to-postman call; getData returns the payload whose boolean result reports
 * the notification status, and it is null until setData runs.
 */
package com.milavan.wireless.logisticsdetail.data.api.response;

import com.milavan.wireless.logisticsdetail.data.api.entity.MtopCnwirelessSendMessageToPostmanResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessSendmessageToPostmanResponse extends BaseOutDo {

    private MtopCnwirelessSendMessageToPostmanResponseData data;

    @Override
    public MtopCnwirelessSendMessageToPostmanResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessSendMessageToPostmanResponseData data) {
        this.data = data;
    }
}
