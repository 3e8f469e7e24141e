package com.milavan.wireless.mtop.impl;

import com.milavan.wireless.mtop.datamodel.HistoryStationData;
import com.milavan.wireless.mtop.request.HistoryStationRequest;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

/**
 * Model for the user's history stations query. The answer is posted as HistoryStationData.
 */
public class HistoryStationApi extends BaseMtopModel {

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_USER_HISTORY_STATION.ordinal();
    }

    public void requestHistoryStation() {
        this.requestSender.send(new HistoryStationRequest(), getRequestType(), HistoryStationData.class);
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
