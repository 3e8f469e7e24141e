/*
 * Serializable recommended friend: nickname, user id, mobile number, a mobile summary and an icon.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendFriendResultBean implements Serializable, IMTOPDataObject {
	public String userNick;
	public String userId;
	public String mobile;
	public String mobileSummary;
	public String userIcon;
}
