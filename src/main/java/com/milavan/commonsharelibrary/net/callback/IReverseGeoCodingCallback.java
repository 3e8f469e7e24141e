package com.milavan.commonsharelibrary.net.callback;

import com.milavan.wireless.mtop.datamodel.CNAddressInfo;

/**
 * The answer of one reverse-geocoding request: the address found for the place, or an error.
 */
public interface IReverseGeoCodingCallback {
	public void onSuccess(CNAddressInfo addressInfo);

	public void onError();
}
