package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The payload is held in data, null until the answer is parsed.
 */
public class MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponse extends BaseOutDo {
    private MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponseData data;

    public MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanSchoolSchoolbusinessExclusiveFeedsListResponseData data) {
        this.data = data;
    }
}
