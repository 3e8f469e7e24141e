/*
 * Asks whether a mobile number has a phone binding and reports the answer as a
 * QueryPhoneBindRelationEvent. It uses the same pattern as QueryLogisticAPI: a lazy singleton
 * sends the request through mMtopUtil, and one of two onEvent handlers posts the outcome on
 * mEventBus. A false value in that event can mean either a "no" answer or a failed request,
 * because both paths post the same boolean.
 */
package com.milavan.wireless.logisticsdetail.data.api.impl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.logisticsdetail.data.api.request.MtopMilavanGuoguouserConfirmPhonebindRequest;
import com.milavan.wireless.logisticsdetail.data.api.response.MtopMilavanGuoguouserConfirmPhonebindResponse;
import com.milavan.wireless.logisticsdetail.data.event.QueryPhoneBindRelationEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryPhoneBindRelationAPI  extends BaseAPI {

    public transient static volatile IpChange $ipChange;

    private QueryPhoneBindRelationAPI() {
    }

    private static QueryPhoneBindRelationAPI instance;

    /**
     * Synchronized lazy creation; the private constructor keeps this the only way to get an
     * instance.
     */
    public static synchronized QueryPhoneBindRelationAPI getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((QueryPhoneBindRelationAPI) change.ipc$dispatch("eb262cc1", new Object[0]));
        }

        if (instance == null) {
            instance = new QueryPhoneBindRelationAPI();
        }
        return instance;
    }

    public void queryPhoneBindRelation(String mobile) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("42353596", new Object[]{this, mobile});
            return;
        }

        MtopMilavanGuoguouserConfirmPhonebindRequest request = new MtopMilavanGuoguouserConfirmPhonebindRequest();
        // The number is copied into the request's public field as given, with no check for null or
        // format.
        request.mobile = mobile;
        mMtopUtil.request(request, getRequestType(), MtopMilavanGuoguouserConfirmPhonebindResponse.class);
    }

    public void onEvent(MtopMilavanGuoguouserConfirmPhonebindResponse response) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("aa04c4f5", new Object[]{this, response});
            return;
        }

        // The answer is response.data.result itself. A null response or null data is reported as
        // false, the same as a negative answer.
        if (response != null && response.data != null) {
            mEventBus.post(new QueryPhoneBindRelationEvent(response.data.result));
        } else {
            mEventBus.post(new QueryPhoneBindRelationEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5219cf71", new Object[]{this, event});
            return;
        }

        // Only errors whose request type matches this API produce an event; any other API's error
        // is ignored here.
        if ((event).getRequestType() == getRequestType()) {
            mEventBus.post(new QueryPhoneBindRelationEvent(false));
        }
    }

    @Override
    public int getRequestType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }

        // The ordinal of API_QUERY_BIND_PHONE_RELATION is the number shared by the outgoing
        // request and the error filter above.
        return ECNMtopRequestType.API_QUERY_BIND_PHONE_RELATION.ordinal();
    }

    /**
     * Always throws an InstantReloadException that names the requested method and its hash code.
     */
    public static Object ipc$super(QueryPhoneBindRelationAPI api, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/logisticsdetail/data/api/impl/QueryPhoneBindRelationAPI"));
    }
}
