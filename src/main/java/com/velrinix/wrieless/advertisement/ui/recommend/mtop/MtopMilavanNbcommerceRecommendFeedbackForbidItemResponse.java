package com.velrinix.wrieless.advertisement.ui.recommend.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the recommend feedback forbid request; its data is not read.
 */
public class MtopMilavanNbcommerceRecommendFeedbackForbidItemResponse extends BaseOutDo {
    private Object data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
