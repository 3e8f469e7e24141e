package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * "true" when this device is new to the account.
 */
public class MtopMilavanGuoguoUserNewDeviceValidateResponseData implements IMTOPDataObject {
    public String result;
}
