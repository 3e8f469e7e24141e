/*
 * Inner payload of the earnings reply: a single string, which is forwarded unparsed.
 */
package com.milavan.wireless.identity_code.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PickupMakeMoneyResponse implements Serializable,IMTOPDataObject {
    public String data;
}
