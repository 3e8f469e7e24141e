/*
 * Response wrapper for the withdraw call, whose getData override narrows the return type so
 * callers get MessageRevokeResponseData without a cast.
 */
package com.milavan.wireless.im.gg.message.revoke;

import mtopsdk.mtop.domain.BaseOutDo;

public class MessageRevokeResponse extends BaseOutDo {

    private MessageRevokeResponseData data;

    @Override
    public MessageRevokeResponseData getData() {
        return data;
    }

    public void setData(MessageRevokeResponseData data) {
        this.data = data;
    }
}
