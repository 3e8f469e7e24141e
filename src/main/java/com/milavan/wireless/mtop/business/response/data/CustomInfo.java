/*
 * Person and address record that OrderInfo uses for both sender and receiver; every field is a
 * string.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CustomInfo implements IMTOPDataObject {
	public String name;
	public String areaId;
	public String cityName;
	public String provName;
	public String avatarUrl;
	public String areaName;
	public String phone;
	public String zipCode;
	public String address;
}
