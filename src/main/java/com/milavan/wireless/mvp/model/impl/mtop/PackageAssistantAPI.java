/*
 * Requests one page of home-page packages through the inherited Mtop helper and turns the reply
 * into a QueryHomePagePackageListEvent on the event bus. The request is tagged with the
 * API_queryHomePagePackageList ordinal. The error handler reacts only to errors that carry that
 * same ordinal and ignores errors from other requests.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryHomePagePackageListEvent;
import com.milavan.wireless.mtop.business.datamodel.PackageAssistantEntity;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessPackageServiceQueryHomePagePackageListRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessPackageServiceQueryHomePagePackageListResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class PackageAssistantAPI extends BaseAPI {

    private static PackageAssistantAPI api;
    private PackageAssistantAPI(){

    }

    public static synchronized PackageAssistantAPI getApi(){
        if (api == null){
            api = new PackageAssistantAPI();
        }
        return api;
    }

    public void queryHomePagePackageList(int currentPage, int pageSize){
        MtopCnwirelessPackageServiceQueryHomePagePackageListRequest homePagePackageListRequest = new MtopCnwirelessPackageServiceQueryHomePagePackageListRequest();
        homePagePackageListRequest.setCurrentPage(currentPage);
        homePagePackageListRequest.setPageSize(pageSize);
        // The request type is passed as the enum ordinal directly, not through getRequestType,
        // which returns 0 in this class.
        this.mMtopUtil.request(homePagePackageListRequest, ECNMtopRequestType.API_queryHomePagePackageList.ordinal(),MtopCnwirelessPackageServiceQueryHomePagePackageListResponse.class);
    }

    public void onEvent(MtopCnwirelessPackageServiceQueryHomePagePackageListResponse response){
        PackageAssistantEntity packageAssisEntity = response.getData();
        AppMonitor.Alarm.a("MainPage","RecentPackageListGetting");
        // Success depends on the payload. A response whose data is null still posts an event, but
        // with success false.
        QueryHomePagePackageListEvent packageListEvent = new QueryHomePagePackageListEvent(packageAssisEntity != null,packageAssisEntity);
        mEventBus.post(packageListEvent);
    }

    public void onEvent(MtopErrorEvent errorEvent){
        // Errors are matched against the same ordinal used when sending. Failures of other APIs
        // that share the bus are skipped.
        if (errorEvent.getRequestType() == ECNMtopRequestType.API_queryHomePagePackageList.ordinal()){
            AppMonitor.Alarm.a("MainPage","RecentPackageListGetting","002","home querypackage error");
            QueryHomePagePackageListEvent packageListEvent = new QueryHomePagePackageListEvent(false);
            mEventBus.post(packageListEvent);
        }
    }

    @Override
    protected int getRequestType() {
        return 0;
    }
}
