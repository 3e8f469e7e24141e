package com.milavan.wireless.ggscancode.capture.alipay.http.result;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The packages of the batch after one was added or removed.
 */
public class PhonePickupPackageAddOrRemoveResultDTO implements IMTOPDataObject {
    public List<PhonePickupPackageInfoDTO> packageInfoDTOList;
}
