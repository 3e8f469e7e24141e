/*
 * Typed MTOP response wrapper. getData overrides BaseOutDo with the replace payload type, and that
 * payload is null until setData assigns it.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguoUserIconOpenRecommendReplaceResponse extends BaseOutDo {

    private MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData data;

    public void setData(MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMilavanGuoguoUserIconOpenRecommendReplaceResponseData getData() {
        return this.data;
    }

}
