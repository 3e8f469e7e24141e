/*
 * Drives a goods-info screen by starting two kinds of request through API singletons, showing a
 * progress mask on the view while they run, and reacting to the result events passed to its
 * onEvent methods. A phone-binding check leads the view either to query package info or to bind a
 * phone. A logistics query first stores the mail number. On its result the presenter either hands
 * the package's goods list to the view or reports an error tagged with that number, shows a toast
 * and finishes the view. setView must be called before any other method, because every method uses
 * the view without a null check.
 */
package com.milavan.wireless.logisticsdetail.presentation.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;
import com.milavan.wireless.logisticsdetail.data.api.impl.QueryLogisticAPI;
import com.milavan.wireless.logisticsdetail.data.api.impl.QueryPhoneBindRelationAPI;
import com.milavan.wireless.logisticsdetail.data.event.QueryLogisticDetailEvent;
import com.milavan.wireless.logisticsdetail.data.event.QueryPhoneBindRelationEvent;
import com.milavan.wireless.logisticsdetail.presentation.view.IShowGoodInfoView;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

import java.io.IOException;
import java.util.List;

public class ShowGoodInfoPresenter extends BasePresenter {

    private IShowGoodInfoView view;
    private String mMailNo = "";

    public void setView(IShowGoodInfoView view){
        this.view = view;
    }

    public void queryPhoneBindRelation(String querySource){
        view.showProgressMask(true);
        QueryPhoneBindRelationAPI.getInstance().queryPhoneBindRelation(querySource);
    }

    /**
     * On success the view is asked to query package info, otherwise to start phone binding.
     */
    public void onEvent(QueryPhoneBindRelationEvent event){
        if(event.isSuccess()){
            view.queryPackageInfo();
        }else{
            view.bindPhone();
        }
    }

    public void queryLogisticInfo(String companyCode, String mailNo, String querySource){
        view.showProgressMask(true);
        // Kept so both error reports below carry the mail number of the latest query; each new
        // call overwrites it.
        mMailNo = mailNo;
        QueryLogisticAPI.getInstance().getLogisticPackageInfo(companyCode, mailNo, querySource);
    }

    public void onEventMainThread(QueryLogisticDetailEvent event){
        // Hidden before any branching so the mask is cleared on the failure paths as well as on
        // success.
        view.showProgressMask(false);
        // A null event is handled exactly like a failed one.
        if(event == null || !event.isSuccess()){
            reportDetailNetworkError();
            view.showToast(R.string.err_system_error);
            view.finish();
            return;
        }

        LogisticsPackageItem logisticsPackageItem = event.logisticsPackageItem;
        // Only a missing package or a null goods list counts as empty; an empty but non-null list
        // still goes to the view.
        if(logisticsPackageItem != null && logisticsPackageItem.packageItems != null){
            List<LogisticsDetailGoodsDO> packageItems = logisticsPackageItem.packageItems;
            view.showGoodInfo(packageItems);
        }else{
            reportEmptyGoods();
            view.showToast(R.string.err_system_error);
            view.finish();
        }
    }

    /**
     * The IOException only carries the message and mail number to the reporter; it is never
     * thrown.
     */
    private void reportDetailNetworkError() {
        IOException exception = new IOException("查看商品网络出错 mailNo is: " + mMailNo);
        ExceptionReporter.report(MilavanApplication.getInstance(), "DORADO_ERROR", exception);
    }

    private void reportEmptyGoods() {
        IOException exception = new IOException("商品为空 mailNo is: " + mMailNo);
        ExceptionReporter.report(MilavanApplication.getInstance(),"DORADO_ERROR", exception);
    }
}
