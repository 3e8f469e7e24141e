/*
 * Carries an order detail result and the query type that produced it, both fixed at construction,
 * plus a retry-login flag set later. The int query type is compared with ECNMtopRequestType
 * ordinals to tell a normal load from a refresh.
 */
package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 查询订单详情返回事件
 */
public class SenderRecordDetailEvent extends BaseEvent {

    private final int queryType;
    private final TBStationSenderOrderModel data;
    private boolean needRetryLogin = false;

    public SenderRecordDetailEvent(boolean isSuccess, int queryType, TBStationSenderOrderModel data) {
        super(isSuccess);
        this.queryType = queryType;
        this.data = data;
    }

    public TBStationSenderOrderModel getData() {
        return data;
    }

    public int getQueryType() {
        return queryType;
    }

    public boolean isNormalQuery() {
        // True only when the publisher passed API_SENDER_RECORDDETAIL.ordinal(). Any other int,
        // such as the refresh ordinal, gives false, so both checks can be false for an unrelated
        // type.
        return queryType == ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal();
    }

    public boolean isRefreshQuery() {
        return queryType == ECNMtopRequestType.API_SENDER_RECORDDETAIL_REFRESH.ordinal();
    }

    public boolean isNeedRetryLogin() {
        return needRetryLogin;
    }

    public void setNeedRetryLogin(boolean needRetryLogin) {
        this.needRetryLogin = needRetryLogin;
    }
}
