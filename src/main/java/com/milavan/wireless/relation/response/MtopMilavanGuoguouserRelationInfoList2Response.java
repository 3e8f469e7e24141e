package com.milavan.wireless.relation.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer listing the bound relatives and friends.
 */
public class MtopMilavanGuoguouserRelationInfoList2Response extends BaseOutDo {
    private MtopMilavanGuoguouserRelationInfoList2ResponseData data;

    @Override
    public MtopMilavanGuoguouserRelationInfoList2ResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanGuoguouserRelationInfoList2ResponseData data) {
        this.data = data;
    }
}
