/*
 * Carries reservation configuration as one unparsed string in result.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ReservationConfigResponseData implements IMTOPDataObject {

	// 服务器返回的json，请客户端自行解析
	public String result;
}
