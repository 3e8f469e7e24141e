/*
 * Asks the server for the current user's integral statistics and republishes the result as a
 * QueryIntegalStatisticEvent. The request carries no parameters. The response handler posts
 * success with the IntegralInfo payload. An MtopErrorEvent with this class's request type posts
 * failure with null data. One instance is shared through getInstance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryIntegalStatisticEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNIntegalServiceQueryIntegalStatisticRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNIntegalServiceQueryIntegalStatisticResponse;
import com.milavan.wireless.mtop.business.response.data.IntegralInfo;
import com.milavan.wireless.mvp.model.IQueryIntegralStatisticAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryIntegralStatisticAPI extends BaseAPI implements IQueryIntegralStatisticAPI {
    private static QueryIntegralStatisticAPI mInstance;

    public synchronized static QueryIntegralStatisticAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryIntegralStatisticAPI();
        }
        return mInstance;
    }

    private QueryIntegralStatisticAPI() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_INTEGAL_STATISTIC.ordinal();
    }

    @Override
    public void queryIntegalStatistic() {
        MtopCnwirelessCNIntegalServiceQueryIntegalStatisticRequest request
                = new MtopCnwirelessCNIntegalServiceQueryIntegalStatisticRequest();
        // The type is written out here instead of calling getRequestType(), but it is the same
        // ordinal, so the error filter still matches this request.
        mMtopUtil.request(request,
                ECNMtopRequestType.API_QUERY_INTEGAL_STATISTIC.ordinal(),
                MtopCnwirelessCNIntegalServiceQueryIntegalStatisticResponse.class);
    }

    public void onEvent(MtopCnwirelessCNIntegalServiceQueryIntegalStatisticResponse event) {
        IntegralInfo info = event.getData();
        // This is posted as success even when the payload is null, so a null info does not mean
        // the call failed.
        mEventBus.post(new QueryIntegalStatisticEvent(true, info));
    }


    /**
     * 处理其他非返回数据事件
     *
     * @param event
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new QueryIntegalStatisticEvent(false, null));
        }
    }
}
