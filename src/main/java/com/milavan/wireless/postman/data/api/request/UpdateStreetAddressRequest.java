/*
 * Carries the old and new detail address, coordinates and a change flag for an address update, as
 * public fields with no accessors.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UpdateStreetAddressRequest implements IMTOPDataObject {
	public String API_NAME = "mtop.nbordercenter.nbaddressservice.updateaddress";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;

	public String oldDetailAddr = null;
	public double lon = 0;
	public String newOldDetailAddr = null;
	public double lat = 0;
	/**
	 * isChange defaults to false, and lon and lat to 0, until assigned directly.
	 */
	public boolean isChange = false;
}
