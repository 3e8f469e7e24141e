/*
 * Response wrapper for phrase deletion; getData is narrowed to DelResponseData so the result flag
 * is read without a cast.
 */
package com.milavan.wireless.im.gg.message.phrase.remove;

import mtopsdk.mtop.domain.BaseOutDo;

public class DelResponse extends BaseOutDo {
    private DelResponseData data;

    @Override
    public DelResponseData getData() {
        return data;
    }

    public void setData(DelResponseData data) {
        this.data = data;
    }
}
