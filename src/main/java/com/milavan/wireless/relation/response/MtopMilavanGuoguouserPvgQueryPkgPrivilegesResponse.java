package com.milavan.wireless.relation.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer listing a relative's package permissions.
 */
public class MtopMilavanGuoguouserPvgQueryPkgPrivilegesResponse extends BaseOutDo {
    private MtopMilavanGuoguouserPvgQueryPkgPrivilegesResponseData data;

    @Override
    public MtopMilavanGuoguouserPvgQueryPkgPrivilegesResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanGuoguouserPvgQueryPkgPrivilegesResponseData data) {
        this.data = data;
    }
}
