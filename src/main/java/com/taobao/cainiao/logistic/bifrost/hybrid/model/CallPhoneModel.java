/*
 * Serializable holder for a single phone number string.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CallPhoneModel implements Serializable, IMTOPDataObject {


    public String phoneNumber;

}
