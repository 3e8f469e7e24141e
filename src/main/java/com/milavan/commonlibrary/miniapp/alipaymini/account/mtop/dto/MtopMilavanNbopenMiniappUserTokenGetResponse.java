package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto;

import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappUserTokenGetResponse extends BaseOutDo implements Serializable {
    private MtopMilavanNbopenMiniappUserTokenGetResponseData data;

    @Override
    public MtopMilavanNbopenMiniappUserTokenGetResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanNbopenMiniappUserTokenGetResponseData data) {
        this.data = data;
    }
}
