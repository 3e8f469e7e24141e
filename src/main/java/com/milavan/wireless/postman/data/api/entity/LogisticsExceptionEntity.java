/*
 * Serializable mtop data for a logistics-exception notice with a title, a subtitle and an icon
 * value, all strings.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsExceptionEntity implements Serializable, IMTOPDataObject {
	private static final long serialVersionUID = -2632831849203627274L;
	public String title;
	public String icon;
	public String subtitle;
}
