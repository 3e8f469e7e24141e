package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The scanned package; strongCheckMode asks for a photo before it is added, noAuthPickup lets it
 * be taken without an authorisation code.
 */
public class MtopMilavanNbpickupPhonePickupPackageGetCnResponseData implements IMTOPDataObject {
    public PhonePickupPackageInfoDTO packageInfoDTO;
    public boolean strongCheckMode;
    public boolean noAuthPickup;
}
