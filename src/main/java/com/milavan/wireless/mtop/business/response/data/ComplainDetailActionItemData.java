/*
 * Wraps one AppealFlowDetailItem behind getData and setData, and adds a public mockEmptyItem flag
 * that starts false and is never read inside this class.
 */
package com.milavan.wireless.mtop.business.response.data;

import com.milavan.wireless.mtop.business.datamodel.AppealFlowDetailItem;

public class ComplainDetailActionItemData {

    private AppealFlowDetailItem appealFlowDetailItem;

    public boolean mockEmptyItem = false;

    public AppealFlowDetailItem getData() {
        return appealFlowDetailItem;
    }

    public void setData(AppealFlowDetailItem data) {
        this.appealFlowDetailItem = data;
    }
}
