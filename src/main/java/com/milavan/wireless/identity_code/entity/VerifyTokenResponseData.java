/*
 * Model of the verify-token reply: the token string and a numeric expire value.
 */
package com.milavan.wireless.identity_code.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VerifyTokenResponseData implements Serializable,IMTOPDataObject{
    public String verifyToken;
    public long expire;
}
