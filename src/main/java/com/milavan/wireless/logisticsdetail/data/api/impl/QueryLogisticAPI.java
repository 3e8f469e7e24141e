/*
 * Fetches the full logistics trace for one package and turns the outcome into a single
 * QueryLogisticDetailEvent. A caller asks through the lazily created singleton, a request with
 * nearly every display option switched on is sent through the inherited mMtopUtil, and one of the
 * two onEvent handlers later posts the result on the inherited mEventBus. The value from
 * getRequestType tags the outgoing request and also filters incoming error events, so both must
 * keep using that one method. Whenever $ipChange holds a patch object, every method hands its
 * arguments to that object and skips its own body.
 */
package com.milavan.wireless.logisticsdetail.data.api.impl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.logisticsdetail.data.api.IQueryLogisticAPI;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;
import com.milavan.wireless.logisticsdetail.data.api.request.MtopTaobaoLogisticstracedetailserviceQueryalltraceRequest;
import com.milavan.wireless.logisticsdetail.data.api.response.MtopTaobaoLogisticstracedetailserviceQueryalltraceResponse;
import com.milavan.wireless.logisticsdetail.data.event.QueryLogisticDetailEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryLogisticAPI extends BaseAPI implements IQueryLogisticAPI {

    /**
     * When this is non-null, each method below forwards to ipc$dispatch and returns that result
     * instead of running its own code.
     */
    public transient static volatile IpChange $ipChange;

    private QueryLogisticAPI() {
    }

    /**
     * Created by getInstance on its first call; it is only ever created there because the
     * constructor is private.
     */
    private static QueryLogisticAPI instance;

    /**
     * Synchronized so that two threads making the first call at once cannot each build an
     * instance.
     */
    public static synchronized QueryLogisticAPI getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((QueryLogisticAPI) change.ipc$dispatch("54760621", new Object[0]));
        }

        if (instance == null) {
            instance = new QueryLogisticAPI();
        }
        return instance;
    }

    @Override
    public void getLogisticPackageInfo(String orderCode, String mailNo, String cpCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("56c6ba03", new Object[]{this, orderCode, mailNo, cpCode});
            return;
        }

        getLogisticPackageInfo(orderCode, mailNo, cpCode, false, "manual");
    }

    @Override
    public void getLogisticPackageInfoManual(String orderCode, String mailNo, String cpCode, boolean isAddToPackage) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7b958c0b", new Object[]{this, orderCode, mailNo, cpCode, new Boolean(isAddToPackage)});
            return;
        }

        getLogisticPackageInfo(orderCode, mailNo, cpCode, isAddToPackage, "manual");
    }

    @Override
    public void getLogisticPackageInfo(String orderCode, String mailNo, String cpCode, boolean isAddToPackage, String scene) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4ff6d8bb", new Object[]{this, orderCode, mailNo, cpCode, new Boolean(isAddToPackage), scene});
            return;
        }

        // Only the identifiers, the scene and clientParams vary between calls; every boolean
        // option is set to true, and appName and actor are fixed.
        MtopTaobaoLogisticstracedetailserviceQueryalltraceRequest request = new MtopTaobaoLogisticstracedetailserviceQueryalltraceRequest();
        request.setOrderCode(orderCode);
        request.setMailNo(mailNo);
        request.setCpCode(cpCode);
        request.setScene(scene);
        request.setIsStandard(true);
        request.setIsShowItem(true);
        request.setIsAccoutOut(true);
        request.setIsShowTradeDetail(true);
        request.setIsUnique(true);
        request.setIsShowExpressMan(true);
        request.setIsShowLastOneService(true);
        request.setIsShowProgressbar(true);
        request.setIgnoreInvalidNode(true);
        request.setIsShowConsignDetail(true);
        request.setIsShowTemporalityService(true);
        request.setIsShowCommonService(true);
        request.setIsOrderByAction(true);
        request.setIsShowExceptionDetail(true);
        request.setIsShowServiceProvider(true);
        request.setIsShowDeliveryProgress(true);
        request.setIsShowPingjia(true);
        request.setIsShowComplaint(true);
        request.setIsShowAllDetail(true);
        request.setIsOnlineService(true);
        request.setIsShowStationProxyOrder(true);
        request.setIsStandardActionCode(true);
        request.setIsShowAppointment(true);
        request.setAppName("GUOGUO");
        request.setActor("RECEIVER");
        // clientParams is a JSON literal with the single key isAddToPackage, for example
        // {"isAddToPackage":true} when the flag is set.
        if (isAddToPackage) {
            request.setClientParams("{\"isAddToPackage\":true}");
        } else {
            request.setClientParams("{\"isAddToPackage\":false}");
        }
        // The response class tells mMtopUtil what type to parse the reply into, and the request
        // type is how onEvent(MtopErrorEvent) picks out this request's failures.
        mMtopUtil.request(request, getRequestType(), MtopTaobaoLogisticstracedetailserviceQueryalltraceResponse.class);
    }

    @Override
    public int getRequestType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }

        // An enum ordinal, so reordering the ECNMtopRequestType constants changes this number;
        // sending and filtering both call this method, which keeps them in step.
        return ECNMtopRequestType.API_QUERY_LOGISTIC_BY_MAILNO_LD.ordinal();
    }

    /**
     * A reply counts as a success only when its result list is non-empty, and only the first
     * element is kept. With three items, item 0 is posted with success true; with an empty list, a
     * null data or a null response, success is false and the item is null. An event is posted in
     * every case.
     */
    public void onEvent(MtopTaobaoLogisticstracedetailserviceQueryalltraceResponse response){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fee83ba7", new Object[]{this, response});
            return;
        }

        boolean success = false;
        LogisticsPackageItem logisticsPackageItem = null;
        if(response != null && response.getData() != null
                && response.getData().result != null
                && response.getData().result.size() > 0){
            logisticsPackageItem = response.getData().result.get(0);
            success = true;
        }
        mEventBus.post(new QueryLogisticDetailEvent(success,logisticsPackageItem));
    }

    public void onEvent(MtopErrorEvent event){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5219cf71", new Object[]{this, event});
            return;
        }

        // Errors from requests of other types are ignored, so each failure of this query produces
        // exactly one event.
        if(event.getRequestType() == getRequestType()){
            // Posts a failure with no package and copies the system-error flag so that listeners
            // can tell the two kinds of failure apart.
            mEventBus.post(new QueryLogisticDetailEvent(false,null).setSystemError(event.isSystemError()));
        }
    }

    /**
     * Always throws, and the message names the method and its hash code.
     */
    public static Object ipc$super(QueryLogisticAPI api, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/logisticsdetail/data/api/impl/QueryLogisticAPI"));
    }
}
