/*
 * Saves the delivery way chosen for a parcel. It sends an Mtop request with the carrier code, mail
 * number, selected code and display text, and binds the request to the context given at
 * construction. The caller's listener receives the reply.
 */
package com.taobao.milavan.logistic.business;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.milavan.logistic.request.MtopMilavanCnwirelessDeliveryselectserviceSendselectedtagsRequest;
import com.taobao.milavan.logistic.response.MtopMilavanCnwirelessDeliveryselectserviceSendselectedtagsResponse;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.common.MtopListener;

public class LogisticDetailDeliveryBusiness {

    private Context mContext;

    /**
     * @param context 上下文
     */
    public LogisticDetailDeliveryBusiness(Context context) {
        mContext = context;
    }


    public void saveSelectedDeliveryWay(String cpCode, String mailNo, String selectedCode, String text,
                                        IRemoteListener mtopListener) {
        // Nothing is sent, and the listener is never called, when the context is null or when
        // cpCode, mailNo or selectedCode is null or empty. Only text may be empty.
        if (mContext == null || TextUtils.isEmpty(cpCode) || TextUtils.isEmpty(mailNo) || TextUtils
                .isEmpty(selectedCode)) {
            return;
        }

        MtopMilavanCnwirelessDeliveryselectserviceSendselectedtagsRequest request = new
                MtopMilavanCnwirelessDeliveryselectserviceSendselectedtagsRequest();
        request.setCpCode(cpCode);
        request.setMailNo(mailNo);
        request.setText(text);
        request.setSelectedCode(selectedCode);
        // The IRemoteListener is cast to MtopListener, so the passed object must implement both or
        // the cast throws ClassCastException.
        RemoteBusiness business = RemoteBusiness.build(request).registeListener((MtopListener) mtopListener);
        business.reqContext(mContext);
        business.startRequest(31, MtopMilavanCnwirelessDeliveryselectserviceSendselectedtagsResponse.class);

    }

}
