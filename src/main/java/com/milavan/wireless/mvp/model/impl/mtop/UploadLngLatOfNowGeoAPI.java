/*
 * Reports the device's latitude and longitude to the server and announces the result as an
 * UploadLngLatEvent. uploadLngLat builds and sends the request under this class's request type.
 * One handler receives the typed response and the other receives generic errors, and each path
 * ends in exactly one posted event. One lazily created instance is shared.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.UploadLngLatEvent;
import com.milavan.wireless.mtop.business.datamodel.CNLocationReport;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessUploadLngLatRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessUploadLngLatResponse;
import com.milavan.wireless.mvp.model.IUploadLngLatOfNowGeoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class UploadLngLatOfNowGeoAPI extends BaseAPI implements IUploadLngLatOfNowGeoAPI {
    private static UploadLngLatOfNowGeoAPI mInstance;

    public static synchronized UploadLngLatOfNowGeoAPI getInstance() {
        if (null == mInstance) {
            mInstance = new UploadLngLatOfNowGeoAPI();
        }
        return mInstance;
    }

    private UploadLngLatOfNowGeoAPI() {
    }

    @Override
    public void uploadLngLat(double lat, double lng) {
        MtopCnwirelessUploadLngLatRequest request = new MtopCnwirelessUploadLngLatRequest();
        request.setLatitude(lat);
        request.setLongitude(lng);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessUploadLngLatResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_UPLOAD_LNG_LAT.ordinal();
    }

    public void onEvent(MtopCnwirelessUploadLngLatResponse responseObj) {
        // A missing response or a response without data counts as failure, so listeners get a
        // false event rather than a null report.
        if (null != responseObj && null != responseObj.getData()) {
            CNLocationReport cnLocationReport = responseObj.getData();
            UploadLngLatEvent e = new UploadLngLatEvent(true, cnLocationReport);
            mEventBus.post(e);
        } else {
            UploadLngLatEvent e = new UploadLngLatEvent(false);
            mEventBus.post(e);
        }
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        // Only errors tagged with this class's request type are answered. Failures carry no error
        // code or message, just false.
        if (mtopErrorEvent.getRequestType() == getRequestType()) {
            UploadLngLatEvent e = new UploadLngLatEvent(false);
            mEventBus.post(e);
        }
    }
}
