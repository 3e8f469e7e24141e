/*
 * Serializable record of a frequent contact: user id, nick, sex, mobile, two levels and gmtCreate.
 */
package com.milavan.wireless.components.contacts;

import java.io.Serializable;

public class CNFrequentContacts implements Serializable{
	public String userId;
	public String nick;
	public int sex;
	public String mobile;
	public int level;
	public int starLevel;
	public long gmtCreate;
}
