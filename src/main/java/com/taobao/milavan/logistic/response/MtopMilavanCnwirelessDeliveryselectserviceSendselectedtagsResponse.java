package com.taobao.milavan.logistic.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer of the delivery way choice: whether it was kept.
 */
public class MtopMilavanCnwirelessDeliveryselectserviceSendselectedtagsResponse extends BaseOutDo {
    private Boolean data;

    @Override
    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }
}
