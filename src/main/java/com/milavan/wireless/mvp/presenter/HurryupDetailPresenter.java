package com.milavan.wireless.mvp.presenter;

import android.os.Bundle;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.HurryDetailEvent;
import com.milavan.wireless.mtop.business.datamodel.CNHurryupDetailInfo;
import com.milavan.wireless.mvp.model.IQueryHurryupDetailAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IHurryupDetailView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;

/**
 * Presenter for one hurry-up request's detail screen. It holds the values of the launch bundle
 * (the same keys as the complaint detail screen) and refreshes the status from the detail query.
 */
public class HurryupDetailPresenter extends BasePresenter {

    private IHurryupDetailView mView;
    private IQueryHurryupDetailAPI mQueryHurryupDetailAPI = InjectContainer.getIQueryHurryupDetailAPI();
    private CpcodeToCpInfoUtil cpInfoUti = CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());

    private String mailNumber = "";
    private long serviceNumber;
    private String cpCode = "";
    private String cpName = "";
    private String currentStatus = "";

    public void setView(IHurryupDetailView view) {
        this.mView = view;
    }

    /** Reads the keys present in the bundle; a missing key keeps the earlier value. */
    public void getArgumentsData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("mail_number")) {
            mailNumber = bundle.getString("mail_number");
        }
        if (bundle.containsKey("service_number")) {
            serviceNumber = bundle.getLong("service_number");
        }
        if (bundle.containsKey("company_code")) {
            cpCode = bundle.getString("company_code");
        }
        if (bundle.containsKey("company_name")) {
            cpName = bundle.getString("company_name");
        }
        if (bundle.containsKey("current_status")) {
            currentStatus = bundle.getString("current_status");
        }
        cpName = cpInfoUti.refindCpName(cpCode, cpName);
    }

    public String getMailNumber() {
        return mailNumber;
    }

    public long getServiceNumber() {
        return serviceNumber;
    }

    public String getCpName() {
        return cpName;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    /** Queries the detail of the hurry-up request; the answer comes to onEvent(HurryDetailEvent). */
    public void hurryupDetailInfo() {
        mQueryHurryupDetailAPI.hurryupDetailInfo(serviceNumber);
    }

    public void onEvent(HurryDetailEvent event) {
        mView.loadDataComplete();
        if (event != null && event.isSuccess()) {
            CNHurryupDetailInfo data = event.getData();
            if (data != null) {
                currentStatus = data.statusDesc;
            }
            mView.updateCurrentStatus(data);
            mView.updateHurryupServiceArea(data);
        } else {
            mView.showMessage(event == null ? null : event.getMessage());
        }
    }
}
