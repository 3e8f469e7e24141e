/*
 * Courier profile inside an order detail: identity and contact, company name and numeric type, a
 * pickup-rate string, and evaluation rates and average score.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CourierInfo implements IMTOPDataObject {
	public String name;
	public String avatarUrl;
	public int companyType;
	public String company;//快递公司名称
	public String phone;
	public String pickupTimeRate;
	public double evaGoodRate;
	public double evaBadRate;
	public int evaScoreAvg;
}
