package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The batch that this self-help pickup session's packages go into.
 */
public class MtopMilavanNbpickupPhonePickupCodeGetCnResponseData implements IMTOPDataObject {
    public String batchCode;
}
