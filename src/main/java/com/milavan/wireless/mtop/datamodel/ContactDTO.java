/*
 * Contact details for one person, used as the sender in CNStationOrder. Mobile and landline
 * numbers are separate fields.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ContactDTO implements IMTOPDataObject{

	public String areaCode;		//省市区code
	
	public String address;		//详细地址
	
	public String name;			//姓名
	
	public String mobile;		//手机号码
	
	public String phone;		//固定电话
	
}
