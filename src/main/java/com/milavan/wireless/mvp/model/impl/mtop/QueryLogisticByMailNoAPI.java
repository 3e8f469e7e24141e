/*
 * Sends a full trace-detail query for one mail number and carrier code, and turns the reply into a
 * QueryLogisticByMailNoEvent. Callers use the single instance from getInstance. All three request
 * methods funnel into the three-argument getLogisticPackageInfo, which fills one request and hands
 * it to the shared mMtopUtil, tagged with getRequestType. The outcome is handled by the onEvent
 * methods: a typed response posts a success, while an MtopErrorEvent posts a failure only when its
 * tag matches this class's request type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticByMailNoEvent;
import com.milavan.wireless.mtop.business.request.MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceByMailNoRequest;
import com.milavan.wireless.mtop.business.response.MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceByMailNoResponse;
import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItem;
import com.milavan.wireless.mvp.model.IQueryLogisticByMailNoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.pnf.dex2jar0;

public class QueryLogisticByMailNoAPI extends BaseAPI implements IQueryLogisticByMailNoAPI {

    /**
     * Lazily created single instance. getInstance is synchronized, so two threads calling it at
     * once cannot each build their own instance.
     */
    private static QueryLogisticByMailNoAPI mInstance;

    public static synchronized QueryLogisticByMailNoAPI getInstance() {
        if(mInstance==null){
            mInstance = new QueryLogisticByMailNoAPI();
        }
        return mInstance;
    }

    private QueryLogisticByMailNoAPI() {
    }

    @Override
    public void getLogisticPackageInfo(String mailNo, String cpCode) {
        // An empty scene string marks the plain lookup. The manual variant below sends "manual"
        // instead, so the two calls differ only in that field.
        getLogisticPackageInfo(mailNo, cpCode, "");
    }

    @Override
    public void getLogisticPackageInfoManual(String mailNo, String cpCode) {
        getLogisticPackageInfo(mailNo, cpCode, "manual");
    }

    @Override
    public void getLogisticPackageInfo(String mailNo, String cpCode, String scene){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Every display flag is set to true so one call returns the whole trace.
        // QueryLogisticByOrderCodeAPI sends the same flags, app name and actor, keyed by order
        // code instead.
        MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceByMailNoRequest request = new MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceByMailNoRequest();
        request.setMailNo(mailNo);
        request.setCpCode(cpCode);
        request.setScene(scene);
        request.setIsStandard(Boolean.TRUE);
        request.setIsShowItem(Boolean.TRUE);
        request.setIsAccoutOut(Boolean.TRUE);
        request.setIsShowTradeDetail(Boolean.TRUE);
        request.setIsUnique(Boolean.TRUE);
        request.setIsShowExpressMan(Boolean.TRUE);
        request.setIsShowLastOneService(Boolean.TRUE);
        request.setIsShowProgressbar(Boolean.TRUE);
        request.setIgnoreInvalidNode(true);

        request.setIsShowConsignDetail(Boolean.TRUE);
        request.setIsShowTemporalityService(Boolean.TRUE);
        request.setIsShowCommonService(Boolean.TRUE);
        request.setIsOrderByAction(Boolean.TRUE);
        request.setIsShowExceptionDetail(Boolean.TRUE);
        request.setIsShowServiceProvider(Boolean.TRUE);
        request.setIsShowDeliveryProgress(Boolean.TRUE);
        request.setIsShowPingjia(Boolean.TRUE);
        request.setIsShowComplaint(Boolean.TRUE);
        request.setIsShowAllDetail(Boolean.TRUE);
        request.setIsShowStationProxyOrder(Boolean.TRUE);
        request.setIsStandardActionCode(Boolean.TRUE);
        // App name and actor are fixed, so every query from this class is made as the receiver.
        request.setAppName("GUOGUO");
        request.setActor("RECEIVER");
        // Nothing is returned here. The response class passed in is the type that onEvent
        // receives, and the tag is what the error handler compares against.
        mMtopUtil.request(request, getRequestType(), MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceByMailNoResponse.class);
    }

    @Override
    protected int getRequestType() {
        // The enum ordinal serves as the request tag. Sending and matching both call this method,
        // so they stay equal even if the enum constants are reordered.
        return ECNMtopRequestType.API_QUERY_LOGISTIC_BY_MAILNO_LD.ordinal();
    }

    /**
     * Only the first item of the result list is forwarded. If the response, its data or its result
     * list is null, nothing is posted and listeners get no event. An empty list posts a success
     * without a result.
     */
    public void onEvent(MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceByMailNoResponse queryLogisticPackageByMailNoResponse) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanLog.i("query_logistic_detail", "queryLogisticPackageByMailNoResponse");
        if (queryLogisticPackageByMailNoResponse != null && queryLogisticPackageByMailNoResponse.getData() != null && queryLogisticPackageByMailNoResponse.getData().result != null) {
            LogisticsPackageItem logisticsDetail = queryLogisticPackageByMailNoResponse.getData().result.isEmpty() ? null : queryLogisticPackageByMailNoResponse.getData().result.get(0);
            mEventBus.post(new QueryLogisticByMailNoEvent(true, logisticsDetail));
        }
    }

    public void onEvent(MtopErrorEvent event){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Errors for every request type reach this handler, so the tag check keeps it from posting
        // a failure for another API's request.
        if (event.getRequestType() == getRequestType()) {
            // The system-error flag is copied from the error event so listeners can see whether
            // the failure was flagged as a system error.
            mEventBus.post(new QueryLogisticByMailNoEvent(false, null).setSystemError(event.isSystemError()));
        }
    }

}
