package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto;

import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappAuthUserinfoGetResponse extends BaseOutDo implements Serializable {
    private MtopMilavanNbopenMiniappAuthUserinfoGetResponseData data;

    @Override
    public MtopMilavanNbopenMiniappAuthUserinfoGetResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanNbopenMiniappAuthUserinfoGetResponseData data) {
        this.data = data;
    }
}
