/*
 * Wraps one HurryupFlowDetailItem behind a getter and setter, with a public mockEmptyItem flag
 * that starts false.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.HurryupFlowDetailItem;

public class HurryupFlowDetailData {

	private HurryupFlowDetailItem hurryupFlowDetailItem;

	public boolean mockEmptyItem = false;
	
	public HurryupFlowDetailItem getData() {
		return hurryupFlowDetailItem;
	}

	public void setData(HurryupFlowDetailItem hurryupFlowDetailItem) {
		this.hurryupFlowDetailItem = hurryupFlowDetailItem;
	}

}
