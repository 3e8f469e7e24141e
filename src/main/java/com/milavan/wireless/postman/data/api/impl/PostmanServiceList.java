/*
 * Builds and sends the query for the same-city services offered between a sender and a receiver,
 * then turns the result into a SameCityServiceListEvent on the event bus. querySameCityServiceList
 * fills a request from the two CustomInfo locations plus the service code and appoint flag and
 * hands it to mMtopUtil. The outcome comes back asynchronously through the two onEvent handlers: a
 * typed response becomes a success event, and a matching MtopErrorEvent becomes a failure event.
 * One shared instance is obtained through getInstance.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IPostmanServiceList;
import com.milavan.wireless.postman.data.api.apievent.SameCityServiceListEvent;
import com.milavan.wireless.postman.data.api.entity.AgingChoiceItems;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.postman.data.api.request.MtopCnwirelessCNSenderServiceQuerySameCityServiceList;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessCNSenderServiceQuerySameCityServiceListResponse;
import com.pnf.dex2jar0;

/**
 * Function : 查询快递员同城服务列表API
 */

public class PostmanServiceList extends BaseAPI implements IPostmanServiceList {

    /**
     * Shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static PostmanServiceList sInstance = null;

    private PostmanServiceList() {
    }

    public static PostmanServiceList getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (PostmanServiceList.class) {
                if (sInstance == null) {
                    sInstance = new PostmanServiceList();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected int getRequestType() {
        // The enum ordinal tags each request so that error events can be matched back to this API
        // in the MtopErrorEvent handler.
        return ECNMtopRequestType.API_POSTMAN_SAME_CITY_SERVICE_LIST.ordinal();
    }

    @Override
    public void querySameCityServiceList(CustomInfo senderInfo, CustomInfo receiverInfo,
                                         long serviceCode, boolean isAppoint) {
        MtopCnwirelessCNSenderServiceQuerySameCityServiceList querySameCityServiceList =
                new MtopCnwirelessCNSenderServiceQuerySameCityServiceList();

        // With no sender, zero is sent for longitude, latitude and area id instead of leaving
        // those fields unset.
        if (senderInfo == null) {
            querySameCityServiceList.setSLongtitude(0);
            querySameCityServiceList.setSLatitude(0);
            querySameCityServiceList.setSAreaId(0);
        } else {
            // The location strings are parsed here, so a non-numeric longitude, latitude or area
            // id throws NumberFormatException and no request is sent.
            querySameCityServiceList.setSLongtitude(Double.parseDouble(senderInfo.longitude));
            querySameCityServiceList.setSLatitude(Double.parseDouble(senderInfo.latitude));
            querySameCityServiceList.setSAreaId(Long.parseLong(senderInfo.areaId));
        }

        // With no receiver, area id 0 and an empty address detail are sent.
        if (receiverInfo == null) {
            querySameCityServiceList.setRAreaId(0);
            querySameCityServiceList.setAddressDetail("");
        } else {
            querySameCityServiceList.setRAreaId(Long.parseLong(receiverInfo.areaId));
            querySameCityServiceList.setAddressDetail(receiverInfo.address);
        }

        querySameCityServiceList.setIsAppoint(isAppoint);
        querySameCityServiceList.setServiceId(serviceCode);

        // The call returns at once; the reply arrives later through one of the onEvent methods
        // below.
        mMtopUtil.request(querySameCityServiceList, getRequestType(),
                MtopCnwirelessCNSenderServiceQuerySameCityServiceListResponse.class);
    }

    /**
     * Responses are routed to this handler by their class, so no request-type check is needed; the
     * payload is posted as a success even if it is null.
     */
    public void onEvent(MtopCnwirelessCNSenderServiceQuerySameCityServiceListResponse response) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        AgingChoiceItems data = response.getData();
        mEventBus.post(new SameCityServiceListEvent(true, data));
    }

    public void onEvent(MtopErrorEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Errors from any request reach this handler, so only those whose type matches this API's
        // ordinal produce an event.
        if (event.getRequestType() == getRequestType()) {
            SameCityServiceListEvent retEvent = new SameCityServiceListEvent(false);
            // Copies the error details from the incoming event into the failure event before it is
            // posted.
            copyErrorProperties(event, retEvent);
            mEventBus.post(retEvent);
        }
    }
}
