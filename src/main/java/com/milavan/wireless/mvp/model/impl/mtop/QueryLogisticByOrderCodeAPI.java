/*
 * Queries the full logistics trace for an order code, and separately requests an auth code for an
 * order and mail number, posting each outcome as its own event type. Both requests go through the
 * shared mMtopUtil with different ECNMtopRequestType tags: the trace query with getRequestType,
 * the auth-code call with API_obtainAuthCodeByOrderCode. Responses reach type-specific onEvent
 * handlers. The single MtopErrorEvent handler uses the tag to decide which failure event to post
 * and ignores any other tag. The trace query also calls AppMonitor.Alarm on both its success and
 * its error path.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.ObtainAuthCodeByOrderCodeEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticByOrderCodeEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest;
import com.milavan.wireless.mtop.business.request.MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceListOrderCodeRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse;
import com.milavan.wireless.mtop.business.response.MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceListOrderCodeResponse;
import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItem;
import com.milavan.wireless.mtop.business.response.data.ResultModel;
import com.milavan.wireless.mvp.model.IQueryLogisticByOrderCodeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.pnf.dex2jar0;

public class QueryLogisticByOrderCodeAPI extends BaseAPI implements IQueryLogisticByOrderCodeAPI {

    /**
     * Lazily created single instance, guarded by the synchronized getInstance.
     */
    private static QueryLogisticByOrderCodeAPI mInstance;

    public static synchronized QueryLogisticByOrderCodeAPI getInstance() {
        if(mInstance==null){
            mInstance = new QueryLogisticByOrderCodeAPI();
        }
        return mInstance;
    }

    private QueryLogisticByOrderCodeAPI() {
    }

    @Override
    public void getLogisticPackageInfo(String orderCode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceListOrderCodeRequest request = new MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceListOrderCodeRequest();
        // Same flags, app name and actor as the mail-number query, but keyed only by order code,
        // with no carrier code or scene.
        request.setOrderCode(orderCode);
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
        request.setAppName("GUOGUO");
        request.setActor("RECEIVER");
        // The tag from getRequestType lets onEvent(MtopErrorEvent) tell this query's failures from
        // the auth-code call's failures.
        mMtopUtil.request(request, getRequestType(), MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceListOrderCodeResponse.class);
    }

    @Override
    public void obtainAuthCodeByOrderCode(String orderCode, String mailNo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Only the order code and mail number are sent; no display flags apply to this call.
        MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest request = new MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest();
        request.setOrderCode(orderCode);
        request.setMailNo(mailNo);
        // A separate tag instead of getRequestType, so an error here posts
        // ObtainAuthCodeByOrderCodeEvent rather than a trace failure.
        mMtopUtil.request(request, ECNMtopRequestType.API_obtainAuthCodeByOrderCode.ordinal(), MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_LOGISTIC_BY_ORDERCODE_LD.ordinal();
    }


    /**
     * Forwards only the first package of the result list. Nothing is posted when the response, its
     * data or its result is null. An empty list posts a success without a result.
     */
    public void onEvent(MtopTaobaoLogisticsTraceDetailServiceQueryAllTraceListOrderCodeResponse QueryLogisticPackageByOrderCodeResponse) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanLog.i("query_logistic_detail", "QueryLogisticPackageByOrderCodeResponse");
        if (QueryLogisticPackageByOrderCodeResponse != null && QueryLogisticPackageByOrderCodeResponse.getData() != null && QueryLogisticPackageByOrderCodeResponse.getData().result != null) {
            LogisticsPackageItem logisticsDetail = QueryLogisticPackageByOrderCodeResponse.getData().result.isEmpty() ? null : QueryLogisticPackageByOrderCodeResponse.getData().result.get(0);
            // Reached whenever the result list is non-null, including when it is empty. A null
            // response, data or list skips both this call and the post.
            AppMonitor.Alarm.a("LogisticsDetail", "DetailGettingByOrderCode");
            mEventBus.post(new QueryLogisticByOrderCodeEvent(true, logisticsDetail));
        }
    }

    public void onEvent(MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeResponse mtopResponse) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Only data is null-checked here, so this handler requires a non-null response object.
        ResultModel data = mtopResponse.getData();
        boolean result = false;
        if(data != null){
            // result is a plain boolean here. A missing data object and a false result therefore
            // post the same event.
            result = data.result;
        }
        mEventBus.post(new ObtainAuthCodeByOrderCodeEvent(result));
    }

    public void onEvent(MtopErrorEvent event){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (event.getRequestType() == getRequestType()) {
            // Same module and point names as the success path, with "-1" and a message added.
            AppMonitor.Alarm.a("LogisticsDetail", "DetailGettingByOrderCode", "-1", "show logistic detail by order code error");
            mEventBus.post(new QueryLogisticByOrderCodeEvent(false, null).setSystemError(event.isSystemError()));
        }else if(event.getRequestType() == ECNMtopRequestType.API_obtainAuthCodeByOrderCode.ordinal()){
            // This is the same false event that a reply with missing data or a false result posts,
            // and it carries no system-error flag, so listeners cannot tell the two cases apart.
            mEventBus.post(new ObtainAuthCodeByOrderCodeEvent(false));
        }
    }

}
