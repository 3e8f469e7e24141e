/*
 * Extra service attached to an order: a numeric id, a name, a double price, and a string type,
 * time, display title and remark.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderServiceInfo implements IMTOPDataObject {
	public long serviceId;
	public String serviceName;
	public double servicePrice;
	public String serviceType;
	public String serviceTime;
	public String serviceShowTitle;
	public String remark;
}
