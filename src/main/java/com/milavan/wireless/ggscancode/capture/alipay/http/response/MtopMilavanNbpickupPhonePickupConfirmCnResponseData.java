package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import com.milavan.wireless.ggscancode.capture.alipay.http.result.PhonePickupPackageInfoDTO;
import com.milavan.wireless.ggscancode.capture.entity.PhonePickupConfirmPackInfoDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The packages the pickup was confirmed for, and the packages still waiting in the station.
 */
public class MtopMilavanNbpickupPhonePickupConfirmCnResponseData implements IMTOPDataObject {
    public List<PhonePickupConfirmPackInfoDTO> packInfoList;
    public List<PhonePickupPackageInfoDTO> packageInfoDTOList;
}
