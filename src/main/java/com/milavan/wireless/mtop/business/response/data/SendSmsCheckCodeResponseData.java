/*
 * Holds the boolean outcome of a request to send an SMS check code.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SendSmsCheckCodeResponseData implements IMTOPDataObject {
	public boolean result;
}
