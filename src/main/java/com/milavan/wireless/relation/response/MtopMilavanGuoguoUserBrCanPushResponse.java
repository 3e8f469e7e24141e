package com.milavan.wireless.relation.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer on asking a package's buyer for authorization.
 */
public class MtopMilavanGuoguoUserBrCanPushResponse extends BaseOutDo {
    private MtopMilavanGuoguoUserBrCanPushData data;

    @Override
    public MtopMilavanGuoguoUserBrCanPushData getData() {
        return data;
    }

    public void setData(MtopMilavanGuoguoUserBrCanPushData data) {
        this.data = data;
    }
}
