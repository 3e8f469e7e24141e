package com.milavan.wireless.mvp.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import com.milavan.wireless.eventbus.event.SelfPickBagesListUpdateEvent;
import com.milavan.wireless.mtop.business.datamodel.ServiceProviderModel;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.service.LogisticDetailLifecycleService;

/**
 * What the presenter shows on the LogisticDetail screen.
 */
public interface ILogisticDetailView extends BaseView {

    Activity getActivity();

    Fragment getCurrentShowFragment();

    LogisticDetailLifecycleService getLifecycleService();

    void replaceFragment(Fragment fragment);

    void showEmptyLogisticsView(boolean show, String mailNo, String cpCode, String companyName, String thirdPartyUrl, LogisticsPackageDO packageDO);

    void showLoadingLogisticsView(boolean show);

    void dismissDialog();

    void goneLoadView();

    boolean isAdapterEmpty();

    void loadDataFailed();

    void networkError();

    void onObtainAuthCodeByOrderCodeEvent(boolean isSuccess);

    void onPullRefreshComplete();

    void onSendTimeout();

    void refreshListView();

    void setErrorEmptyLayout();

    void setNormalEmptyLayout();

    void showDialog();

    void showLotteryPage(String lotteryUrl);

    void upDateViewWithType(SelfPickBagesListUpdateEvent event);

    void updateAllListsInformation(TBLogisticPackageItem result);

    void updateComplainButton();

    void updateHeaderInfo();

    void updateLogisticEvaluationButton();

    void updateServiceProvider(ServiceProviderModel model);
}
