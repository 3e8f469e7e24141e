/*
 * Sends an active-icon query for a given feature string and reports the result as a
 * QueryActiveIconEvent on the event bus. The request tag and the error filter both use the
 * API_queryActiveIcon ordinal, which getRequestType also returns. So a failure is reported only
 * when it belongs to this query.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryActiveIconEvent;
import com.milavan.wireless.mtop.business.request.MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconRequest;
import com.milavan.wireless.mtop.business.response.MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponse;
import com.milavan.wireless.mtop.business.response.data.MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData;
import com.milavan.wireless.mvp.model.IQueryActiveIconAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import mtopsdk.common.util.TBSdkLog;

/**
 * 活动图标查询
 */
public class QueryActiveIconAPI extends BaseAPI implements IQueryActiveIconAPI {
    private static QueryActiveIconAPI mInstance;
    public static synchronized QueryActiveIconAPI getInstance() {
        if(mInstance == null) {
            mInstance = new QueryActiveIconAPI();
        }
        return mInstance;
    }

    @Override
    protected int getRequestType() {
        // Returns the same ordinal that queryActiveIcon sends, which keeps the request tag and the
        // error filter in step.
        return ECNMtopRequestType.API_queryActiveIcon.ordinal();
    }

    private QueryActiveIconAPI() {

    }

    public void onEvent(MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponse response){
        MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData data = response.getData();
        AppMonitor.Alarm.a("MainPage","ActiveIconGetting");
        // The event is marked successful only when the response carries data. A null data object
        // gives success false, with null passed as the data.
        QueryActiveIconEvent packageListEvent = new QueryActiveIconEvent(data != null,data);
        mEventBus.post(packageListEvent);
    }


    public void onEvent(MtopErrorEvent errorEvent){
        // Other request types are ignored, so this handler posts nothing when an unrelated Mtop
        // call fails.
        if (errorEvent.getRequestType() == ECNMtopRequestType.API_queryActiveIcon.ordinal()){
            AppMonitor.Alarm.a("MainPage","ActiveIconGetting","002","home queryactiveicon error");
            QueryActiveIconEvent packageListEvent = new QueryActiveIconEvent(false);
            mEventBus.post(packageListEvent);
        }
    }

    @Override
    public void queryActiveIcon(String feature) {
        // Switches on the Mtop SDK's log printing every time, before a query is sent.
        TBSdkLog.setPrintLog(true);
        MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconRequest request = new MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconRequest();
        request.setFeature(feature);
        this.mMtopUtil.request(request, ECNMtopRequestType.API_queryActiveIcon.ordinal(),MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponse.class);
    }

}
