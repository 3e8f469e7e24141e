package com.milavan.wireless.components.statistics.sls.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class SlsTokenResponse extends BaseOutDo {
    private SlsTokenData data;

    @Override
    public SlsTokenData getData() {
        return data;
    }

    public void setData(SlsTokenData data) {
        this.data = data;
    }
}
