/*
 * Sends the request that opens a cabinet box and reports the outcome as an OpenBoxEvent.
 * requestOpenBox builds one of two request kinds from the caller's parameters. Both kinds go out
 * under the API_OPEN_BOX request type and expect the same response class. The two onEvent handlers
 * turn either a response or a matching error into an event carrying the success flag, the code,
 * the message and mRequestSource. As in the other APIs, each method defers to the $ipChange hook
 * when it is set.
 */
package com.milavan.wireless.ggcabinet.data.api.impl;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.homepage.data.api.request.MtopMilavanGuoguoGuiOneOpenRequest;
import com.milavan.wireless.homepage.data.api.request.MtopCnwirelessBoxserviceQuickopenboxRequest;
import com.milavan.wireless.homepage.data.api.response.MtopCnwirelessBoxserviceOpenboxResponse;
import com.milavan.wireless.ggcabinet.data.event.OpenBoxEvent;
import com.milavan.wireless.ggcabinet.presentation.view.activity.OneKeyOpenBoxActivity;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class OpenBoxApi extends BaseAPI {

    public static transient volatile IpChange $ipChange;

    private static OpenBoxApi instance;

    /**
     * Lazy singleton; synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized OpenBoxApi getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OpenBoxApi) ipChange.ipc$dispatch("86535773", new Object[0]);
        }

        if (instance == null) {
            instance = new OpenBoxApi();
        }
        return instance;
    }

    public void requestOpenBox(OneKeyOpenBoxActivity.RequestMtopParams requestMtopParams) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c5a3b95", new Object[]{this, requestMtopParams});
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so a missing or blank station id takes
        // this path, and the request then carries no station id at all.
        if (TextUtils.isEmpty(requestMtopParams.stationId)) {
            // no station id: quick open by order code and mail number
            MtopCnwirelessBoxserviceQuickopenboxRequest mtopCnwirelessBoxserviceQuickopenboxRequest = new MtopCnwirelessBoxserviceQuickopenboxRequest();
            mtopCnwirelessBoxserviceQuickopenboxRequest.longitude = requestMtopParams.longitude;
            mtopCnwirelessBoxserviceQuickopenboxRequest.latitude = requestMtopParams.latitude;
            mtopCnwirelessBoxserviceQuickopenboxRequest.orderCode = requestMtopParams.orderCode;
            mtopCnwirelessBoxserviceQuickopenboxRequest.mailno = requestMtopParams.mailNo;
            mtopCnwirelessBoxserviceQuickopenboxRequest.cpCode = requestMtopParams.cpCode;
            mMtopUtil.request(mtopCnwirelessBoxserviceQuickopenboxRequest, getRequestType(), MtopCnwirelessBoxserviceOpenboxResponse.class);
        } else {
            // With a station id, the mail number is sent as packageId and the order code is not
            // sent.
            MtopMilavanGuoguoGuiOneOpenRequest mtopMilavanGuoguoGuiOneOpenRequest = new MtopMilavanGuoguoGuiOneOpenRequest();
            mtopMilavanGuoguoGuiOneOpenRequest.stationId = requestMtopParams.stationId;
            mtopMilavanGuoguoGuiOneOpenRequest.packageId = requestMtopParams.mailNo;
            mtopMilavanGuoguoGuiOneOpenRequest.cpCode = requestMtopParams.cpCode;
            mtopMilavanGuoguoGuiOneOpenRequest.longitude = requestMtopParams.longitude;
            mtopMilavanGuoguoGuiOneOpenRequest.latitude = requestMtopParams.latitude;
            // Defaulting example: a null or "" packageType becomes "NORMAL_PACKAGE", while any
            // non-empty value such as "X" is passed through unchanged.
            if (TextUtils.isEmpty(requestMtopParams.packageType)) {
                mtopMilavanGuoguoGuiOneOpenRequest.packageType = "NORMAL_PACKAGE";
            } else {
                mtopMilavanGuoguoGuiOneOpenRequest.packageType = requestMtopParams.packageType;
            }
            // A source that is null or empty is sent as "0".
            if (TextUtils.isEmpty(requestMtopParams.source)) {
                mtopMilavanGuoguoGuiOneOpenRequest.source = "0";
            } else {
                mtopMilavanGuoguoGuiOneOpenRequest.source = requestMtopParams.source;
            }
            // openAgain is copied as given, with no default, unlike packageType and source.
            mtopMilavanGuoguoGuiOneOpenRequest.openAgain = requestMtopParams.openAgain;
            // Both branches use getRequestType, so replies and errors from either path reach the
            // same two handlers.
            mMtopUtil.request(mtopMilavanGuoguoGuiOneOpenRequest, getRequestType(), MtopCnwirelessBoxserviceOpenboxResponse.class);
        }
    }

    public void onEvent(MtopCnwirelessBoxserviceOpenboxResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4328c7bd", new Object[]{this, response});
            return;
        }

        // A null response, or a response with null data, posts no event at all, unlike the error
        // path below, which always posts when the type matches.
        if (response != null && response.getData() != null) {
            OpenBoxEvent openBoxEvent = new OpenBoxEvent(response.getData().success,
                    response.getData().code,
                    response.getData().msg);
            // Tags the event with this API's current mRequestSource.
            openBoxEvent.requestSource = mRequestSource;
            mEventBus.post(openBoxEvent);
        }
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5219cf71", new Object[]{this, mtopErrorEvent});
            return;
        }

        // Only errors whose request type is API_OPEN_BOX become failed events, with the code and
        // message taken from the error's ret code and ret message.
        if (mtopErrorEvent.getRequestType() == getRequestType()) {
            OpenBoxEvent openBoxEvent = new OpenBoxEvent(false, mtopErrorEvent.getRetCode(), mtopErrorEvent.getRetMsg());
            openBoxEvent.requestSource = mRequestSource;
            mEventBus.post(openBoxEvent);
        }
    }

    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }

        return ECNMtopRequestType.API_OPEN_BOX.ordinal();
    }

    /**
     * Hook fallback for superclass calls; no keys are known, so any name throws
     * InstantReloadException.
     */
    public static Object ipc$super(OpenBoxApi api, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/ggcabinet/data/api/impl/OpenBoxApi"));
    }

}
