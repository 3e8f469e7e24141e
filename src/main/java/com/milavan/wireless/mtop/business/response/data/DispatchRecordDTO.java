/*
 * One dispatch entry in an order detail: a name, a numeric user type and its text label.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DispatchRecordDTO implements IMTOPDataObject {
	
	public String name;
	public int userType;
	public String userTypeCn;

}
