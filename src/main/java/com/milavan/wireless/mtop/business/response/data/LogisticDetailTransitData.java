/*
 * Wraps one TraceDetailItem with public display state: position and visibility flags, an optional
 * date string, int fields for colours and background resources, and footer and empty-item flags.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.logisticsdetail.data.api.entity.TraceDetailItem;

public class LogisticDetailTransitData {

	private TraceDetailItem data;
	
	public boolean isFirst = false;
	/**
	 * isShouldShow is the only flag here that starts true.
	 */
	public boolean isShouldShow = true;
	
	public boolean isDisplayDateStr;
	public String displayDateStr;
	
	public int backgroundColor;
	public int foregroundColor;
	public int dateForegroundColor;
	public int ovalBackgroundResId;
	public int triangleBackgroundResId;
	public int rectanglBackgroundeResId;
	
	public boolean defaultHasHiddenView;
	
	public boolean isFooter = false;
	
	public boolean mockEmptyItem = false;
	
	public TraceDetailItem getData() {
		return data;
	}

	public void setData(TraceDetailItem data) {
		this.data = data;
	}

}
