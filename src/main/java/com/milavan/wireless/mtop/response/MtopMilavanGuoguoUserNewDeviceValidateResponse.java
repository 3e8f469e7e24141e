package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopMilavanGuoguoUserNewDeviceValidateResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The payload is held in data, null until the answer is parsed.
 */
public class MtopMilavanGuoguoUserNewDeviceValidateResponse extends BaseOutDo {
    private MtopMilavanGuoguoUserNewDeviceValidateResponseData data;

    public MtopMilavanGuoguoUserNewDeviceValidateResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanGuoguoUserNewDeviceValidateResponseData data) {
        this.data = data;
    }
}
