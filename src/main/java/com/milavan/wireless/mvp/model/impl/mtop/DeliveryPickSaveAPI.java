/*
 * Saves a delivery or pick-up record built from a DeliveryPickInfo and reports the outcome as a
 * DeliveryPickFinishEvent. The single shared instance sends the request through mMtopUtil. The
 * response handler forwards the server's result value, and the error handler reacts only to errors
 * tagged with this class's request type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.DeliveryPickFinishEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponse;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData;
import com.milavan.wireless.mvp.model.IDeliveryPickSaveAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.param.DeliveryPickInfo;

public class DeliveryPickSaveAPI extends BaseAPI implements IDeliveryPickSaveAPI {

    private static DeliveryPickSaveAPI mInstance;

    /**
     * Lazy, synchronized creation of the single shared instance.
     */
    public static synchronized DeliveryPickSaveAPI getInstance() {
        if (mInstance == null) {
            mInstance = new DeliveryPickSaveAPI();
        }
        return mInstance;
    }

    private DeliveryPickSaveAPI() {
    }

    @Override protected int getRequestType() {
        return ECNMtopRequestType.API_DELIVERY_PICK_URL.ordinal();
    }

    @Override public void saveDeliveryPick(DeliveryPickInfo deliveryPickInfo) {
        MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordRequest request =
            new MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordRequest();
        // The ten fields are copied one-to-one from DeliveryPickInfo into the request, with no
        // conversion or defaulting here.
        request.setReserveTime(deliveryPickInfo.getReserveTime());
        request.setConsumerAddress(deliveryPickInfo.getConsumerAddress());
        request.setConsumerPhone(deliveryPickInfo.getConsumerPhone());
        request.setConsumerName(deliveryPickInfo.getConsumerName());
        request.setConsumerId(deliveryPickInfo.getConsumerId());
        request.setDeliveryPickFlag(deliveryPickInfo.getDeliveryPickFlag());
        request.setIsHandled(deliveryPickInfo.getIsHandled());
        request.setLogisticsCode(deliveryPickInfo.getLogisticsCode());
        request.setPackageNumber(deliveryPickInfo.getPackageNumber());
        request.setStationId(deliveryPickInfo.getStationId());
        mMtopUtil.request(request, getRequestType(),
            MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponse.class);
    }

    /**
     * The server's data.result value becomes the event's value, so subscribers receive whatever
     * the save returned.
     */
    public void onEvent(MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponse response) {
        MtopCnwirelessCnWirelessDeliveryRecordServiceSaveDeliveryRecordResponseData data = response.getData();
        mEventBus.post(new DeliveryPickFinishEvent(true, data.result));
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            // On a matching error, the same event type is posted with -1L in place of a server
            // result.
            mEventBus.post(new DeliveryPickFinishEvent(true, -1L));
        }
    }
}
