/*
 * Sends an MTOP request for an auth code tied to a logistics order code and mail number, and
 * delivers the result to the listener given at construction. The context and listener are stored
 * once, and each requestAuthCode call builds a fresh request.
 */
package com.taobao.cainiao.logistic.business;

import android.content.Context;

import com.taobao.cainiao.logistic.request.MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest;
import com.milavan.wireless.logisticsdetail.data.api.response.MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

public class AuthCodeRequester {

    private Context mContext;

    private IRemoteListener remoteListener;



    public AuthCodeRequester(Context context, IRemoteListener listener) {
        mContext = context;
        remoteListener = listener;
    }

    public void requestAuthCode(String lgOrderCode,String mailNo) {
        MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest request = new MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest();
        request.lgOrderCode = lgOrderCode;
        request.mailNo = mailNo;

        // The listener is read from the field at call time, so a request made after destroy
        // registers the cleared value.
        MtopBusiness mMtopBusiness = LDMtopUtils.buildBusiness(request).registerListener(remoteListener);
        mMtopBusiness.reqContext(mContext);
        mMtopBusiness.startRequest(8, MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse.class);

    }



    /**
     * Clears only the listener reference; the stored context stays held.
     */
    public void destroy() {
        remoteListener = null;
    }

}
