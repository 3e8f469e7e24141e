/*
 * Typed MTOP response wrapper. getData narrows the BaseOutDo return type to the list payload,
 * which stays null until setData is called.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguoUserIconOpenRecommendListResponse extends BaseOutDo {

    private MtopMilavanGuoguoUserIconOpenRecommendListResponseData data;

    public void setData(MtopMilavanGuoguoUserIconOpenRecommendListResponseData data) {
        this.data = data;
    }

    @Override
    public MtopMilavanGuoguoUserIconOpenRecommendListResponseData getData() {
        return this.data;
    }

}
