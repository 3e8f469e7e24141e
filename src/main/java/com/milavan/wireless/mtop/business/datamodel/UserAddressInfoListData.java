/*
 * Wraps a list of user address entries as one data object; the list stays null until it is
 * assigned.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserAddressInfoListData implements IMTOPDataObject {

	public ArrayList<UserAddressInfoData> userAddressDOList;
}
