/*
 * Response wrapper for the message load call. getData returns the typed MessageLoadResponseData
 * that MtopMessageLoadRPC converts for its listener.
 */
package com.milavan.wireless.im.gg.message.load;

import mtopsdk.mtop.domain.BaseOutDo;

public class MessageLoadResponse extends BaseOutDo {
    private MessageLoadResponseData data;

    @Override
    public MessageLoadResponseData getData() {
        return data;
    }

    public void setData(MessageLoadResponseData data) {
        this.data = data;
    }
}
