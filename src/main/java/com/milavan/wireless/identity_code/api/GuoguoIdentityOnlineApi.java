/*
 * Fetches the live identity code and delivers it to an OnRequestResultListener as an IdentityBean.
 * fetchOnlineCode stores the listener and sends an IdentityOnlineCodeInfoRequest through
 * mMtopUtil, with IdentityOnlineData as the response class. onEvent then receives that response
 * over EventBus and converts it. The listener field links the two calls, and onDestroy removes
 * this object from the default bus.
 */
package com.milavan.wireless.identity_code.api;

import com.milavan.wireless.identity_code.api.request.IdentityOnlineCodeInfoRequest;
import com.milavan.wireless.identity_code.entity.IdentityBean;
import com.milavan.wireless.identity_code.entity.IdentityOnlineData;
import com.milavan.wireless.identity_code.entity.IdentityResponseData;
import com.milavan.wireless.identity_code.listener.OnRequestResultListener;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;

public class GuoguoIdentityOnlineApi extends BaseAPI {
    private OnRequestResultListener<IdentityBean> listener;

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.IDENTITY_ONLINE.ordinal();
    }

    /**
     * 获取动态码两码信息
     * @param listener
     */
    public void fetchOnlineCode(OnRequestResultListener<IdentityBean> listener){
        // A later fetch overwrites this, so any reply still pending goes to the newer listener.
        this.listener = listener;
        IdentityOnlineCodeInfoRequest req = new IdentityOnlineCodeInfoRequest();
        mMtopUtil.request(req, getRequestType(), IdentityOnlineData.class);
    }


    /**
     * 接收获取两码信息的事件
     *
     * @param data
     */
    public void onEvent(IdentityOnlineData data) {
        if(listener != null){
            IdentityBean identityBean = new IdentityBean();
            // data.data and its model are read without checks, so a reply missing either throws
            // here.
            IdentityResponseData identityResponseData = data.data.model;
            identityBean.setCertificated(identityResponseData.certificated);
            // The reply's expireTime is read as seconds from now and turned into an absolute
            // millisecond time: with expireTime 60 and a clock of 1000000 ms, the bean gets
            // 1060000.
            identityBean.setExpireTime(System.currentTimeMillis() + identityResponseData.expireTime * 1000);
            identityBean.setIdCardNumber(identityResponseData.idCardNumber);
            identityBean.setFullname(identityResponseData.fullname);
            identityBean.setIdentityCode(identityResponseData.identityCode);
            // The same seconds value fills the refresh period, so a 60-second code gets a period
            // of 60; finalKeyStr, totpTokenDigits and userIndex keep the bean's defaults.
            identityBean.setIdentityOfflineCodeTotpPeriod(identityResponseData.expireTime);
            identityBean.setXnCertificated(identityResponseData.xnCertificated);

            listener.onResult(identityBean);
        }
    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
