/*
 * Keeps the list of delivery-time service options for a same-city order in mList.
 * querySameCityServiceList shows progress and asks the service-list singleton. onEvent hides
 * progress and, only for a non-empty result, stores the list before telling the view.
 * setDefaultChoices instead fills mList with a single standard-package option built from string
 * resources. getAgingChoice and getServiceList return whatever mList last held, which is null
 * until one of those paths has run.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IPostmanServiceList;
import com.milavan.wireless.postman.data.api.apievent.SameCityServiceListEvent;
import com.milavan.wireless.postman.data.api.entity.entry.CustomInfo;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.milavan.wireless.postman.data.api.impl.PostmanServiceList;
import com.milavan.wireless.postman.presentation.view.IAgingChoiceView;
import com.pnf.dex2jar0;

import java.util.ArrayList;
import java.util.List;

public class PostmanAgingChoicePresenter extends BasePresenter {
    private IPostmanServiceList mQuerySameCityServiceList = PostmanServiceList.getInstance();
    private IAgingChoiceView mView;
    /**
     * Always replaced whole, never appended to; a failed or empty query leaves the previous list
     * in place.
     */
    private List<OrderServiceInfo> mList;

    public PostmanAgingChoicePresenter() {
    }

    public void setView(IAgingChoiceView view) {
        this.mView = view;
    }

    public void attachView(IAgingChoiceView view) {
        setView(view);
    }

    public void querySameCityServiceList(CustomInfo startStation, CustomInfo endStation, String comment,
                                         boolean needInsureDes) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgress(true);
        // comment is read with Long.parseLong, so it must be a decimal string such as "3";
        // anything else throws NumberFormatException before the request is sent.
        mQuerySameCityServiceList.querySameCityServiceList(startStation, endStation, Long.parseLong(comment), needInsureDes);
    }

    public void onEvent(SameCityServiceListEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mView.showProgress(false);
        if (event.isSuccess()) {
            // A success carrying a null wrapper, a null result or zero items is treated as a
            // failure, so the success callback only fires when mList has at least one entry.
            if (event.getAgingChoiceItems() == null || event.getAgingChoiceItems().result == null || event.getAgingChoiceItems().result.size() <= 0) {
                mView.onQuerySameCityServiceListFail();
            } else {
                mList = event.getAgingChoiceItems().result;
                mView.onQuerySameCityServiceListSuccess();
            }
        } else {
            mView.onQuerySameCityServiceListFail();
        }
    }

    public void setDefaultChoices() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Discards any queried list; after this call getAgingChoice returns exactly one element.
        mList = new ArrayList<>(0);
        OrderServiceInfo mDefaultService = new OrderServiceInfo();
        mDefaultService.serviceShowTitle = MilavanApplication.getInstance().getResources()
                .getString(R.string.standard_package);
        mDefaultService.serviceDescription = MilavanApplication.getInstance().getResources()
                .getString(R.string.postman_standard_package_introduction);
        // The default option has service type "0", an empty second title and serviceInUse set to
        // true.
        mDefaultService.serviceType = "0";
        mDefaultService.secondShowTitle = "";
        mDefaultService.serviceInUse = true;
        mList.add(mDefaultService);
    }

    public List<OrderServiceInfo> getAgingChoice() {
        return mList;
    }

    /**
     * Same list as getAgingChoice, under a second name.
     */
    public List<OrderServiceInfo> getServiceList() {
        return getAgingChoice();
    }

    /**
     * Same as setDefaultChoices, under a second name.
     */
    public void loadDefaultServiceList() {
        setDefaultChoices();
    }
}
