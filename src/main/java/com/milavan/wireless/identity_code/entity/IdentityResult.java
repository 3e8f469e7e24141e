/*
 * Middle layer of an identity reply: the response's data holds this, and its model holds the
 * fields.
 */
package com.milavan.wireless.identity_code.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IdentityResult implements Serializable,IMTOPDataObject {
    public IdentityResponseData model;
}
