/*
 * Holds a postman's name, phone number, carrier code and carrier name, and delivery area as public
 * serializable fields.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PostmanData implements Serializable, IMTOPDataObject{

	public String name;
	
	public String telePhone;
	
	public String cpCode;
	
	public String cpName;
	
	public String deliveryArea;

}
