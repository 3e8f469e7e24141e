package com.milavan.wireless.mvp.model.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The count comes as text.
 */
public class GetAddressCountEntity implements IMTOPDataObject {
    public String result;
}
