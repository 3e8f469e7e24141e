/*
 * Response wrapper for the send call, whose getData override narrows the return type to
 * MessageSendResponseData.
 */
package com.milavan.wireless.im.gg.message.send;

import mtopsdk.mtop.domain.BaseOutDo;

public class MessageSendResponse extends BaseOutDo {

    private MessageSendResponseData data;

    @Override
    public MessageSendResponseData getData() {
        return data;
    }

    public void setData(MessageSendResponseData data) {
        this.data = data;
    }
}
