/*
 * Holds a URL and a count value kept as a String.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IntegralInfo implements IMTOPDataObject {
	public String url;
	public String integalCnt;
}
