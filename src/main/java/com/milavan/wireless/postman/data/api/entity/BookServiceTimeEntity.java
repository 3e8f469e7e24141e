/*
 * Serializable mtop data for one time slot: its id, start and end, display text, and a
 * defaultCheck value. Every field is kept as a string.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BookServiceTimeEntity implements Serializable, IMTOPDataObject {
	private static final long serialVersionUID = -2632831849201637484L;

	public String timeId;
	public String defaultCheck;
	public String startTime;
	public String endTime;
	public String showTimeStr;


}
