/*
 * Application-wide Dagger component that hands out shared API and utility objects and fills
 * @Inject members of application-level classes. It has two kinds of methods. Provision methods
 * return an object on demand, and dependent components read from them;
 * DaggerImportPackageComponent, for example, pulls its IQueryImportPackageInfoAPI through
 * queryImportPackageInfoApi(). Members-injection methods populate fields on an instance someone
 * else already built. The @Component annotation names no modules, so Dagger has to satisfy every
 * listed type through an @Inject constructor.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.custom.view.CityPicker;
import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.init.Initscheduler.initjob.AreaCacheInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.HomeSplashInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.LoginInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.OrangeInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.ReservationConfigInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.ShowCrowdJob;
import com.milavan.wireless.init.Initscheduler.initjob.SyncAddressInitJob;
import com.milavan.wireless.mvp.activities.fragments.SendReservationOrderFragment;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.mvp.model.ICancelReasonAPI;
import com.milavan.wireless.mvp.model.IGetUserQueueUpAuthorityAPI;
import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.model.IQueryImportPackageInfoAPI;
import com.milavan.wireless.mvp.model.IQueryPackageAPI;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.IShowCrowdSourceTabAPI;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.presenter.FindStationPresenter;
import com.milavan.wireless.mvp.presenter.SendPackageFillReceiverInfoPresenter;
import com.milavan.wireless.packagelist.data.api.IQueryPackageListAPI;
import com.milavan.wireless.postman.data.api.IPostmanAssistAPI;
import com.milavan.wireless.postman.data.api.IPostmanCalculateOrderPayAmountApi;
import com.milavan.wireless.postman.data.api.IPostmanCancelOrderApi;
import com.milavan.wireless.postman.data.api.IPostmanFrozenCouponApi;
import com.milavan.wireless.postman.data.api.IPostmanPayOrderApi;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IPostmanRecreateOrderApi;
import com.milavan.wireless.postman.data.api.IPutPostmanIntoBlacklistApi;
import com.milavan.wireless.postman.data.api.IQueryCouponListAPI;
import com.milavan.wireless.postman.presentation.presenter.SendRushOrderDetailPresenter;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.windvane.CNHybridPackageDetail;

import dagger.Component;

@ApplicationScope
@Component
public interface AppComponent {

    /**
     * Each getter here becomes a provision method that dependent components call through their
     * generated factories. The generated callers treat a null return as an error:
     * DaggerImportPackageComponent throws NullPointerException when it gets one.
     */
    IQueryPackageListAPI getQueryPackageListAPI();
    ICancelReasonAPI queryCancelReasonApi();
    IPostmanAssistAPI queryPostmanAssistApi();
    ILogisticTimeExpressServiceAPI getLogisticTimeExpressServiceAPI();
    IShowCrowdSourceTabAPI getShowCrowdSourceTabAPI();
    IUserRecordAPI getUserRecordAPI();
    IGetUserQueueUpAuthorityAPI getUserQueueUpAuthorityAPI();
    IRecentQueryHistoryAPI getRecentQueryHistoryAPI();
    SharedPreUtils getSharedPreUtils();
    SharedPreMarkUtils getSharedPreMarkUtils();
    LogisticCompanyIconUtil getLogisticCompanyIconUtil();
    CpcodeToCpInfoUtil getCpcodeToCpInfoUtil();
    IPutPostmanIntoBlacklistApi queryPutPostmanIntoBlacklistApi();
    /**
     * DaggerImportPackageComponent calls this inside its factory's get(), so the API is requested
     * again each time an ImportPackagePresenter is built.
     */
    IQueryImportPackageInfoAPI queryImportPackageInfoApi();
    IPostmanFrozenCouponApi postmanFrozenCouponApi();
    IPostmanRecreateOrderApi postmanRecreateOrderApi();
    IAlipayInfoAPI queryAlipayInfoAPI();
    IQueryCouponListAPI queryCouponListApi();
    IPostmanQueryOrderDetailApi postmanQueryOrderDetailApi();
    IPostmanCancelOrderApi postmanCancelOrderApi();
    IPostmanCalculateOrderPayAmountApi postmanCalculateOrderPayAmountApi();
    IPostmanPayOrderApi postmanPayOrderApi();
    IQueryPackageAPI getQueryPackageAPI();

    void inject(MilavanApplication milavanApplication);
    void inject(LoginRegister register);
    void inject(CityPicker cityPicker);
    void inject(MilavanInitializer milavanInitializer);
    /**
     * The init jobs are injected one by one, and each needs its own overload because Dagger
     * resolves injection by the static parameter type.
     */
    void inject(AreaCacheInitJob areaCacheInitJob);
    void inject(HomeSplashInitJob homeSplashInitJob);
    void inject(LoginInitJob loginInitJob);
    void inject(OrangeInitJob orangeInitJob);
    void inject(ReservationConfigInitJob reservationConfigInitJob);
    void inject(ShowCrowdJob showCrowdJob);
    void inject(SyncAddressInitJob syncAddressInitJob);
    void inject(SendReservationOrderFragment sendReservationOrderFragment);
    void inject(FindStationPresenter findStationPresenter);
    void inject(SendPackageFillReceiverInfoPresenter presenter);
    void inject(SendRushOrderDetailPresenter presenter);
    void inject(CNHybridPackageDetail cnHybridPackageDetail);
}
