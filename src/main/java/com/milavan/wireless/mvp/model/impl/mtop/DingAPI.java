/*
 * Sends a "ding" notice built from a DingInfo (mobile, name, mail number, cp code and feature). It
 * reports the outcome directly rather than through the event bus. A success shows a toast, and a
 * matching failure is only logged.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.datamodel.DingInfo;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessDINGServiceStartDingRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessDINGServiceStartDingResponse;
import com.milavan.wireless.mvp.model.IDingAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.ToastUtil;

public class DingAPI extends BaseAPI implements IDingAPI {
    private static DingAPI mInstance;

    /**
     * Returns the one lazily created instance; the class lock prevents two instances on a
     * concurrent first call.
     */
    public static synchronized DingAPI getInstance() {
        if (mInstance == null) {
            mInstance = new DingAPI();
        }

        return mInstance;
    }

    private DingAPI() {
    }

    @Override protected int getRequestType() {
        return ECNMtopRequestType.API_DING.ordinal();
    }

    @Override public void ding(DingInfo info) {
        MtopCnwirelessDINGServiceStartDingRequest request = new MtopCnwirelessDINGServiceStartDingRequest();
        request.setMobile(info.getMobile());
        request.setName(info.getName());
        request.setMailNo(info.getMailNo());
        request.setCpCode(info.getCpCode());
        request.setFeature(info.getFeature());
        // The API_DING ordinal is passed here directly. It is the same value getRequestType
        // returns, so onEvent's filter still matches this request's errors.
        mMtopUtil.request(request, ECNMtopRequestType.API_DING.ordinal(), MtopCnwirelessDINGServiceStartDingResponse.class);
    }

    public void onEvent(MtopCnwirelessDINGServiceStartDingResponse response) {
        LOG.d("devtag", "Ding success");
        // The application context is used, so the toast can be shown without any activity
        // reference.
        ToastUtil.show(MilavanApplication.getInstance().getApplicationContext(), "已通知对方");
    }

    public void onEvent(MtopErrorEvent event) {
        // Failures of other requests share this event type and are filtered out; a matching
        // failure produces only a debug log line.
        if (event.getRequestType() == getRequestType()) {
            LOG.d("devtag", "Ding fail");
        }
    }
}
