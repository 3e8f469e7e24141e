package com.milavan.wireless.smart_im.biz.fetch.recommend_ignore;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the recommendation ignore API; any body means it was done.
 */
public class MtopMilavanGuoguouserRecommendIgnoreCnResponse extends BaseOutDo {

    private Object data;

    @Override
    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
