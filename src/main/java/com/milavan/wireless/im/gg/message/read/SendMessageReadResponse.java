/*
 * Response wrapper for the mark-read call; MtopMessageReadRPC treats its arrival as success and
 * never reads the payload.
 */
package com.milavan.wireless.im.gg.message.read;

import mtopsdk.mtop.domain.BaseOutDo;

public class SendMessageReadResponse extends BaseOutDo {
    private SendMessageReadResponseData data;

    @Override
    public SendMessageReadResponseData getData() {
        return data;
    }

    public void setData(SendMessageReadResponseData data) {
        this.data = data;
    }
}
