/*
 * Response wrapper for adding a phrase; getData is narrowed to AddResponseData so MtopPhraseAddRpc
 * reads it without a cast.
 */
package com.milavan.wireless.im.gg.message.phrase.add;

import mtopsdk.mtop.domain.BaseOutDo;

public class AddResponse extends BaseOutDo {
    private AddResponseData data;

    @Override
    public AddResponseData getData() {
        return data;
    }

    public void setData(AddResponseData data) {
        this.data = data;
    }
}
