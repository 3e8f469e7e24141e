package com.milavan.wireless.ads.bean.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to MtopMilavanAdxFeedbackForbidCnRequest: whether the forbid took.
 */
public class MtopMilavanAdxFeedbackForbidCnResponse extends BaseOutDo {
    private Boolean data;

    @Override
    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }
}
