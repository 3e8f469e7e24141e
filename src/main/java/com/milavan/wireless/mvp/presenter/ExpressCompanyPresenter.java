package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.view.ICompanySelectView;

/**
 * The company picker's presenter under the names the picker uses: it loads the company list of a
 * version and type, and announces the chosen company with where the picker was opened from.
 */
public class ExpressCompanyPresenter extends CompanySelectPresenter {

    public void attachView(ICompanySelectView view) {
        setView(view);
    }

    public void loadCompanyList(String versionCode, String cpType) {
        queryCompanyInfo(versionCode, cpType);
    }

    public void selectCompany(LogisticCompanyInfoData companyInfo, String from) {
        com.milavan.wireless.mtop.business.datamodel.LogisticCompanyInfoData company =
                new com.milavan.wireless.mtop.business.datamodel.LogisticCompanyInfoData();
        company.companyName = companyInfo.companyName;
        company.companyCode = companyInfo.companyCode;
        company.serviceTel = companyInfo.serviceTel;
        company.iconUrl100x100 = companyInfo.iconUrl100x100;
        sendSelectCompany(company, from);
    }
}
