/*
 * Sends package-list queries and turns their replies into QueryPackageListEvent posts on the
 * inherited event bus. A lazily created singleton builds a request, remembers the requested type
 * in mType, and hands the request to the inherited request helper tagged with this API's request
 * type. A typed response leads to a success event, and a matching error event leads to a failure
 * event; both outcomes are also reported as monitoring alarms.
 */
package com.milavan.wireless.packagelist.data.api.impl;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.packagelist.data.api.IQueryPackageListAPI;
import com.milavan.wireless.packagelist.data.api.apievent.QueryPackageListEvent;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessPackageServiceQueryPackageListResponseData;
import com.milavan.wireless.packagelist.data.api.request.MtopCnwirelessPackageServiceQueryPackageListRequest;
import com.milavan.wireless.packagelist.data.api.response.MtopCnwirelessPackageServiceQueryPackageListResponse;
import com.pnf.dex2jar0;

/**
 * @see IQueryPackageListAPI
 */
public class QueryPackageListAPI extends BaseAPI implements IQueryPackageListAPI {

    // 单例
    private static QueryPackageListAPI mInstance;

    /**
     * Type of the most recent query; both result handlers read it when a reply arrives, so with
     * overlapping queries of different types the event carries the later type.
     */
    private String mType;

    private QueryPackageListAPI() {
        // no-op
    }

    public static synchronized QueryPackageListAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryPackageListAPI();
        }

        return mInstance;
    }

    @Override
    protected int getRequestType() {
        // Error events carry this ordinal, so it must match the value both query methods pass to
        // the request helper.
        return ECNMtopRequestType.API_QUERY_PACKAGE_LIST.ordinal();
    }

    @Override
    public void queryPackageList(int currentPage, int pageSize, String type, String status) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopCnwirelessPackageServiceQueryPackageListRequest request = new MtopCnwirelessPackageServiceQueryPackageListRequest();
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);
        request.setPkgSource(type);
        request.setStatus(status);
        this.mType = type;
        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_PACKAGE_LIST.ordinal(),
                MtopCnwirelessPackageServiceQueryPackageListResponse.class);
    }

    @Override
    public void queryPackageList(int currentPage, int pageSize, String type, String status, String cookies) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopCnwirelessPackageServiceQueryPackageListRequest request = new MtopCnwirelessPackageServiceQueryPackageListRequest();
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);
        request.setPkgSource(type);
        // Unlike the four-argument overload, this sets cookies and not status, so the request's
        // status stays null.
        request.setCookies(cookies);
        this.mType = type;
        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_PACKAGE_LIST.ordinal(),
                MtopCnwirelessPackageServiceQueryPackageListResponse.class);
    }

    /**
     * 查询包裹列表响应事件处理
     */
    public void onEvent(MtopCnwirelessPackageServiceQueryPackageListResponse response) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        AppMonitor.Alarm.a("PackageList","PackageListGetting");
        MtopCnwirelessPackageServiceQueryPackageListResponseData data = response.getData();

        // Posts a success event with the reply's packages, total page count and cookie-alive
        // value, tagged with mType.
        mEventBus.post(new QueryPackageListEvent(true, data.getPackages(), data.getTotalPage(), mType, data.getCookieAlive()));
    }

    public void onEvent(MtopErrorEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Error events from other APIs are ignored; only ones with this API's request type become
        // a failure event.
        if (event.getRequestType() == getRequestType()) {
            AppMonitor.Alarm.a("PackageList","PackageListGetting","-1","package list error");
            mEventBus.post(new QueryPackageListEvent(false, mType));
        }
    }
}
