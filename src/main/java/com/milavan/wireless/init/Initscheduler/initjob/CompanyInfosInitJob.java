/*
 * Refreshes the logistics company list at startup. execute loads the local data through
 * CpcodeToCpInfoUtil and queries the server with its version code. onEvent stores a successful
 * GetLogisticsCompanyListEvent result back into the same util.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.GetLogisticsCompanyListEvent;
import com.milavan.wireless.mvp.model.IQueryLogisticsCompanyInfo;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.pnf.dex2jar0;

import de.greenrobot.event.EventBus;

public class CompanyInfosInitJob implements IInitJob {

    IQueryLogisticsCompanyInfo mQueryCompanyInfoAPI;
    private CpcodeToCpInfoUtil mCpcodeToCpInfoUtil;

    /**
     * Registers on the default EventBus so the query result, a GetLogisticsCompanyListEvent,
     * reaches this instance.
     */
    public CompanyInfosInitJob() {
        this.mQueryCompanyInfoAPI = InjectContainer.getIQueryLogisticsCompanyInfo();
        this.mCpcodeToCpInfoUtil = CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null) {
            eventBus.register(this);
        }

    }

    @Override
    public void execute(String jobName) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // initData runs before getVersionCode is read, so the query carries the version as it
        // stands after the local load.
        mCpcodeToCpInfoUtil.initData();
        mQueryCompanyInfoAPI.query(mCpcodeToCpInfoUtil.getVersionCode());
    }


    public void onEvent(GetLogisticsCompanyListEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The start's query is answered once; later answers belong to the pages that asked.
        EventBus.getDefault().unregister(this);
        // Unregistering comes first, so even a failed or null event ends listening, and no retry
        // follows from this job.
        if (mCpcodeToCpInfoUtil != null && event != null && event.isSuccess()) {
            mCpcodeToCpInfoUtil.updateData(event.getData());
        }
    }
}
