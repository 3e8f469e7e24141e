/*
 * Middle layer of the verify-token reply: the response's data holds this, and model holds the
 * token.
 */
package com.milavan.wireless.identity_code.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VerifyTokenResult implements Serializable,IMTOPDataObject {
    public VerifyTokenResponseData model;
}
