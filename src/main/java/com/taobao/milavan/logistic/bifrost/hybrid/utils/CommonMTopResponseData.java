package com.taobao.milavan.logistic.bifrost.hybrid.utils;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * A BaseOutDo whose getData override returns a nested object of the same type, set through
 * setData.
 */
public class CommonMTopResponseData extends BaseOutDo {
    private CommonMTopResponseData data;

    @Override
    public CommonMTopResponseData getData() {
        return data;
    }

    public void setData(CommonMTopResponseData data) {
        this.data = data;
    }
}
