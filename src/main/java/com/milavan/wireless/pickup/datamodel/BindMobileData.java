package com.milavan.wireless.pickup.datamodel;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The account's bound mobile numbers.
 */
public class BindMobileData implements IMTOPDataObject {
    public List<BindMobileBean> result;
}
