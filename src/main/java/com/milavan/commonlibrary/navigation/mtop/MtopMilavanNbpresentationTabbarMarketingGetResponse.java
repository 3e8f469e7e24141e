/*
 * Response wrapper for the tab-bar marketing call. It extends BaseOutDo and narrows getData to the
 * marketing data type, which declares no fields.
 */
package com.milavan.commonlibrary.navigation.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbpresentationTabbarMarketingGetResponse extends BaseOutDo {

    private MtopMilavanNbpresentationTabbarMarketingGetResponseData data;

    @Override
    public MtopMilavanNbpresentationTabbarMarketingGetResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanNbpresentationTabbarMarketingGetResponseData data) {
        this.data = data;
    }
}
