/*
 * Sends the locally cached reservation config version code to the server, then stores whatever
 * config string comes back. checkReservationConfig hands the request to mMtopUtil under
 * getRequestType's ordinal. The onEvent overload for the matching response class writes the
 * returned result into the cache through ReservationConfigUtils. Nothing is posted to mEventBus on
 * either path, so callers see the outcome only through the cache, and errors are only logged.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNReservationServiceObtainReservationConfigRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNReservationServiceObtainReservationConfigResponse;
import com.milavan.wireless.mvp.model.IReservationConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.ReservationConfigUtils;

public class ReservationConfigAPI extends BaseAPI implements IReservationConfigAPI {
    private static ReservationConfigAPI mInstance;
    static final String TAG = ReservationConfigAPI.class.getSimpleName();

    public static synchronized ReservationConfigAPI getInstance() {
        if (mInstance == null) {
            mInstance = new ReservationConfigAPI();
        }
        return mInstance;
    }

    private ReservationConfigAPI() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_CHECK_RESERVATIONCONFIG.ordinal();
    }

    @Override
    public void checkReservationConfig() {

        // 从缓存中获取版本号
        String configVersionCode = ReservationConfigUtils.getVersionCode();

        MtopCnwirelessCNReservationServiceObtainReservationConfigRequest requestData = new MtopCnwirelessCNReservationServiceObtainReservationConfigRequest();
        requestData.setVersionCode(configVersionCode);
        // The error handler compares against this same request type, so the two must stay in step.
        mMtopUtil.request(requestData, getRequestType(), MtopCnwirelessCNReservationServiceObtainReservationConfigResponse.class);
        LOG.i(TAG, "MTOP REQUEST >>> configVersionCode:" + configVersionCode);
    }

    public void onEvent(MtopCnwirelessCNReservationServiceObtainReservationConfigResponse conf) {

        String configInfo = conf.getData().result;

        // 将预约相关信息保存到缓存中
        ReservationConfigUtils.updateConfigCache(configInfo);

        LOG.i(TAG, "MTOP RESPONSE <<< " + "configInfo:" + configInfo);
    }

    public void onEvent(MtopErrorEvent error) {
        // Errors carrying another API's request type are ignored here.
        if (error.getRequestType() == getRequestType()) {
            LOG.i(TAG, "MTOP ERROE <<< " + error.getRetCode());
        }
    }

}
