/*
 * Groups one station sender order's station, sender order item, trace list, cancel flag and
 * complaint info. Each status check returns false when orderInfoItem is null. Otherwise it
 * forwards to the matching OrderBaseInfo check reached through getBaseInfo, so the checks expect
 * baseInfo to be set. statusNeedStayDetail reverses the null default.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.milavan.wireless.logisticsdetail.data.api.entity.TraceDetailItem;

import java.util.List;

public class TBStationSenderOrderModel {

	private static final long serialVersionUID = -9193430436689496672L;

	private TBStationInfo stationInfo;
	private TBSenderOrderInfoItem orderInfoItem;
	private List<TraceDetailItem> transitList;
	/**
	 * Separate from OrderBaseInfo's own canCancel; isCanCancel and setCanCancel here read and
	 * write only this field.
	 */
	private boolean canCancel;
	private ComplainInfo complainInfo;

    public boolean isCanCancel() {
        return canCancel;
    }

    /**
     * Named differently from the base check, but forwards to OrderBaseInfo.isCanPay when an order
     * item exists.
     */
    public boolean canPay() {
        return orderInfoItem != null && orderInfoItem.getBaseInfo().isCanPay();
    }

    public boolean isPickUp(){
        return orderInfoItem != null && orderInfoItem.getBaseInfo().isPickUp();
    }

    public boolean isPayed(){
        return orderInfoItem != null && orderInfoItem.getBaseInfo().isPayed();
    }

    public boolean isCanceledByUser() {
        return orderInfoItem != null && orderInfoItem.getBaseInfo().isCanceledByUser();
    }

    public boolean isCanceledByStation() {
        return orderInfoItem != null && orderInfoItem.getBaseInfo().isCanceledByStation();
    }

    public boolean isRejectedByStation() {
        return orderInfoItem != null && orderInfoItem.getBaseInfo().isRejectedByStation();
    }

    /**
     * Reversed default: a null orderInfoItem gives true, while the other checks give false.
     * Otherwise it returns needStayRecord, so orderStatus "20" gives true and "5" gives false.
     */
    public boolean statusNeedStayDetail() {
        return orderInfoItem == null || orderInfoItem.getBaseInfo().needStayRecord();
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }
    public TBStationInfo getStationInfo() {
        return stationInfo;
    }
    public void setStationInfo(TBStationInfo stationInfo) {
        this.stationInfo = stationInfo;
    }
    public TBSenderOrderInfoItem getOrderInfoItem() {
        return orderInfoItem;
    }
    public void setOrderInfoItem(TBSenderOrderInfoItem orderInfoItem) {
        this.orderInfoItem = orderInfoItem;
    }
    public List<TraceDetailItem> getTransitList() {
        return transitList;
    }
    public void setTransitList(List<TraceDetailItem> transitList) {
        this.transitList = transitList;
    }
    public ComplainInfo getComplainInfo() {
        return complainInfo;
    }
    public void setComplainInfo(ComplainInfo complainInfo) {
        this.complainInfo = complainInfo;
    }
}
