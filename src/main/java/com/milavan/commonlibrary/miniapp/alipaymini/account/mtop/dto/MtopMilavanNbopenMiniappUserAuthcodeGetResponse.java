package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto;

import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbopenMiniappUserAuthcodeGetResponse extends BaseOutDo implements Serializable {
    private MtopMilavanNbopenMiniappUserAuthcodeGetResponseData data;

    @Override
    public MtopMilavanNbopenMiniappUserAuthcodeGetResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanNbopenMiniappUserAuthcodeGetResponseData data) {
        this.data = data;
    }
}
