package com.milavan.wireless.mtop.datamodel;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Numeric fields use boxed Long and Integer, so each may be null. Unboxing a null into int or long
 * throws NullPointerException.
 */
public class StationPartnerDTO implements IMTOPDataObject {

	public String  fullName;

	// 菜鸟驿站会员ID
	public String  partnerCode;

	//会员id
	public Long partnerId;

	// 联系人
	public String  contactName;

	//联系电话
	public String contactPhone;

	//联系邮箱
	public String partnerEmail;

	//投诉电话
	public String complaintPhone;

	// 公告
	public String notice;

	// 公司编号
	public Long lgCompanyId;

	public Integer systemType;

	//	伙伴状态 1:启用 2:禁用 3:删除
	public Integer status;

	//	预留字段
	public String feature;

	// gmt create time
	public Date gmtCreate;

	// gmt modify time
	public Date gmtModified;

	/**
	 * 是否删除 0:否  1:是
	 */
	public Integer isDeleted;

	/**
	 * 合作伙伴类型
	 * 101:基础
	 102:铜牌 200
	 103:银牌300
	 104:金牌
	 105:钻石
	 106:战略
	 107:标杆
	 108:同业
	 */
	public Integer channel;

	public String partnerUrl;

	public String partnerIcon;

	public String partnerDesc;

	public String bdUserNick;

	public String bdEmail;

	// 合作伙伴名字
	public String partnerName;

	// 合作伙伴登陆网关服务器
	public String gatewayUrl;

	//合作伙伴客服电话
	public String servicePhone;

	//合作伙伴客服旺旺
	public String serviceWangwangId;

	//合作伙伴级别
	public Integer level;

}
