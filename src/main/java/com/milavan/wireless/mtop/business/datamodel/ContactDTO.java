/*
 * Plain contact record holding name, phone, mobile, address and area code as public strings.
 */
package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ContactDTO implements IMTOPDataObject {
	public String name;

	public String phone;

	public String mobile;

	public String address;

	public String areaCode;
}
