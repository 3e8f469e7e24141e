/*
 * Holds the parameters of the delivery code upload call: the API name, version and two flags, then
 * the mail number, auth code, box code and user id, which UploadDeliveryCodeApi sets.
 */
package com.milavan.wireless.utils.sms.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadDeliveryCodeRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.milavan.nbpickup.upload.deliverycode";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public String mailNo = null;
    public String authCode = null;
    public String boxCpCode = null;

    public String userId = null;
}
