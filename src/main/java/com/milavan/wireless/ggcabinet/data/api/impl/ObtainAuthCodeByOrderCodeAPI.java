/*
 * Requests an auth code for an order code and mail number over Mtop, and turns the reply into an
 * ObtainAuthCodeByOrderCodeEvent on the event bus. One instance is created lazily and shared.
 * requestAuthCode fills the request and hands it to mMtopUtil, tagged with this API's request-type
 * ordinal. The two onEvent handlers then receive either the typed response or an error event.
 * Every method first checks the $ipChange hook and, if it is set, forwards its arguments to the
 * hook instead of running its own body.
 */
package com.milavan.wireless.ggcabinet.data.api.impl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.ggcabinet.data.api.request.MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest;
import com.milavan.wireless.logisticsdetail.data.api.response.MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse;
import com.milavan.wireless.mtop.response.data.ResultModel;
import com.milavan.wireless.ggcabinet.data.event.ObtainAuthCodeByOrderCodeEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class ObtainAuthCodeByOrderCodeAPI extends BaseAPI {

    /**
     * When this holds an IpChange, each method passes its call to the hook under a fixed key
     * string and returns the hook's result.
     */
    public static transient volatile IpChange $ipChange;

    private static ObtainAuthCodeByOrderCodeAPI instance;

    /**
     * Synchronized so that two threads calling at once cannot both see null and each build an
     * instance.
     */
    public static synchronized ObtainAuthCodeByOrderCodeAPI getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObtainAuthCodeByOrderCodeAPI) ipChange.ipc$dispatch("665ccb3b", new Object[0]);
        }

        if (instance == null) {
            instance = new ObtainAuthCodeByOrderCodeAPI();
        }
        return instance;
    }

    private ObtainAuthCodeByOrderCodeAPI() {

    }

    public void requestAuthCode(String orderCode, String mailNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e4c5021", new Object[]{this, orderCode, mailNo});
            return;
        }

        MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest mtopRequest = new MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest();
        mtopRequest.orderCode = orderCode;
        mtopRequest.mailNo = mailNo;

        // This ordinal equals what getRequestType returns, which lets onEvent(MtopErrorEvent)
        // match errors of this call back to this API.
        mMtopUtil.request(mtopRequest,
            ECNMtopRequestType.API_obtainAuthCodeByOrderCode.ordinal(),
            MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse.class);
    }

    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }

        return ECNMtopRequestType.API_obtainAuthCodeByOrderCode.ordinal();
    }

    public void onEvent(MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse mtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e26eab09", new Object[]{this, mtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse});
            return;
        }

        // A null data object counts as failure, so an event is still posted (false) rather than
        // dropped.
        ResultModel resultModel = mtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse.getData();
        boolean bool = resultModel != null && resultModel.result;
        mEventBus.post(new ObtainAuthCodeByOrderCodeEvent(bool));
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5219cf71", new Object[]{this, mtopErrorEvent});
            return;
        }

        // Error events can come from any API, so only one whose request type equals this API's
        // ordinal is turned into a failed event.
        if (mtopErrorEvent.getRequestType() == getRequestType()) {
            mEventBus.post(new ObtainAuthCodeByOrderCodeEvent(false));
        }
    }

    /**
     * Fallback the hook uses to reach superclass methods; it knows no keys, so every name throws
     * InstantReloadException carrying the name and its hash code.
     */
    public static Object ipc$super(ObtainAuthCodeByOrderCodeAPI api, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/milavan/wireless/ggcabinet/data/api/impl/ObtainAuthCodeByOrderCodeAPI"));
    }
}
