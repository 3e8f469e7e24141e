/*
 * Serializable record of one contact: three name parts, a note, an id and a list of phone numbers.
 */
package com.milavan.wireless.components.contacts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CNContacts implements Serializable {
	private static final long serialVersionUID = 4605615099437693128L;
	public String firstName;
	public String lastName;
	public String middleName;
	public List<String> phones;
	public String note;
	public String id;
	/**
	 * Starting with an empty list lets callers add numbers without first checking for null.
	 */
	public CNContacts() {
		phones = new ArrayList<String>();
	}
}
