/*
 * Wraps one TBLogisticGoodsItem with three public position flags, isFirst, isLast and
 * isNotOnlyOne, which all start false.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.TBLogisticGoodsItem;

public class LogisticDetailAuctionItemData {

	private TBLogisticGoodsItem data;
	
	public boolean isFirst = false;
	public boolean isLast = false;
	public boolean isNotOnlyOne = false;
	
	public TBLogisticGoodsItem getData() {
		return data;
	}

	public void setData(TBLogisticGoodsItem data) {
		this.data = data;
	}
}
