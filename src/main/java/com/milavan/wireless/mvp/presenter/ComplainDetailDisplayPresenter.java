/*
 * Holds the state of one complaint-detail screen and drives its single query. initParams fills the
 * order, mail, service and company fields from a Bundle, and complainDetailInfo then sends the
 * query for mOrderNumber. onEvent(ComplainFlowDetailEvent) copies the returned status and appeal
 * flags into fields and passes the detail to the view. A successful CreateAppealEvent shows a
 * dialog, sets updateAppealBtn and sends the query again; that query's answer then closes the
 * dialog. setView must run before either event arrives, because both handlers call mView.
 */
package com.milavan.wireless.mvp.presenter;

import android.os.Bundle;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.ComplainFlowDetailEvent;
import com.milavan.wireless.eventbus.event.CreateAppealEvent;
import com.milavan.wireless.mtop.business.datamodel.CNAppealFlowDetail;
import com.milavan.wireless.mvp.model.IQueryComplainDetailAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IComplainDetailDisplayView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;

public class ComplainDetailDisplayPresenter extends BasePresenter {

    private String mOrderNumber;
    private IComplainDetailDisplayView mView;
    /**
     * Helper taken once per presenter from the application instance; initParams uses it to settle
     * the company name.
     */
    private CpcodeToCpInfoUtil cpInfoUti=CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());
    private IQueryComplainDetailAPI queryComplainDetailAPI;

    /**
     * These start as empty strings, so the getters return "" when the Bundle lacks the matching
     * key.
     */
    private String queryCpCode="";
    private String queryCpName="";
    private String queryMailNumber="";

    private String currentStatus="";
    private String serviceNumber="";

    /**
     * canAppeal and appealed stay false until a successful detail with non-null data copies them
     * in.
     */
    private boolean canAppeal;
    private boolean appealed;
    /**
     * Only a successful CreateAppealEvent or the setter sets this; nothing in this class sets it
     * back to false.
     */
    private boolean updateAppealBtn=false;


    public ComplainDetailDisplayPresenter() {
        queryComplainDetailAPI= InjectContainer.getIQueryComplainDetailAPI();

    }

    public void setView(IComplainDetailDisplayView view) {
        this.mView = view;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.mOrderNumber = orderNumber;
    }

    public String getQueryCpCode() {
        return queryCpCode;
    }

    public void setQueryCpCode(String queryCpCode) {
        this.queryCpCode = queryCpCode;
    }

    public String getQueryCpName() {
        return queryCpName;
    }

    public void setQueryCpName(String queryCpName) {
        this.queryCpName = queryCpName;
    }

    public String getQueryMailNumber() {
        return queryMailNumber;
    }

    public void setQueryMailNumber(String queryMailNumber) {
        this.queryMailNumber = queryMailNumber;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public boolean isCanAppeal() {
        return canAppeal;
    }

    public void setCanAppeal(boolean canAppeal) {
        this.canAppeal = canAppeal;
    }

    public boolean isAppealed() {
        return appealed;
    }

    public void setAppealed(boolean appealed) {
        this.appealed = appealed;
    }

    public boolean isUpdateAppealBtn() {
        return updateAppealBtn;
    }

    public void setUpdateAppealBtn(boolean updateAppealBtn) {
        this.updateAppealBtn = updateAppealBtn;
    }

    /**投诉流程详情查询接口，包括详情和按钮状态*/
    public void complainDetailInfo() {
        // The call returns nothing; its outcome is handled in onEvent(ComplainFlowDetailEvent).
        queryComplainDetailAPI.complainDetailInfo(mOrderNumber);
    }

    /**初始化控制参数*/
    public void initParams(Bundle bundle) {
        // Each key overwrites its field only when present, so a missing key leaves the earlier
        // value. bundle must not be null.
        if (bundle.containsKey("mail_number")) {
            queryMailNumber = bundle.getString("mail_number");
        }
        if (bundle.containsKey("service_number")) {
            serviceNumber = bundle.getString("service_number");
        }
        if (bundle.containsKey("order_code")) {
            mOrderNumber = bundle.getString("order_code");
        }
        if (bundle.containsKey("company_code")) {
            queryCpCode = bundle.getString("company_code");
        }
        if (bundle.containsKey("company_name")) {
            queryCpName = bundle.getString("company_name");
        }
        // Runs even when neither company key is present, passing the current code and name to
        // refindCpName and keeping whatever it returns as the name.
        queryCpName = cpInfoUti.refindCpName(queryCpCode, queryCpName);
    }


    public void onEvent(ComplainFlowDetailEvent event){
        // The dialog is dismissed first on both success and failure, including the dialog shown by
        // onEvent(CreateAppealEvent).
        mView.dismissDialogComplete();
        if(null!=event&&event.isSuccess()){
            CNAppealFlowDetail cnAppealFlowDetail=event.getData();
            // When a successful event carries null data, the fields keep their old values, but the
            // view still receives null in updateComplainServiceArea.
            if (null!=cnAppealFlowDetail){
                // Concatenation with "" turns workOrderId into text and overwrites any service
                // number that came from the Bundle.
                serviceNumber =cnAppealFlowDetail.workOrderId+"";
                currentStatus=cnAppealFlowDetail.statusDesc;
                canAppeal=cnAppealFlowDetail.canAppeal;
                appealed=cnAppealFlowDetail.appealed;
            }
            mView.updateComplainServiceArea(cnAppealFlowDetail);
        }else {
            // A null event and a failed event both end here.
            mView.showError();
        }
    }

    public void onEvent(CreateAppealEvent event){
        // A null or failed appeal event is ignored, so no dialog is opened and nothing is
        // re-queried.
        if (null!=event&&event.isSuccess()){
            mView.showDialog();
            updateAppealBtn=true;
            // Re-queries the same order so the refreshed appeal flags reach the view; the answer
            // dismisses the dialog shown above.
            queryComplainDetailAPI.complainDetailInfo(mOrderNumber);
        }
    }



}
