/*
 * Queries a paged list of logistic packages through RemoteBusiness and reports the outcome on the
 * inherited event bus as a QueryTBLogisticPackagesBaseEvent. Each call to getTBLogisticPackages
 * registers its own QueryPackagesMtopListener. That listener keeps the queryType and stamps it on
 * every event it posts, so subscribers can tell results for different query types apart. A success
 * carries the package list, a business error may trigger an automatic login and flag the event for
 * reload, and a system error sets a separate flag.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.content.Context;
import android.util.Log;

import com.milavan.wireless.eventbus.event.QueryTBLogisticPackagesBaseEvent;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesResponse;
import com.milavan.wireless.mtop.business.response.data.TBLogisticPackagesResponseData;
import com.milavan.wireless.mvp.model.IQueryTBLogisticPackagesAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopUtil;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class QueryTBLogisticPackagesTempAPI extends BaseAPI implements IQueryTBLogisticPackagesAPI {
    /**
     * The Context builds the request, supplies the TTID and tags the request.
     */
    private Context mContext;
    public QueryTBLogisticPackagesTempAPI(Context context) {
        mContext = context;
    }
    @Override
    protected int getRequestType() {
        // An ordinal follows the declaration order of ECNMtopRequestType, so reordering that enum
        // changes this value.
        return ECNMtopRequestType.API_GET_TBLOGISTIC_PACKAGES.ordinal();
    }

    @Override
    public void getTBLogisticPackages(int queryType, int pageSize, int currentPage) {
        MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesRequest request = new MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesRequest();
        // The queryType is sent as the logistic status filter and is also handed to the listener
        // below.
        request.setLogicticStatus(queryType);
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);
        // A fresh listener per call keeps each reply tied to the queryType of its own request,
        // even when several queries run at once.
        RemoteBusiness remoteBusiness = RemoteBusiness.build(mContext, request, AppUtils.getTTID(mContext)).registeListener(new QueryPackagesMtopListener(queryType));
        //tag 给RemoteBusinessRequest
        remoteBusiness.reqContext(mContext);
        remoteBusiness.startRequest(MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesResponse.class);
    }

    class QueryPackagesMtopListener implements IRemoteBaseListener{
        private int queryType;

        public QueryPackagesMtopListener(int queryType){
            this.queryType = queryType;
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            Log.e("milavan", "queryType:" + queryType + " onSuccess:" + mtopResponse);
            // The reply data is cast to TBLogisticPackagesResponseData, and its packages list is
            // posted as is.
            ArrayList<TBLogisticPackageItem> list = ((TBLogisticPackagesResponseData)baseOutDo.getData()).packages;

            mEventBus.post(new QueryTBLogisticPackagesBaseEvent(true, list).setQueryType(queryType));
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            Log.e("milavan", "queryType:" + queryType + " onError:" + mtopResponse);
            // A null response gives a null ret code, which is still passed to isNeedLogin.
            String strRetCode = mtopResponse == null ? null : mtopResponse.getRetCode();
            QueryTBLogisticPackagesBaseEvent event = new QueryTBLogisticPackagesBaseEvent(false, null).setQueryType(queryType);
            // When the ret code asks for login, autoLogin is started and the event is marked for
            // reload so a subscriber can repeat the query afterwards.
            if(CNMtopUtil.isNeedLogin(strRetCode)){
                RuntimeUtils.autoLogin();
                event.setNeedReload(true);
            }
            mEventBus.post(event);
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            Log.e("milavan", "queryType:" + queryType + " onSystemError:" + mtopResponse);
            // A system error is posted as a failure with no list and with the system-error flag
            // set.
            mEventBus.post(new QueryTBLogisticPackagesBaseEvent(false, null).setQueryType(queryType).setSystemError(true));
        }
    }
}
