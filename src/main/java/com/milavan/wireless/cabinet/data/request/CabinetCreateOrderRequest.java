/*
 * Order-creation request that carries the sender, receiver, box and cell-type details as public
 * fields the caller fills in before the call. Coordinates, area ids and the order price are held
 * as strings, not numbers.
 */
package com.milavan.wireless.cabinet.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CabinetCreateOrderRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.nborderfront.boxservice.createorder";

	public String VERSION = "1.0";

	public boolean NEED_ECODE = true;

	/**
	 * Every payload field below starts as null or 0, so any field the caller skips keeps that
	 * default. defaultCouponId is a boxed Long preset to 0 rather than null, and deliveryTime is a
	 * primitive long preset to 0.
	 */
	public boolean NEED_SESSION = true;

	//揽件箱经度
	public String s_boxlng = null;
	//订单来源
	public String orderSource = null;
	//菜鸟箱编码
	public String s_boxno = null;
	//期望取件时间
	public long deliveryTime = 0;
	//收件人地址区域id
	public String r_areaId = null;
	//取件箱/寄件箱 纬度
	public String s_boxlat = null;
	//优惠券信息
	public Long defaultCouponId = 0l;
	//寄件地址区域id
	public String s_areaId = null;
	//收件人详细地址
	public String r_address = null;
	//揽件格口类型
	public String s_celltype = null;
	//揽件箱地址
	public String s_boxaddress = null;
	//设备id
	public String deviceId = null;
	//寄件地址
	public String s_address = null;
	//寄件人经度
	public String s_longitude = null;
	//收件人姓名
	public String r_name = null;
	//寄件人手机号
	public String s_telePhone = null;
	//收件人手机号
	public String r_telePhone = null;
	//寄件人纬度
	public String s_latitude = null;
	//格口类型名称
	public String s_celltypename = null;
	//格口类型价格
	public String orderPrice = null;
	//寄件人姓名
	public String s_name = null;
	//揽件箱宿主
	public String s_boxcpcode = null;
	//请求id
	public String requestId = null;
}
