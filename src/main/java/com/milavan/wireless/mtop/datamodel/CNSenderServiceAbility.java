/*
 * Sender address coordinates and service support flags. The flags are strings, not booleans. The
 * coordinates are boxed Doubles that start as null.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNSenderServiceAbility implements IMTOPDataObject {
	
	public Double addrLat;			//地址详细：纬度
	
	public Double addrLng;			//地址详细：经度
	
	public String addrStrategy;		//地址组合策略（到街道、到小区、到门牌）
	
	public String supportStation;	//是否支持驿站
	
	public String supportDoor;		//是否支持上门
	
}
