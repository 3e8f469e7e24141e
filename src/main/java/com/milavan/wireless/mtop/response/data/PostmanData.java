/*
 * Serializable entry describing one postman: carrier code and name, delivery area, the person's
 * name and telephone.
 */
package com.milavan.wireless.mtop.response.data;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PostmanData implements Serializable, IMTOPDataObject {
    public String cpCode;
    public String cpName;
    public String deliveryArea;
    public String name;
    public String telePhone;
}
