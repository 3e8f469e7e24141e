/*
 * Holds an MTOP call's response payload; getData narrows the inherited return type to
 * CommonMTopResponseData, which setData stores.
 */
package com.milavan.commonlibrary.weex.net.mtop.common;

import mtopsdk.mtop.domain.BaseOutDo;

public class CommonMTopResponse extends BaseOutDo {


    @Override
    public CommonMTopResponseData getData() {
        return data;
    }

    public void setData(CommonMTopResponseData data) {
        this.data = data;
    }

    private CommonMTopResponseData data;
}
