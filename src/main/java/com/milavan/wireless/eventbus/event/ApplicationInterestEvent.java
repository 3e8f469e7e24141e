/*
 * Carries neighbor-application status: a success flag, a count, a page URL and a boolean, all
 * public fields left at their defaults after construction.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 邻居申请
 *  applicationInterest
 *       true 有邻居申请
 *       false 没有邻居申请
 */
public class ApplicationInterestEvent extends BaseEvent{

    public ApplicationInterestEvent(boolean isSuccess) {
        super(isSuccess);
    }

    // 邻居申请个数
    public int  applicationState;

    public String pageURL;

    public boolean applicationInterest;
}
