/*
 * Public-field holder for a user address with its coordinates and match details; the coordinates
 * are strings and no field is checked.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.milavan.wireless.bean.UserAddressInfoDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserAddressDO implements IMTOPDataObject{

	public UserAddressInfoDTO userAddress;
	public String latitude;
	public String longitude;
	public String matchLevel;
	public boolean needConfirm;
	public String poiName;
	public String poiAddress;
	public String msgTip;
}
