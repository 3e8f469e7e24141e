/*
 * Holds address list data and a success flag; getResult returns the public data field under
 * another name.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.UserAddressInfoListData;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryUserAddressInfoResponseData implements IMTOPDataObject {
	
	public UserAddressInfoListData data;
	public boolean success;
	
	public UserAddressInfoListData getResult() {
		return data;
	}

}
