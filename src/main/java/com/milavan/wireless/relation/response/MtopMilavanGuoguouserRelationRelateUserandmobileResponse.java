package com.milavan.wireless.relation.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The gateway's answer: whether the request succeeded (data.result).
 */
public class MtopMilavanGuoguouserRelationRelateUserandmobileResponse extends BaseOutDo {
    private BooleanResultData data;

    @Override
    public BooleanResultData getData() {
        return data;
    }

    public void setData(BooleanResultData data) {
        this.data = data;
    }
}
