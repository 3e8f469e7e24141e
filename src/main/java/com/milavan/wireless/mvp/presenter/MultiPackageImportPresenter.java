/*
 * Opens the company picker for one imported waybill and hands the user's choice back through an
 * event-bus callback; it also starts the remark flow for a package. selectCompany stores a single
 * pending SelectedCompanyCallback. onEventMainThread calls that callback once, then clears it,
 * when a successful CompanySelectEvent carrying this page's "from" value arrives. A later
 * selectCompany call replaces an earlier one that has not been answered yet. loadRemark passes the
 * result from PackageRemarkManager on to its caller, and onDestroy unregisters the event bus so no
 * further selection events are delivered.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Context;
import android.os.Bundle;

import com.milavan.commonlibrary.router.Router;
import unnamed.CompanySelectEvent;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mvp.activities.CompanySelectActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.packagelist.remark.PackageRemarkManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.ArrayList;

/**
 * 管理多运单导入列表时的逻辑
 */
public class MultiPackageImportPresenter extends BasePresenter {


    private SelectedCompanyCallback companyCallback;
    private SelectedRemarkCallback remarkCallback;

    public void selectCompany(Context context, CpInfo cpInfoData, SelectedCompanyCallback companyCallback) {
        if (context == null) {
            return;
        }
        CompanySelectActivity.ExpressCompanyBundle expressCompanyBundle =
                new CompanySelectActivity.ExpressCompanyBundle("cp_type_all");
        // The list holds at most one entry, the company recognised on the waybill; with no
        // cpInfoData it stays empty and the picker gets no recommendation.
        ArrayList<LogisticCompanyInfoData> recommendCompanies = new ArrayList<>();
        // 如果运单识别到了物流公司，则将识别到的公司放到推荐列表中
        if (cpInfoData != null) {
            LogisticCompanyInfoData logisticCompanyInfoData = new LogisticCompanyInfoData();
            logisticCompanyInfoData.companyCode = cpInfoData.tpCode;
            logisticCompanyInfoData.companyName = cpInfoData.tpName;
            recommendCompanies.add(logisticCompanyInfoData);
        }
        expressCompanyBundle.recommendCompanies = recommendCompanies;
        Bundle bundle = new Bundle();
        /** 具体参考 @CompanySelectActivity*/
        bundle.putString("last_select", "");
        // onEventMainThread later matches this "from" value, so selection events started from
        // other pages are ignored here.
        bundle.putString("from", "from_multi_query_page");
        bundle.putSerializable("express_company", expressCompanyBundle);
        Router.from(context)
                .withExtras(bundle)
                .toUri("guoguo://go/select_company");
        // Saved after routing, and only the most recent callback is kept.
        this.companyCallback = companyCallback;
    }

    public void onEventMainThread(CompanySelectEvent event) {
        if (event != null && event.isSuccess() &&
                "from_multi_query_page".equals(event.getFrom())) {
            // Clearing the callback after the first call makes it one-shot: repeated events with
            // the same tag do nothing until selectCompany runs again.
            if (this.companyCallback != null) {
                this.companyCallback.onCompanySelected(event);
                this.companyCallback = null;
            }
        }
    }

    public void loadRemark(final Context context, final RemarkInfo remarkInfo, final SelectedRemarkCallback callback) {
        if (remarkInfo == null || context == null) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback is set on the manager before startRemark is called; a null caller
                // callback means the remark result is simply dropped.
                PackageRemarkManager.getInstance(context)
                        .setCallback(new PackageRemarkManager.RemarkCallback() {
                            @Override
                            public void onResult(PackageRemarkManager.RemarkResult result) {
                                if (callback != null) {
                                    callback.onRemarkFinish(result);
                                }
                            }
                        })
                        .startRemark(remarkInfo);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    public interface SelectedCompanyCallback {
        void onCompanySelected(CompanySelectEvent event);
    }

    public interface SelectedRemarkCallback {
        void onRemarkFinish(PackageRemarkManager.RemarkResult result);
    }


}
