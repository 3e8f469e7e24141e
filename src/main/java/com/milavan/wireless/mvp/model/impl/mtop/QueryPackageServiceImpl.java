/*
 * Queries a page of packages and reports it as either a QueryPackageEvent or a
 * QueryTBPackageEvent, chosen by the query type. queryPackagesDetail stores the query type in
 * mType before sending the request. Both the response handler and the error handler read mType to
 * pick the event, so the type of the most recent call decides how a reply is reported. An error
 * whose return code is RESULT_NULL is reported as a success with no packages.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryPackageEvent;
import com.milavan.wireless.eventbus.event.QueryTBPackageEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticServiceQueryPackagesRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticServiceQueryPackagesResponse;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNLogisticServiceQueryPackagesResponseData;
import com.milavan.wireless.mvp.model.IQueryPackageAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryPackageServiceImpl extends BaseAPI implements IQueryPackageAPI {

    private static QueryPackageServiceImpl mInstance;
    /**
     * Holds the query type of the latest queryPackagesDetail call. Only the exact string "ALL"
     * selects QueryPackageEvent; any other value, null included, selects QueryTBPackageEvent.
     */
    private String mType;

    public static synchronized QueryPackageServiceImpl getInstance(){
        if(mInstance == null){
            mInstance = new QueryPackageServiceImpl();
        }
        return mInstance;
    }

    private QueryPackageServiceImpl(){}

    //得到查询包裹的返回结果
    public void onEvent(MtopCnwirelessCNLogisticServiceQueryPackagesResponse response){
        MtopCnwirelessCNLogisticServiceQueryPackagesResponseData data = response.getData();
        // Both events carry the package list and totalPageSize taken from the response data.
        if ("ALL".equals(mType)){
            mEventBus.post(new QueryPackageEvent(true, data.data.packageList, data.totalPageSize));
        }else{
            mEventBus.post(new QueryTBPackageEvent(true, data.data.packageList, data.totalPageSize));
        }
    }

    //当mtop请求出错时执行，以区分是淘宝的包裹还是菜鸟的包裹请求出错
    public void onEvent(MtopErrorEvent event){
        if (event.getRequestType() == getRequestType()){
            if ("ALL".equals(mType)){
                // RESULT_NULL is treated as an empty result: success with a null list and zero
                // pages. Any other error is a failure. Both cases keep the error's system-error
                // flag.
                if ("RESULT_NULL".equals(event.getRetCode())){
                    mEventBus.post(new QueryPackageEvent(true, null, 0).setSystemError(event.isSystemError()));
                }else{
                    mEventBus.post(new QueryPackageEvent(false, null, 0).setSystemError(event.isSystemError()));
                }
            }else{
                if ("RESULT_NULL".equals(event.getRetCode())){
                    mEventBus.post(new QueryTBPackageEvent(true, null, 0).setSystemError(event.isSystemError()));
                }else{
                    mEventBus.post(new QueryTBPackageEvent(false, null, 0).setSystemError(event.isSystemError()));
                }
            }
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_PACKAGE.ordinal();
    }

    @Override
    public void queryPackagesDetail(int pageSize, int currentPage, String queryType){
        MtopCnwirelessCNLogisticServiceQueryPackagesRequest request = new MtopCnwirelessCNLogisticServiceQueryPackagesRequest();
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);
        request.setQueryType(queryType);  //设置查询类型
        // mType must be set before the request goes out, because the handlers read it when the
        // reply arrives.
        mType = queryType;

        //使用mMtopUtil发送mtop请求
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNLogisticServiceQueryPackagesResponse.class);
    }
}
