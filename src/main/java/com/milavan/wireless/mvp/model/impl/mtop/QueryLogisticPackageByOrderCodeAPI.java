/*
 * Runs two order-code calls through the inherited mMtopUtil, a logistics package query and an
 * auth-code request, and reports each through its own event type on the inherited event bus. Both
 * calls share one lazily created instance. The package query is tagged by getRequestType, while
 * the auth-code call passes the API_obtainAuthCodeByOrderCode ordinal directly. The single
 * MtopErrorEvent handler relies on these two tags to send each failure to the right event.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.ObtainAuthCodeByOrderCodeEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticByOrderCodeEvent;
import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItem;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByOrderCodeRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByOrderCodeResponse;
import com.milavan.wireless.mtop.business.response.data.ResultModel;
import com.milavan.wireless.mvp.model.IQueryLogisticPackageByOrderCodeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryLogisticPackageByOrderCodeAPI extends BaseAPI implements IQueryLogisticPackageByOrderCodeAPI {
    private static QueryLogisticPackageByOrderCodeAPI mInstance = null;

    /**
     * Synchronized lazy creation, so concurrent first calls still get one shared instance.
     */
    public synchronized static QueryLogisticPackageByOrderCodeAPI getInstance() {
        if (mInstance == null) mInstance = new QueryLogisticPackageByOrderCodeAPI();
        return mInstance;
    }

    private QueryLogisticPackageByOrderCodeAPI() {
        super();
    }

    @Override
    public void getLogisticPackageInfo(String orderCode) {
        MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByOrderCodeRequest request = new MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByOrderCodeRequest();
        request.setOrderCode(orderCode);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByOrderCodeResponse.class);
    }

    @Override
    public void obtainAuthCodeByOrderCode(String orderCode, String mailNo) {
        MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest request = new MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest();
        request.setOrderCode(orderCode);
        request.setMailNo(mailNo);
        // Tagged with its own ordinal rather than getRequestType, so the error handler has to
        // match it in a separate branch.
        mMtopUtil.request(request, ECNMtopRequestType.API_obtainAuthCodeByOrderCode.ordinal(), MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_LOGISTIC_BY_ORDERCODE.ordinal();
    }

    /**
     * Logs, then posts a success event with the response data unchecked, so the event may carry
     * null.
     */
    public void onEvent(MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByOrderCodeResponse response) {
        MilavanLog.i("query_logistic_detail", "QueryLogisticPackageByOrderCodeResponse");
        LogisticsPackageItem data = response.getData();
        AppMonitor.a.a("LogisticsDetail", "DetailGettingByOrderCode");
        mEventBus.post(new QueryLogisticByOrderCodeEvent(true, data));
    }

    /**
     * Reduces the response to one boolean: false when the data is missing, otherwise the result
     * field as sent. A null payload therefore reads the same as a refused request.
     */
    public void onEvent(MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse response) {
        ResultModel data = response.getData();
        boolean result = false;
        if (data != null) {
            result = data.result;
        }
        mEventBus.post(new ObtainAuthCodeByOrderCodeEvent(result));
    }

    /**
     * Maps an error by its tag. The package-query tag yields a failed
     * QueryLogisticByOrderCodeEvent carrying the system-error flag, the auth-code tag yields a
     * false ObtainAuthCodeByOrderCodeEvent, and errors with any other tag are ignored.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            AppMonitor.a.a("LogisticsDetail",
                    "DetailGettingByOrderCode", "-1",
                    "show logistic detail by order code error");
            mEventBus.post(new QueryLogisticByOrderCodeEvent(false, null).setSystemError(event.isSystemError()));
        } else if (event.getRequestType() == ECNMtopRequestType.API_obtainAuthCodeByOrderCode.ordinal()) {
            mEventBus.post(new ObtainAuthCodeByOrderCodeEvent(false));
        }
    }
}
