/*
 * Carries a phone request: a single phoneNumber and a list of ContactPhoneDTO entries, either of
 * which may be null.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import com.taobao.milavan.logistic.response.model.ContactPhoneDTO;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CallPhoneModel implements Serializable, IMTOPDataObject {
    public String phoneNumber;
    public List<ContactPhoneDTO> phoneList;
}
