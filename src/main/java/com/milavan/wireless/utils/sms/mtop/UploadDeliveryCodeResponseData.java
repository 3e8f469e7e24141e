/*
 * Data object with a single success flag, false until set.
 */
package com.milavan.wireless.utils.sms.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadDeliveryCodeResponseData implements IMTOPDataObject {

	public boolean success;

}
