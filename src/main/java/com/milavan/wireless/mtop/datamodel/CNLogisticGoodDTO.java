/*
 * One goods line in a logistics order; CNStationOrder holds a list of these. Price and quantity
 * are strings, not numbers.
 */
package com.milavan.wireless.mtop.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNLogisticGoodDTO implements IMTOPDataObject {

	public String itemId;			//  商品ID
	
	public String title;			//  商品名称
	
	public String itemPic;			//  商品图片地址
	
	public String itemSku;			//  商品SKU
	
	public String price;			//  价格
	
	public String quantity;			//  数量
	
}
