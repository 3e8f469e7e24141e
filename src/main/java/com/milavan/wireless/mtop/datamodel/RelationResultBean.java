/*
 * Serializable relation entry for one user, with contact details, a count and an rType taken from
 * the R_TYPE constants.
 */
package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RelationResultBean implements Serializable, IMTOPDataObject {

	public static final int R_TYPE_SELF = 1;//自己
	public static final int R_TYPE_REL = 2;//好友关系
	public static final int R_TYPE_REL_MOBILE = 3;//手机号相同
	public static final int R_TYPE_REL_COMFIRMING = 4;//好友申请中

	public String userId;
	/**
	 * remark, userMobile and userNick start as empty strings, while headUrl and count start null.
	 */
	public String remark = "";
	public String userMobile = "";
	public String userNick = "";
	public String headUrl;
	public String count;
	public int rType;//1.是自己，2.好友关系，3.电话一样，4.申请中
	public int bindType;
	public String showGoodsDetail;

}
