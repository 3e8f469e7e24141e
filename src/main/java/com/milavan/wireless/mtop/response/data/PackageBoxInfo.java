package com.milavan.wireless.mtop.response.data;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageBoxInfo implements Serializable, IMTOPDataObject {
	
	public String boxTypeName; // 箱柜点类型 智能柜、士官柜、超市柜
	public String orderCode; // 取件密码
	public String mailNo; // 运单号
	public String boxLat; // 气箱gps 纬度 string
	public String boxLng; // 气箱gps 经度 string
	public String boxCpCode; // 气箱cpCode
	public String partnerCode; // 气箱所在柜机的服务商code
	/**
	 * Text, not a boolean. Compare against the strings "true" or "false".
	 */
	public String canOpenBox; // 气箱是否可以开箱取件，true|false

}
