/*
 * Queries a page of packages and reports the result as a QueryPackageListEvent. One shared
 * instance is built lazily. Both query overloads fill in a request, record pkgSource in mType, and
 * send the request through mMtopUtil under the API_QUERY_PACKAGE_LIST ordinal. The first overload
 * also sets status, and the second sets cookies instead. Results arrive through onEvent. A
 * response counts a monitor success and posts the packages, total page count, mType and
 * cookie-alive flag. A matching error counts a failure and posts false with mType.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryPackageListEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessPackageServiceQueryPackageListRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessPackageServiceQueryPackageListResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessPackageServiceQueryPackageListResponseData;
import com.milavan.wireless.mvp.model.IQueryPackageListAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryPackageListAPI extends BaseAPI implements IQueryPackageListAPI {
    
    private static QueryPackageListAPI mInstance;

    /**
     * Holds the pkgSource of the latest query. Responses are tagged with the value set by the most
     * recent call before they arrive.
     */
    private String mType;
    
    private QueryPackageListAPI(){
        super();
    }
    
    /**
     * synchronized makes the lazy creation yield a single instance even under concurrent first
     * calls.
     */
    public static synchronized QueryPackageListAPI getInstance(){
        if (mInstance == null){
            mInstance = new QueryPackageListAPI();
        }
        return mInstance;
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_PACKAGE_LIST.ordinal();
    }

    /**
     * 查询包裹列表API
     */
    @Override
    public void queryPackageList(int currentPage, int pageSize, String pkgSource, String status) {
        MtopCnwirelessPackageServiceQueryPackageListRequest request = new MtopCnwirelessPackageServiceQueryPackageListRequest();
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);
        request.setPkgSource(pkgSource);
        request.setStatus(status);
        
        // Stored before sending, so the response handler can label its event with this source.
        mType = pkgSource;

        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_PACKAGE_LIST.ordinal(),
                MtopCnwirelessPackageServiceQueryPackageListResponse.class);
    }
    
    /**
     * 查询第三方公司的包裹列表
     */
    @Override
    public void queryPackageList(int currentPage, int pageSize, String pkgSource, String status, String cookies){
        MtopCnwirelessPackageServiceQueryPackageListRequest request = new MtopCnwirelessPackageServiceQueryPackageListRequest();
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);
        request.setPkgSource(pkgSource);
        // This overload sets cookies on the request, and status is not set on it.
        request.setCookies(cookies);
        
        mType = pkgSource;
        
        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_PACKAGE_LIST.ordinal(),
                MtopCnwirelessPackageServiceQueryPackageListResponse.class);
    }

    public void onEvent(MtopCnwirelessPackageServiceQueryPackageListResponse response){
        // Each successful response counts once under PackageList and PackageListGetting, before
        // the event is built.
        AppMonitor.Alarm.commitSuccess("PackageList", "PackageListGetting");
        
        MtopCnwirelessPackageServiceQueryPackageListResponseData data = response.getData();
        // data is dereferenced directly, so the response is expected to carry data. getCookieAlive
        // is passed on for the list screen's banner state.
        QueryPackageListEvent event = new QueryPackageListEvent(true, data.getPackages(), data.getTotalPage(), mType,
                data.getCookieAlive());
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event){
        // The request-type check means errors from other APIs count no failure and post nothing.
        if (event.getRequestType() == getRequestType()){
            // The failure is recorded with code "-1" and a fixed message, and the real error code
            // is not passed on.
            AppMonitor.Alarm.commitFail("PackageList", "PackageListGetting", "-1", "package list error");
            QueryPackageListEvent packageListEvent = new QueryPackageListEvent(false, mType);
            mEventBus.post(packageListEvent);
        }
    }
}
