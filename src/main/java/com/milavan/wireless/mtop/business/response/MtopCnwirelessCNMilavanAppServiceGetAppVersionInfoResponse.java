package com.milavan.wireless.mtop.business.response;


import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The app's latest version info, as a JSON text.
 */
public class MtopCnwirelessCNMilavanAppServiceGetAppVersionInfoResponse extends BaseOutDo {

    private String data;

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String getData() {
        return data;
    }
}
