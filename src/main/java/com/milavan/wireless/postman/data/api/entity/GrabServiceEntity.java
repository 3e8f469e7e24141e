/*
 * Serializable mtop data describing one service offer. Every field is a string except the numeric
 * serviceId, so the prices arrive as text and must be parsed before any arithmetic.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GrabServiceEntity implements Serializable, IMTOPDataObject {
	private static final long serialVersionUID = -2632831849203634484L;

	public String serviceShowTitle;
	public String servicePrice;
	public String serviceName;
	public String serviceTime;
	public String remark;
	public String serviceType;
	public String minPrice;
	public long serviceId;
	public String maxPrice;


}
