/*
 * Wraps one list of CNUserMobileDTO; the setter stores the given reference and the getter hands
 * back that same list, so changes through either side are shared.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.milavan.wireless.mtop.response.data.CNUserMobileDTO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNUserBindingModel implements IMTOPDataObject {
	private List<CNUserMobileDTO> listOfMobile;

	public List<CNUserMobileDTO> getListOfMobile() {
		return listOfMobile;
	}

	public void setListOfMobile(List<CNUserMobileDTO> listOfMobile) {
		this.listOfMobile = listOfMobile;
	}
}
