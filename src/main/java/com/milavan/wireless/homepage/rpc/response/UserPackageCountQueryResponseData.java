/*
 * Mtop data object whose int result carries the queried package count.
 */
package com.milavan.wireless.homepage.rpc.response;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserPackageCountQueryResponseData implements IMTOPDataObject {
	public int result;
}
