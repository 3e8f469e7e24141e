/*
 * Submits a new order built from an OrderCreateEntity and reports the server's reply as a
 * CreateOrderEvent. Unlike the injected APIs beside it, this class makes one instance lazily
 * through the synchronized getInstance and keeps it in a static field. createOrder tags its
 * request with API_createOrder's ordinal directly, and the error handler matches on that same
 * ordinal, so the two must change together.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IPostmanOrderAPI;
import com.milavan.wireless.postman.data.api.entity.OrderCreateEntity;
import com.milavan.wireless.postman.data.api.entity.OrderCreateRetEntity;
import com.milavan.wireless.postman.data.api.request.MtopCnwirelessCNSenderServiceCreateOrderRequest;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessCNSenderServiceCreateOrderResponse;
import com.milavan.wireless.postman.data.event.CreateOrderEvent;

/**
 * 创建订单
 */
public class PostmanOrderAPI extends BaseAPI implements IPostmanOrderAPI {

    /**
     * Set on the first getInstance call and reused by every later call.
     */
    private static PostmanOrderAPI mInstance;
    private static final long ORDER_FROM_GUOGUO = 0;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private PostmanOrderAPI() {

    }

    /**
     * synchronized makes the null check and the assignment one step, so concurrent first calls
     * still create exactly one instance.
     */
    public static synchronized PostmanOrderAPI getInstance() {
        if (null == mInstance) {
            mInstance = new PostmanOrderAPI();
        }
        return mInstance;
    }

    @Override
    public void createOrder(OrderCreateEntity entity) {

        MtopCnwirelessCNSenderServiceCreateOrderRequest request = new MtopCnwirelessCNSenderServiceCreateOrderRequest();
        request.setPackageType(entity.packageType);
        request.setDeliveryServiceId(entity.deliveryServiceId);
        request.setAddedPrice(entity.addedPrice);

        request.setS_name(entity.s_name);
        request.setS_telePhone(entity.s_telePhone);
        request.setS_address(entity.s_address);
        request.setS_areaId(entity.s_areaId);
        request.setS_poiName(entity.s_poiName);
        request.setS_poiAddress(entity.s_poiAddress);
        request.setS_latitude(entity.s_latitude);
        request.setS_longitude(entity.s_longitude);

        request.setR_name(entity.r_name);
        request.setR_telePhone(entity.r_telePhone);
        request.setR_address(entity.r_address);
        request.setR_areaId(entity.r_areaId);

        request.setOrderFrom(entity.orderFrom);
        request.setAppointDate(entity.appointDate);
        request.setDesignatedDeliveryUserId(entity.designatedDeliveryUserId);
        request.setToDoorType(entity.toDoorType);

        // This ordinal must match the one checked in the error handler below.
        mMtopUtil.request(request, ECNMtopRequestType.API_createOrder.ordinal(), MtopCnwirelessCNSenderServiceCreateOrderResponse.class);
    }

    public void onEvent(MtopCnwirelessCNSenderServiceCreateOrderResponse response) {
        OrderCreateRetEntity data = response.getData();
        // Success is derived from data, so a reply with no data becomes a failure event that
        // carries null.
        mEventBus.post(new CreateOrderEvent(data != null, data));
    }

    public void onEvent(MtopErrorEvent event){
        // Compares against API_createOrder's ordinal rather than getRequestType(), mirroring the
        // tag used in createOrder.
        if(event.getRequestType() == ECNMtopRequestType.API_createOrder.ordinal()){
            CreateOrderEvent createOrderEvent = new CreateOrderEvent(false, null);
            createOrderEvent.setMsgCode(event.getRetCode());
            createOrderEvent.setMessage(event.getRetMsg());
            mEventBus.post(createOrderEvent);
        }
    }

    @Override
    protected int getRequestType() {
        // Neither createOrder nor the error handler in this class reads this value; both use
        // API_createOrder's ordinal instead.
        return -1;
    }
}
