package com.milavan.wireless.relation.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer adding the relation with a package's buyer.
 */
public class MtopMilavanGuoguoUserBrRelationAddResponse extends BaseOutDo {
    private MtopMilavanGuoguoUserRelationCheckAndEncryptData data;

    @Override
    public MtopMilavanGuoguoUserRelationCheckAndEncryptData getData() {
        return data;
    }

    public void setData(MtopMilavanGuoguoUserRelationCheckAndEncryptData data) {
        this.data = data;
    }
}
