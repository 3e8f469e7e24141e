/*
 * mtop response object whose single string field carries the result.
 */
package com.milavan.wireless.homepage.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CityIdEntity implements IMTOPDataObject {
	
	public String	result;		// 城市ID
}
