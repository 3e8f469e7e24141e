package com.taobao.milavan.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A contact phone offered on the logistic detail: the number, what it reaches, and its tracking
 * id.
 */
public class ContactPhoneDTO implements IMTOPDataObject {
    public String phone;
    public String phoneDes;
    public String buryPointId;
}
