package com.milavan.wireless.relation.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer checking a package's relation, with the encrypted ids.
 */
public class MtopMilavanGuoguoUserRelationCheckAndEncryptResponse extends BaseOutDo {
    private MtopMilavanGuoguoUserRelationCheckAndEncryptData data;

    @Override
    public MtopMilavanGuoguoUserRelationCheckAndEncryptData getData() {
        return data;
    }

    public void setData(MtopMilavanGuoguoUserRelationCheckAndEncryptData data) {
        this.data = data;
    }
}
