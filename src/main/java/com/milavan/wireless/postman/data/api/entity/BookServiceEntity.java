/*
 * Serializable mtop data for one bookable day: the day value, a tip text and the day's
 * BookServiceTimeEntity slots.
 */
package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BookServiceEntity implements Serializable, IMTOPDataObject {
    private static final long serialVersionUID = -2632831849203627484L;
    public String checkDay;
	public String timeTipText;
	public List<BookServiceTimeEntity> timesToCheck;
}
