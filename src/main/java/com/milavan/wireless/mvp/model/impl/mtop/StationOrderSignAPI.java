/*
 * Asks the server to mark a station order as signed for by the recipient and reports the outcome
 * on mEventBus. signStationOrder stores the station and order ids in the shared instance before
 * sending, and the reply handler reads them back into the success event. A second call made before
 * the first reply arrives replaces the ids that event reports. Server refusals and network errors
 * both become StationOrderSignErrorEvent.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.StationOrderSignErrorEvent;
import com.milavan.wireless.eventbus.event.StationOrderSignEvent;
import com.milavan.wireless.mtop.business.datamodel.ResultModel;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNPostStationServiceModifyStationOrderStatusByStationOrderIdRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNPostStationServiceModifyStationOrderStatusByStationOrderIdResponse;
import com.milavan.wireless.mvp.model.IStationOrderSignAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 到点后 收件人签收接口
 */
public class StationOrderSignAPI extends BaseAPI implements IStationOrderSignAPI {

    private static StationOrderSignAPI mInstance;

    /**
     * Ids of the most recent signStationOrder call, kept so the success event can name the order
     * that was signed.
     */
    private long stationId;
    private long stationOrderId;

    public synchronized static StationOrderSignAPI getInstance() {
        if (mInstance == null) {
            mInstance = new StationOrderSignAPI();
        }
        return mInstance;
    }


    private StationOrderSignAPI() {

    }

    @Override
    public void signStationOrder(long stationId, long stationOrderId, long userId) {
        MtopCnwirelessCNPostStationServiceModifyStationOrderStatusByStationOrderIdRequest request = new MtopCnwirelessCNPostStationServiceModifyStationOrderStatusByStationOrderIdRequest();
        request.setStationId(stationId);
        request.setStationOrderId(stationOrderId);
        request.setUserId(userId);

        this.stationId = stationId;
        this.stationOrderId = stationOrderId;

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNPostStationServiceModifyStationOrderStatusByStationOrderIdResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_STATION_ORDER_SIGN.ordinal();
    }

    public void onEvent(MtopCnwirelessCNPostStationServiceModifyStationOrderStatusByStationOrderIdResponse response) {
        if (response.getData() != null) {
            ResultModel<Boolean> resultModel = response.getData();
            // Success needs the success flag and a non-null true payload; a false or missing
            // payload is treated as a refusal, and the server's message is passed along.
            if (resultModel.getSuccess() && resultModel.getData() != null && resultModel.getData().booleanValue()) {
                mEventBus.post(new StationOrderSignEvent(stationId,stationOrderId, true));
            } else {
                StationOrderSignErrorEvent event = new StationOrderSignErrorEvent(false);
                event.setMessage(resultModel.getMessage());
                mEventBus.post(event);
            }
        } else {
            // A reply without a result model yields an error event with no message.
            mEventBus.post(new StationOrderSignErrorEvent(false));
        }
    }


    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == ECNMtopRequestType.API_STATION_ORDER_SIGN.ordinal()) {
            StationOrderSignErrorEvent evt = new StationOrderSignErrorEvent(false);
            // Only the retCode "ANDROID_SYS_NETWORK_ERROR" marks the error as a network error; any
            // other code leaves the flag false.
            evt.isNetworkError = "ANDROID_SYS_NETWORK_ERROR".equals(event.getRetCode());
            mEventBus.post(evt);
        }
    }
}
