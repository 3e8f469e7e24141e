/*
 * Builds a canned order-detail response for the postman query API rather than sending a request,
 * then hands it back after a one-second delay on the calling thread. queryOrderDetail picks one of
 * two prefilled PostmanOrderDetailEntity builders and wraps the result in a response object. It
 * then schedules a PostResponseRunnable that carries this instance and that response. The two
 * onEvent methods turn a response into a success QueryOrderDetailEvent, and an MtopErrorEvent with
 * a matching request type into a failure event, each posted on mEventBus.
 */
package com.milavan.wireless.postman.data.api.impl;

import android.os.Handler;

import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.apievent.QueryOrderDetailEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanAppointmentInfo;
import com.milavan.wireless.postman.data.api.entity.PostmanCourierInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanCustomInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanDispatchRecordEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderServiceInfoEntity;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessCNSenderServiceQueryOrderDetailResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.PostResponseRunnable;

@ApplicationScope
public class MockPostmanQueryOrderDetailApi extends BaseAPI implements IPostmanQueryOrderDetailApi {

    @Inject
    public MockPostmanQueryOrderDetailApi() {
    }

    @Override
    public void queryOrderDetail(String orderId) {
        MtopCnwirelessCNSenderServiceQueryOrderDetailResponse response = new MtopCnwirelessCNSenderServiceQueryOrderDetailResponse();
        PostmanOrderDetailEntity entity = null;
        // The switch is on a constant, so case 0 runs: the reservation detail, whose grab spend
        // time is then raised from 9 to 11 minutes' worth (540000 to 660000), above its grab stand
        // time of 600000. A constant of 30 would give the pick-up detail instead, and any other
        // value would leave entity null, so the response would carry null data.
        switch (0) {
            case 0:
                entity = getReversationOrderDetail();
                entity.setGrabSpendTime(11*60*1000);
                break;
            case 30:
                entity = getPickUpOrderDetail();
                break;
        }
        response.setData(entity);
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one or the constructor throws; the runnable runs on that thread after 1000 ms.
        new Handler().postDelayed(new PostResponseRunnable(this, response), 1000);
    }

    /**
     * Reservation-style detail with order status 0, one tip, an appointment string and receiver
     * info; it sets no dispatch records, service info or courier.
     */
    private PostmanOrderDetailEntity getReversationOrderDetail() {
        PostmanOrderDetailEntity entity = new PostmanOrderDetailEntity();

        // 10*60*1000 evaluates to 600000 and 9*60*1000 to 540000.
        entity.setGrabStandTime(10*60*1000);
        entity.setGrabSpendTime(9*60*1000);
        entity.setTips(new String[]{"Mock tip"});

        PostmanOrderInfoEntity orderInfo = new PostmanOrderInfoEntity();
        entity.setOrderInfo(orderInfo);
        orderInfo.setOrderStatus(0);
        orderInfo.setOrderId("12345");
        orderInfo.setPackageType("电器");
        PostmanAppointmentInfo appointmentInfo = new PostmanAppointmentInfo();
        orderInfo.setAppointmentInfo(appointmentInfo);
        appointmentInfo.setAppointStr("2016-03-08");

        PostmanCustomInfoEntity customInfo = new PostmanCustomInfoEntity();
        orderInfo.setReceiver(customInfo);
        customInfo.setAddress("Mock address");
        customInfo.setName("Mock name");
        customInfo.setPhone("13800138000");

        return entity;
    }

    /**
     * Pick-up detail with order status 30, matching its case label, plus three dispatch records,
     * service info with a price, receiver and courier info, and a pickup code.
     */
    private PostmanOrderDetailEntity getPickUpOrderDetail() {
        PostmanOrderDetailEntity entity = new PostmanOrderDetailEntity();

        entity.setGrabStandTime(10*60*1000);
        entity.setGrabSpendTime(9*60*1000);
        entity.setTips(new String[]{"快递员太少"});

        List<PostmanDispatchRecordEntity> dispatchRecords = new ArrayList<PostmanDispatchRecordEntity>();
        entity.setDispatchRecord(dispatchRecords);

        PostmanDispatchRecordEntity dispatch1 = new PostmanDispatchRecordEntity();
        dispatchRecords.add(dispatch1);
        dispatch1.setName("驿站");
        dispatch1.setUserType(1);
        PostmanDispatchRecordEntity dispatch2 = new PostmanDispatchRecordEntity();
        dispatchRecords.add(dispatch2);
        dispatch2.setName("众包");
        dispatch2.setUserType(2);
        PostmanDispatchRecordEntity dispatch3 = new PostmanDispatchRecordEntity();
        dispatchRecords.add(dispatch3);
        dispatch3.setName("快递公司");
        dispatch3.setUserType(3);

        PostmanOrderInfoEntity orderInfo = new PostmanOrderInfoEntity();
        entity.setOrderInfo(orderInfo);
        orderInfo.setOrderStatus(30);
        orderInfo.setOrderId("12345");
        orderInfo.setPackageType("电器");

        PostmanOrderServiceInfoEntity serviceInfo = new PostmanOrderServiceInfoEntity();
        orderInfo.setOrderServiceInfo(serviceInfo);
        serviceInfo.setServiceId("1001");
        serviceInfo.setServiceShowTitle("三十分钟闪电上门");
        serviceInfo.setServicePrice(5.00);

        // 15*60*1000 evaluates to 900000; the got-spend time is a literal 8200.
        entity.setPredictGotDate(15*60*1000);
        entity.setGotSpandTime(8200);

        PostmanCustomInfoEntity customInfo = new PostmanCustomInfoEntity();
        orderInfo.setReceiver(customInfo);
        customInfo.setAddress("Mock address");
        customInfo.setName("Mock name");
        customInfo.setPhone("13800138000");

        PostmanCourierInfoEntity courierInfo = new PostmanCourierInfoEntity();
        entity.setPickupCode("9836");
        entity.setCourierInfo(courierInfo);
        courierInfo.setAvatarUrl("http://avatar.example/courier/1");
        courierInfo.setCompany("中通快递");
        courierInfo.setEvaScoreAvg(4);
        courierInfo.setName("白龙马");
        courierInfo.setEvaGoodRate(4.9);
        courierInfo.setPickupTimeRate("80%");
        courierInfo.setPhone("13900000000");

        return entity;
    }

    @Override
    protected int getRequestType() {
        // An ordinal depends on the constant's position, so reordering ECNMtopRequestType changes
        // this value; the error handler below compares against it.
        return ECNMtopRequestType.API_POSTMAN_QUERY_ORDER_DETAIL.ordinal();
    }

    @SuppressWarnings("unused")
    public void onEvent(MtopCnwirelessCNSenderServiceQueryOrderDetailResponse response) {
        // If the switch matched no case, data is null and a success event is still posted,
        // carrying a null entity.
        PostmanOrderDetailEntity entity = response.getData();
        mEventBus.post(new QueryOrderDetailEvent(true, entity));
    }

    @SuppressWarnings("unused")
    public void onEvent(MtopErrorEvent errorEvent) {
        // Errors raised for other request types are ignored, so failures of other APIs never
        // produce a query-detail failure event here.
        if (errorEvent.getRequestType() != getRequestType()) {
            return;
        }
        mEventBus.post(new QueryOrderDetailEvent(false));
    }

}
