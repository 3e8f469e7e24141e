package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop:mtop.milavan.guoguo.user.new.device.validate
 * Asks whether this device is new to the account.
 */
public class MtopMilavanGuoguoUserNewDeviceValidateRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.new.device.validate";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
}
