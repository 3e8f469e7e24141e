/*
 * Request for the chooseboxcell call at version 2.0 with both flags on; latitude, longitude and
 * address are strings that stay null until the caller sets them.
 */
package com.milavan.wireless.cabinet.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CabinetChooseCabinetRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.nborderfront.boxservice.chooseboxcell";

	public String VERSION = "2.0";

	public boolean NEED_ECODE = true;

	public boolean NEED_SESSION = true;

	//纬度
	public String latitude = null;
	//经度
	public String longitude = null;
	//地址
	public String addr = null;
}
