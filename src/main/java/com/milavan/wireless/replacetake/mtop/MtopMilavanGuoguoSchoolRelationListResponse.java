/*
 * Response wrapper for the school relation list request. getData narrows BaseOutDo's return type
 * to the data object stored through setData.
 */
package com.milavan.wireless.replacetake.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanGuoguoSchoolRelationListResponse extends BaseOutDo {

    private MtopMilavanGuoguoSchoolRelationListResponseData data;

    @Override
    public MtopMilavanGuoguoSchoolRelationListResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGuoguoSchoolRelationListResponseData data) {
        this.data = data;
    }

}
