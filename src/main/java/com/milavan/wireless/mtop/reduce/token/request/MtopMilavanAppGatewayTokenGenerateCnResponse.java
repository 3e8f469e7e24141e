package com.milavan.wireless.mtop.reduce.token.request;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanAppGatewayTokenGenerateCnResponse extends BaseOutDo implements Serializable {
    private MtopMilavanAppGatewayTokenGenerateCnResponseData data;

    @Override
    public MtopMilavanAppGatewayTokenGenerateCnResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanAppGatewayTokenGenerateCnResponseData data) {
        this.data = data;
    }
}
