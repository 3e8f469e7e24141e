/*
 * Sends an image URL for contact-info extraction and turns the outcome into one
 * ExtractPictureEvent on the default EventBus. The instance registers itself just before each
 * request. After posting either a success event carrying the extracted data or a failure event
 * without it, the instance unregisters, so it listens only while a request is outstanding.
 */
package com.milavan.wireless.mtop.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.ExtractPictureEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.request.ExtractPictureInfoRequest;
import com.milavan.wireless.mtop.response.MtopMilavanStationStationsendExtractContactInfoResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopUtil;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

public class ExtractPictureInfoAPI {
    public static transient volatile IpChange $ipChange;

    public CNMtopUtil mMtopUtil;

    public ExtractPictureInfoAPI() {
        mMtopUtil = new CNMtopUtil(MilavanApplication.getInstance());
    }

    public void extractPictureInfo(String imgURL) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("e8ab894c", new Object[]{this, imgURL});
            return;
        }

        // Registered before the request is sent so the reply cannot arrive before this instance
        // listens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ExtractPictureInfoRequest request = new ExtractPictureInfoRequest();
        // The URL is passed on as given, with no null or empty check here.
        request.imgURL = imgURL;
        mMtopUtil.request(request, getRequestType(), MtopMilavanStationStationsendExtractContactInfoResponse.class);
    }


    public void onEvent(MtopMilavanStationStationsendExtractContactInfoResponse response) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("2c427c7e", new Object[]{this, response});
            return;
        }

        // The flag true marks success, and response.data is copied by reference into contactInfo.
        ExtractPictureEvent event = new ExtractPictureEvent(true);
        event.contactInfo = response.data;
        EventBus.getDefault().post(event);
        // After unregistering, a later request needs extractPictureInfo to register this instance
        // again.
        EventBus.getDefault().unregister(this);
    }


    public void onEvent(MtopErrorEvent event) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("5219cf71", new Object[]{this, event});
            return;
        }

        // Errors tagged with another API's request type are left alone, and this instance stays
        // registered.
        if (event.getRequestType() == getRequestType()) {
            ExtractPictureEvent pictureEvent = new ExtractPictureEvent(false);
            // The failure event carries only the false flag and no contact info.
            EventBus.getDefault().post(pictureEvent);
            EventBus.getDefault().unregister(this);

        }
    }


    public int getRequestType() {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }

        // This ordinal both tags the request and filters the error events.
        return ECNMtopRequestType.API_EXTRACT_PICTURE_INFO.ordinal();
    }
}
