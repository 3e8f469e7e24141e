package com.milavan.wireless.smart_im.handler.dxevent.handle;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanBffPackageLoopFetchnsusertokenCnResponse extends BaseOutDo {

    private MtopMilavanBffPackageLoopFetchnsusertokenCnResponseData data;

    @Override
    public MtopMilavanBffPackageLoopFetchnsusertokenCnResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanBffPackageLoopFetchnsusertokenCnResponseData data) {
        this.data = data;
    }
}
