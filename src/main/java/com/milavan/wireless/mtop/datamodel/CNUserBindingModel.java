/*
 * Holds the list of mobile bindings returned for a user, one CNUserMobileDTO per bound number.
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.mtop.response.data.CNUserMobileDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 用户与手机号的绑定关系。
 *
 */
public class CNUserBindingModel implements IMTOPDataObject {
    public List<CNUserMobileDTO> listOfMobile;
}
