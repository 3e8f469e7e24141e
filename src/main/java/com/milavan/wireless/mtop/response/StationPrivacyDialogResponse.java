package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.StationPrivacyDialogResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the station privacy notice query.
 */
public class StationPrivacyDialogResponse extends BaseOutDo {
    private StationPrivacyDialogResponseData data;

    @Override
    public StationPrivacyDialogResponseData getData() {
        return data;
    }

    public void setData(StationPrivacyDialogResponseData data) {
        this.data = data;
    }
}
