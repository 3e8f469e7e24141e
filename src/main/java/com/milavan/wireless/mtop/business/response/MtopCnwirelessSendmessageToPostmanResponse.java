/*
 * Response wrapper for the send-message-to-postman call, exposing its
 * MtopCnwirelessSendMessageToPostmanResponseData payload through the getData override and a
 * matching setter over one private field.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessSendMessageToPostmanResponseData;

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
