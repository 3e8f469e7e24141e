package com.taobao.cainiao.logistic.business;

import android.content.Context;

import com.taobao.cainiao.logistic.request.MtopMilavanLsaConsumerWorkorderCommitRequest;
import com.taobao.cainiao.logistic.response.MtopMilavanLsaConsumerWorkorderCommitResponse;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

/**
 * Sends the consumer work order of an overdue package (request type 31) when its hurry bubble is
 * tapped; the answer goes to the listener, if any.
 */
public class LsaCommitBusiness {
    public static final int REQUEST_TYPE_CONSUMER_WORK_ORDER = 31;
    private Context mContext;

    public LsaCommitBusiness(Context context) {
        mContext = context;
    }

    /**
     * Nothing is sent without a context.
     */
    public void commitConsumerWorkOrder(String mailNo, long tradeId, String orderCode, IRemoteListener listener) {
        if (mContext == null) {
            return;
        }
        MtopMilavanLsaConsumerWorkorderCommitRequest request = new MtopMilavanLsaConsumerWorkorderCommitRequest();
        request.setMailNo(mailNo);
        request.setTradeId(tradeId);
        request.setOrderCode(orderCode);
        MtopBusiness business = LDMtopUtils.buildBusiness(request).registerListener(listener);
        business.reqContext(mContext);
        business.startRequest(REQUEST_TYPE_CONSUMER_WORK_ORDER, MtopMilavanLsaConsumerWorkorderCommitResponse.class);
    }
}
