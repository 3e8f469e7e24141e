package com.taobao.cainiao.logistic.response;

import com.taobao.cainiao.logistic.response.model.MtopMilavanCntsStationPackageNumGetResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer of the station package count query.
 */
public class MtopMilavanCntsStationPackageNumGetResponse extends BaseOutDo {

    public MtopMilavanCntsStationPackageNumGetResponseData data;

    @Override
    public MtopMilavanCntsStationPackageNumGetResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanCntsStationPackageNumGetResponseData data) {
        this.data = data;
    }
}
