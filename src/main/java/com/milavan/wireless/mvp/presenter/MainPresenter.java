/*
 * Starts background lookups for logistics company info, pickup station ids and recommend URL
 * config through injected query interfaces, then takes in the results through onEvent handlers.
 * Successful company-list results update the shared company code mapper, and station results go
 * into the global config container. The query methods return nothing, so results reach this class
 * only through the event handlers.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.components.event.GetLogisticsCompanyListEvent;
import com.milavan.wireless.eventbus.event.QueryPickStationInfoEvent;
import com.milavan.wireless.mvp.model.IGetStationIds;
import com.milavan.wireless.mvp.model.IQueryLogisticsCompanyInfo;
import com.milavan.wireless.mvp.model.IQueryRecommendUrlConfigAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.config.CNConfigContainer;
import com.google.inject.Inject;

public class MainPresenter extends BasePresenter {

    @Inject
    private CpcodeToCpInfoUtil mCpcodeToCpInfoUtil;

    @Inject
    IQueryLogisticsCompanyInfo mQueryCompanyInfoAPI;
    @Inject
    IQueryRecommendUrlConfigAPI mQueryRecommendUrlConfigAPI;

    @Inject
    IGetStationIds getStationId;

    /**
     * The mapper's version code is sent with the query, and the same mapper later receives the
     * company list result in onEvent.
     */
    public void getCompanyInfos() {
        mQueryCompanyInfoAPI.query(mCpcodeToCpInfoUtil.getVersionCode());
    }

    public void getPickStationIds() {
        getStationId.getStationIds();
    }

    public void getRecommendUrlConfig(){
        mQueryRecommendUrlConfigAPI.GetRecommendUrlConfig();
    }

    /**
     * Null or failed events are ignored, so the existing company data stays in place until a
     * successful result arrives.
     */
    public void onEvent(GetLogisticsCompanyListEvent event) {
        if (event != null && event.isSuccess()) {
            mCpcodeToCpInfoUtil.updateData(event.getData());
        }
    }

    /**
     * Station ids go into the process-wide config singleton rather than this presenter, so any
     * code reading that container sees them.
     */
    public void onEvent(QueryPickStationInfoEvent event) {
        if (event != null && event.isSuccess()) {
            CNConfigContainer.getInstance().loadStationIDs(event.getData());
        }
    }
}
