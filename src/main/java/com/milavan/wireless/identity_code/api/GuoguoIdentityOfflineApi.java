/*
 * Requests identity-code data for a given code type and hands the answer to a caller-supplied
 * listener as an IdentityBean. fetchOfflineCode stores the listener and builds an
 * IdentityOfflineCodeInfoRequest. It passes that request to mMtopUtil with this class's request
 * type and IdentityData as the response class. The reply arrives later through EventBus in
 * onEvent, which copies the model fields into a new bean. The listener field is the only state the
 * two steps share, and onDestroy detaches this object from the default bus.
 */
package com.milavan.wireless.identity_code.api;

import com.alibaba.wireless.security.open.SecException;
import com.milavan.wireless.identity_code.api.request.IdentityOfflineCodeInfoRequest;
import com.milavan.wireless.identity_code.entity.IdentityBean;
import com.milavan.wireless.identity_code.entity.IdentityData;
import com.milavan.wireless.identity_code.entity.IdentityResponseData;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

/**
 * @Description: 获取【国裹】离线两码信息的接口
 */
public class GuoguoIdentityOfflineApi extends BaseAPI {

    /**
     * Callback for the filled bean; it may throw SecException, which onEvent passes on to its own
     * caller.
     */
    public interface OnResultListener {
        void onResult(IdentityBean identityBean) throws SecException;
    }

    /**
     * Each fetchOfflineCode call sets this and onEvent reads it, so a second fetch before the
     * first reply sends both replies to the newest listener.
     */
    private OnResultListener listener;

    @Override
    protected int getRequestType() {
        // The enum constant's ordinal is the request id, so it changes if constants are added or
        // reordered ahead of it.
        return ECNMtopRequestType.GUOGUO_IDENTITY_OFFLINE.ordinal();
    }

    /**
     * 请求实名认证信息
     * @param codeType ONLINE/OFFLINE
     * @param listener
     */
    public void fetchOfflineCode(String codeType, OnResultListener listener){
        this.listener = listener;
        IdentityOfflineCodeInfoRequest req = new IdentityOfflineCodeInfoRequest();
        // A null argument replaces the request's empty-string default with null.
        req.codeType = codeType;
        mMtopUtil.request(req, getRequestType(), IdentityData.class);
    }


    /**
     * 接收获取两码信息的事件
     *
     * @param data
     */
    @SuppressWarnings("unchecked")
    public void onEvent(IdentityData data) throws SecException {
        // With no listener set, the reply is dropped unread.
        if(listener != null){
            IdentityBean identityBean = new IdentityBean();
            // data.data and its model must not be null, or reading them throws.
            IdentityResponseData identityResponseData = data.data.model;
            // The fields are copied as they arrive, expireTime included; identityCode and codeType
            // are not copied and keep the bean's empty defaults.
            identityBean.setCertificated(identityResponseData.certificated);
            identityBean.setXnCertificated(identityResponseData.xnCertificated);
            identityBean.setExpireTime(identityResponseData.expireTime);
            identityBean.setFinalKeyStr(identityResponseData.finalKeyStr);
            identityBean.setTotpTokenDigits(identityResponseData.totpTokenDigits);
            identityBean.setIdentityOfflineCodeTotpPeriod(identityResponseData.identityOfflineCodeTotpPeriod);
            identityBean.setUserIndex(identityResponseData.userIndex);
            identityBean.setIdCardNumber(identityResponseData.idCardNumber);
            identityBean.setFullname(identityResponseData.fullname);
            listener.onResult(identityBean);
        }
    }


    public void onDestroy() {
        // Because of this check, onDestroy can run more than once; later calls find the object
        // unregistered and do nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
