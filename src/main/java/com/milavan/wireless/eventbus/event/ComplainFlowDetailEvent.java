/*
 * Carries a complaint flow detail result: the base success flag plus a detail record that stays
 * null until setData is called after construction.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.CNAppealFlowDetail;

/**
 * 投诉流程
 */
public class ComplainFlowDetailEvent  extends BaseEvent {


    public ComplainFlowDetailEvent(boolean isSuccess) {
        super(isSuccess);
    }
    /**
     * 返回数据集合
     */
    private CNAppealFlowDetail data;

    public CNAppealFlowDetail getData() {
        return data;
    }

    public void setData(CNAppealFlowDetail data) {
        this.data = data;
    }
}
