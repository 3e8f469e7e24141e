/*
 * Carries a list of cancel reasons and an error message; both constructors set the success flag,
 * and the reasons or the message can be filled in later through setters.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.response.data.PostmanCancelReason;

import java.util.ArrayList;

/**
 * 取消原因Event
 */
public class CancelReasonEvent  extends BaseEvent{

    private ArrayList<PostmanCancelReason> reasons;

    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Leaves reasons null; use the two-argument form or setReasons to supply them.
     */
    public CancelReasonEvent(boolean isSuccess) {
        super(isSuccess);
    }
    /**
     * Stores the given list by reference, so later changes to that list show through getReasons.
     */
    public CancelReasonEvent(boolean isSuccess,ArrayList<PostmanCancelReason> data) {
        super(isSuccess);
        reasons = data;
    }

    public ArrayList<PostmanCancelReason> getReasons() {
        return reasons;
    }

    public void setReasons(ArrayList<PostmanCancelReason> reasons) {
        this.reasons = reasons;
    }
}
