package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to uploading the user's picture URL.
 */
public class MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponse extends BaseOutDo {

    private MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData data;

    public void setData(MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData getData() {
        return data;
    }
}
