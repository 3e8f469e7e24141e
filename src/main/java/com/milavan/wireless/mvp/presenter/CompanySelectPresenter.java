/*
 * Handles choosing a logistics company and querying company info. A selection is saved in shared
 * preferences as the last selected company code and broadcast as a SelectCompanyEvent, tagged with
 * the caller's from value and the 100x100 icon URL. The info query result arrives as a
 * GetLogisticsCompanyListEvent and reaches the view either as success with data or as failure.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.GetLogisticsCompanyListEvent;
import com.milavan.wireless.eventbus.event.SelectCompanyEvent;
import com.milavan.wireless.mtop.business.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.model.IQueryLogisticsCompanyInfo;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ICompanySelectView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.SharedPreUtils;

public class CompanySelectPresenter extends BasePresenter {
    private ICompanySelectView mView;
    private SharedPreUtils mSharedPreUtils;
    IQueryLogisticsCompanyInfo mQueryCompanyInfoAPI = InjectContainer.getIQueryLogisticsCompanyInfo();

    public CompanySelectPresenter() {
        super();
        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    }

    public void setView(ICompanySelectView view) {
        this.mView = view;
    }

    /**
     * company must be non-null. The code is stored before the event is posted, so a listener that
     * reads the last selected code already sees the new one.
     */
    public void sendSelectCompany(LogisticCompanyInfoData company, String from) {
        SelectCompanyEvent event = new SelectCompanyEvent(true, company.companyName, company.companyCode,company.serviceTel);
        event.setFrom(from);
        event.setLogoUrl(company.iconUrl100x100);
        mSharedPreUtils.setLastSelectedCpCode(company.companyCode);
        mEventBus.post(event);
    }

    public void queryCompanyInfo(String companyCode,String cityName) {
        mQueryCompanyInfoAPI.query(companyCode,cityName);
    }

    public void onEvent(GetLogisticsCompanyListEvent event) {
        if (event.isSuccess()) {
            mView.showQueryCompanyInfoSuccess(event.getData());
        } else {
            mView.showQueryCompanyInfoFail();
        }
    }
}
