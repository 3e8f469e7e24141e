/*
 * Wraps one KuaidiPartnerInfoData with a success flag and a message.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class KuaidiPartnerInfoResponseData implements IMTOPDataObject {
	public boolean success;
	public KuaidiPartnerInfoData data;
	public String message;
}
