/*
 * mType holds TYPE_GROUP or TYPE_CONTACT to tell a group entry from a contact entry; hasAvatar
 * starts true.
 */
package com.milavan.wireless.mtop.datamodel;

public class ContactInfo {

	public static final int TYPE_GROUP = 1;
	public static final int TYPE_CONTACT = 2;

	public int mType;
	public String mGroupName;

	// value
	public String contactName;
	public String contactPhone;
	public String contactsId;
	public String sortKey;

	// 高德头像
	public boolean hasAvatar = true;
}
