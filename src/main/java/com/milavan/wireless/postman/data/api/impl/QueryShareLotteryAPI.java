/*
 * Queries the share-lottery information for an order and posts it as a ShareLotteryEvent.
 * queryShareLottery wraps the order id in a JSON parameter string and sends it. A reply with data
 * becomes a success, an empty reply a failure, and a matching error becomes a failure that carries
 * the error code and message.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IQueryShareLotteryAPI;
import com.milavan.wireless.postman.data.api.apievent.ShareLotteryEvent;
import com.milavan.wireless.postman.data.api.request.MtopCnwirelessCNSenderServiceQueryShareLotteryRequest;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessCNSenderServiceShareLotteryResponse;
import com.pnf.dex2jar0;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@ApplicationScope
public class QueryShareLotteryAPI extends BaseAPI implements IQueryShareLotteryAPI {

    /**
     * Shared instance handed out by getInstance; the public constructor lets Dagger create
     * instances separately from it.
     */
    private static QueryShareLotteryAPI mInstance = null;

    public synchronized static QueryShareLotteryAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryShareLotteryAPI();
        }
        return mInstance;
    }

    @Inject
    public QueryShareLotteryAPI() {}

    @Override
    public void queryShareLottery(String orderId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopCnwirelessCNSenderServiceQueryShareLotteryRequest request = new MtopCnwirelessCNSenderServiceQueryShareLotteryRequest();
        // The order id is sent inside a JSON object under the key "orderid". With org.json,
        // putting a null value removes the key, so a null id sends "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderid", orderId);
        } catch (JSONException jsone) {

        }
        // The request parameters are carried as this single JSON string.
        request.setJsonBizParams(jsonObject.toString());
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServiceShareLotteryResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_SHARE_LOTTERY.ordinal();
    }

    public void onEvent(MtopCnwirelessCNSenderServiceShareLotteryResponse response) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A reply without data is reported as a failure with null data.
        if (response.getData() != null) {
            mEventBus.post(new ShareLotteryEvent(true, response.getData()));
        } else {
            mEventBus.post(new ShareLotteryEvent(false, null));
        }
    }

    public void onEvent(MtopErrorEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // For errors of this request type, the server's return code and message are copied onto
        // the failure event before it is posted.
        if (event.getRequestType() == getRequestType()) {
            ShareLotteryEvent shareLotteryEvent = new ShareLotteryEvent(false, null);
            shareLotteryEvent.setMsgCode(event.getRetCode());
            shareLotteryEvent.setMessage(event.getRetMsg());
            mEventBus.post(shareLotteryEvent);
        }
    }
}
