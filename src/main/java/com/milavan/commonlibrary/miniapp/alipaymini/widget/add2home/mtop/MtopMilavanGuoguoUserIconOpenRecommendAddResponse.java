/*
 * Typed MTOP response wrapper. Its getData overrides the BaseOutDo method with a narrower return
 * type, so callers get the add result payload without a cast.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguoUserIconOpenRecommendAddResponse extends BaseOutDo {

    private MtopMilavanGuoguoUserIconOpenRecommendAddResponseData data;

    public void setData(MtopMilavanGuoguoUserIconOpenRecommendAddResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMilavanGuoguoUserIconOpenRecommendAddResponseData getData() {
        return this.data;
    }

}
