/*
 * Response wrapper for the tab-bar click call. It extends BaseOutDo and narrows getData to the
 * click data type, which declares no fields.
 */
package com.milavan.commonlibrary.navigation.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbpresentationTabbarClickResponse extends BaseOutDo {

    private MtopMilavanNbpresentationTabbarClickResponseData data;

    @Override
    public MtopMilavanNbpresentationTabbarClickResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanNbpresentationTabbarClickResponseData data) {
        this.data = data;
    }
}
