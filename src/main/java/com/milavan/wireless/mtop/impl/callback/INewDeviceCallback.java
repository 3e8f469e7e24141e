package com.milavan.wireless.mtop.impl.callback;

import com.milavan.wireless.mtop.response.data.MtopMilavanGuoguoUserNewDeviceValidateResponseData;

/**
 * The one-shot answer of DeviceValidateApi.validateNewDevice.
 */
public interface INewDeviceCallback {

    void onSuccess(MtopMilavanGuoguoUserNewDeviceValidateResponseData data);

    void onError(String errorCode, String errorMessage);
}
