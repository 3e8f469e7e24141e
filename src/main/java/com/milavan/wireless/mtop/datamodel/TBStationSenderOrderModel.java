/*
 * Holds a station sender order detail: station info, the sender order item, transit trace entries,
 * complain info and a separate canCancel flag. Its status methods guard only against a null
 * orderInfoItem and then delegate to OrderBaseInfo through getBaseInfo(). Most of them return
 * false when there is no order item, but statusNeedStayDetail returns true.
 */
package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.logisticsdetail.data.api.entity.TraceDetailItem;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBStationSenderOrderModel implements IMTOPDataObject {
    private static final long serialVersionUID = -9193430436689496672L;
    /**
     * canCancel is held here with its own getter and setter and is not derived from
     * OrderBaseInfo.canCancel.
     */
    private boolean canCancel;
    private TBStationInfo stationInfo;
    private TBSenderOrderInfoItem orderInfoItem;
    private List<TraceDetailItem> transitList;
    private ComplainInfo complainInfo;

    public boolean isCanCancel() {
        return canCancel;
    }

    /**
     * A null orderInfoItem gives false, and the call stops there. Otherwise the result is whatever
     * OrderBaseInfo.isCanPay returns for payCode.
     */
    public boolean canPay() {
        return orderInfoItem != null && orderInfoItem.getBaseInfo().isCanPay();
    }

    public boolean isPickUp() {
        return orderInfoItem != null && orderInfoItem.getBaseInfo().isPickUp();
    }

    public boolean isPayed() {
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
     * Unlike the other checks, a missing orderInfoItem yields true. With an item, the answer comes
     * from needStayRecord, for example true for status "20".
     */
    public boolean statusNeedStayDetail() {
        return orderInfoItem == null ? true : orderInfoItem.getBaseInfo().needStayRecord();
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
