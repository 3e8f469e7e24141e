/*
 * Describes one goods line inside a package as public serializable fields: picture, title, price,
 * quantity, sku and item id.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageItem implements Serializable, IMTOPDataObject {
	

	private static final long serialVersionUID = 1501197272193000933L;
	
	public String itemPic;
	
	public String title;
	
	/**
	 * Price and quantity are boxed and may be null when unset, unlike itemId, which defaults to 0.
	 */
	public Long price;
	
	public Integer quantity;
	
	public String sku;
	
	public long itemId;
}
