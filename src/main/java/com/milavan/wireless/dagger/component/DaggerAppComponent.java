/*
 * Wires the app's object graph. A Builder collects five module instances, and the private
 * constructor hands them to initialize. initialize creates one provider or members injector per
 * dependency, each one fed by providers created before it. Most providers are wrapped in
 * ScopedProvider, so each object they make is created on first request and then shared for the
 * life of this component. Getter methods return those shared objects, and the inject overloads
 * push them into fields of objects built elsewhere, such as presenters, views and init jobs. The
 * builder must receive an AppModule; the other modules fall back to default instances.
 */
package com.milavan.wireless.dagger.component;

import android.content.Context;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MilavanApplication_MembersInjector;
import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.broadcast.LoginRegister_MembersInjector;
import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.cache.provider.ICompanyRegexProvider;
import com.milavan.wireless.custom.view.CityPicker;
import com.milavan.wireless.custom.view.CityPicker_MembersInjector;
import com.milavan.wireless.dagger.module.AgooModule;
import com.milavan.wireless.dagger.module.ApiModule;
import com.milavan.wireless.dagger.module.ApiModule_ProvideGetUserQueueUpAuthorityAPIFactory;
import com.milavan.wireless.dagger.module.ApiModule_ProvideIAlipayInfoAPIFactory;
import com.milavan.wireless.dagger.module.ApiModule_ProvideIQueryPackageAPIFactory;
import com.milavan.wireless.dagger.module.ApiModule_ProvideIQueryPackageListAPIFactory;
import com.milavan.wireless.dagger.module.ApiModule_ProvideISycUserAddressAPIFactory;
import com.milavan.wireless.dagger.module.ApiModule_ProvideIUserRecordAPIFactory;
import com.milavan.wireless.dagger.module.ApiModule_ProvideImportPackageInfoAPIFactory;
import com.milavan.wireless.dagger.module.ApiModule_ProvideLogisticTimeExpressServiceAPIFactory;
import com.milavan.wireless.dagger.module.ApiModule_ProvideRecentQueryHistoryAPIFactory;
import com.milavan.wireless.dagger.module.ApiModule_ProvideReservationConfigAPIFactory;
import com.milavan.wireless.dagger.module.ApiModule_ProvideShowCrowdSourceTabAPIFactory;
import com.milavan.wireless.dagger.module.AppModule;
import com.milavan.wireless.dagger.module.AppModule_ProvideContextFactory;
import com.milavan.wireless.dagger.module.UtilModule;
import com.milavan.wireless.dagger.module.UtilModule_ProvideCpcodeToCpInfoUtilFactory;
import com.milavan.wireless.dagger.module.UtilModule_ProvideIAreaCacheProviderFactory;
import com.milavan.wireless.dagger.module.UtilModule_ProvideICompanyRegexProviderFactory;
import com.milavan.wireless.dagger.module.UtilModule_ProvideJsonSaveUtilFactory;
import com.milavan.wireless.dagger.module.UtilModule_ProvideLogisticCompanyIconUtilFactory;
import com.milavan.wireless.dagger.module.UtilModule_ProvideSharedPreMarkUtilsFactory;
import com.milavan.wireless.dagger.module.UtilModule_ProvideSharedPreUtilsFactory;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.init.Initscheduler.initjob.AreaCacheInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.AreaCacheInitJob_MembersInjector;
import com.milavan.wireless.init.Initscheduler.initjob.HomeSplashInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.HomeSplashInitJob_MembersInjector;
import com.milavan.wireless.init.Initscheduler.initjob.LoginInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.LoginInitJob_MembersInjector;
import com.milavan.wireless.init.Initscheduler.initjob.OrangeInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.OrangeInitJob_MembersInjector;
import com.milavan.wireless.init.Initscheduler.initjob.ReservationConfigInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.ReservationConfigInitJob_MembersInjector;
import com.milavan.wireless.init.Initscheduler.initjob.ShowCrowdJob;
import com.milavan.wireless.init.Initscheduler.initjob.ShowCrowdJob_MembersInjector;
import com.milavan.wireless.init.Initscheduler.initjob.SyncAddressInitJob;
import com.milavan.wireless.init.Initscheduler.initjob.SyncAddressInitJob_MembersInjector;
import com.milavan.wireless.mvp.activities.fragments.SendReservationOrderFragment;
import com.milavan.wireless.mvp.activities.fragments.SendReservationOrderFragment_MembersInjector;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.mvp.model.ICancelReasonAPI;
import com.milavan.wireless.mvp.model.IGetUserQueueUpAuthorityAPI;
import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.model.IQueryImportPackageInfoAPI;
import com.milavan.wireless.mvp.model.IQueryPackageAPI;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.IReservationConfigAPI;
import com.milavan.wireless.mvp.model.IShowCrowdSourceTabAPI;
import com.milavan.wireless.mvp.model.ISycUserAddressAPI;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.presenter.FindStationPresenter;
import com.milavan.wireless.mvp.presenter.FindStationPresenter_MembersInjector;
import com.milavan.wireless.mvp.presenter.SendPackageFillReceiverInfoPresenter;
import com.milavan.wireless.mvp.presenter.SendPackageFillReceiverInfoPresenter_MembersInjector;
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
import com.milavan.wireless.postman.data.api.impl.PostmanCalculateOrderPayAmountApi;
import com.milavan.wireless.postman.data.api.impl.PostmanCalculateOrderPayAmountApi_Factory;
import com.milavan.wireless.postman.data.api.impl.PostmanCancelOrderAPI;
import com.milavan.wireless.postman.data.api.impl.PostmanCancelOrderAPI_Factory;
import com.milavan.wireless.postman.data.api.impl.PostmanFrozenCouponApi;
import com.milavan.wireless.postman.data.api.impl.PostmanFrozenCouponApi_Factory;
import com.milavan.wireless.postman.data.api.impl.PostmanPayOrderApi;
import com.milavan.wireless.postman.data.api.impl.PostmanPayOrderApi_Factory;
import com.milavan.wireless.postman.data.api.impl.PostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.impl.PostmanQueryOrderDetailApi_Factory;
import com.milavan.wireless.postman.data.api.impl.PostmanRecreateOrderApi;
import com.milavan.wireless.postman.data.api.impl.PostmanRecreateOrderApi_Factory;
import com.milavan.wireless.postman.data.api.impl.PutPostmanIntoBlacklistApi;
import com.milavan.wireless.postman.data.api.impl.PutPostmanIntoBlacklistApi_Factory;
import com.milavan.wireless.postman.presentation.di.module.PostmanApiModule;
import com.milavan.wireless.postman.presentation.di.module.PostmanApiModule_ProvideCancelReasonApiFactory;
import com.milavan.wireless.postman.presentation.di.module.PostmanApiModule_ProvidePostmanAssistApiFactory;
import com.milavan.wireless.postman.presentation.di.module.PostmanApiModule_ProvidePostmanCalculateOrderPayAmountApiFactory;
import com.milavan.wireless.postman.presentation.di.module.PostmanApiModule_ProvidePostmanCancelOrderApiFactory;
import com.milavan.wireless.postman.presentation.di.module.PostmanApiModule_ProvidePostmanFrozenCouponApiFactory;
import com.milavan.wireless.postman.presentation.di.module.PostmanApiModule_ProvidePostmanPayOrderApiFactory;
import com.milavan.wireless.postman.presentation.di.module.PostmanApiModule_ProvidePostmanQueryOrderDetailApiFactory;
import com.milavan.wireless.postman.presentation.di.module.PostmanApiModule_ProvidePostmanRecreateOrderApiFactory;
import com.milavan.wireless.postman.presentation.di.module.PostmanApiModule_ProvidePutPostmanIntoBlacklistApiFactory;
import com.milavan.wireless.postman.presentation.di.module.PostmanApiModule_ProvideQueryCouponListApiFactory;
import com.milavan.wireless.postman.presentation.presenter.SendRushOrderDetailPresenter;
import com.milavan.wireless.postman.presentation.presenter.SendRushOrderDetailPresenter_MembersInjector;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.windvane.CNHybridPackageDetail;
import com.milavan.wireless.windvane.CNHybridPackageDetail_MembersInjector;
import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Keeps every provider and injector as a field so that each getter and inject call reuses the same
 * wiring. The fields are filled only by initialize, so an instance becomes usable once the
 * constructor has returned.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root of most chains. The SharedPreUtils, CpcodeToCpInfoUtil, LogisticCompanyIconUtil,
   * SharedPreMarkUtils and JsonSaveUtil providers all read the Context through this one scoped
   * provider, so they share a single Context instance.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Shared by the application injector, the recent-query-history API and four init jobs (login,
   * orange, home splash, show crowd), so all of them see the same SharedPreUtils instance within
   * one component.
   */
  private Provider<SharedPreUtils> provideSharedPreUtilsProvider;

  /**
   * Members injectors are kept unwrapped because they hold no objects of their own. They hold only
   * the providers whose values they set into a target's fields on each inject call.
   */
  private MembersInjector<MilavanApplication> milavanApplicationMembersInjector;

  private Provider<ILogisticTimeExpressServiceAPI> provideLogisticTimeExpressServiceAPIProvider;

  private Provider<CpcodeToCpInfoUtil> provideCpcodeToCpInfoUtilProvider;

  private Provider<LogisticCompanyIconUtil> provideLogisticCompanyIconUtilProvider;

  private Provider<SharedPreMarkUtils> provideSharedPreMarkUtilsProvider;

  /**
   * Feeds two later providers, the recent-query-history API and the area cache, so both work with
   * the same JsonSaveUtil object.
   */
  private Provider<JsonSaveUtil> provideJsonSaveUtilProvider;

  private Provider<IRecentQueryHistoryAPI> provideRecentQueryHistoryAPIProvider;

  private Provider<IShowCrowdSourceTabAPI> provideShowCrowdSourceTabAPIProvider;

  private Provider<IGetUserQueueUpAuthorityAPI> provideGetUserQueueUpAuthorityAPIProvider;

  private Provider<IQueryPackageAPI> provideIQueryPackageAPIProvider;

  private Provider<IUserRecordAPI> provideIUserRecordAPIProvider;

  private Provider<IQueryPackageListAPI> provideIQueryPackageListAPIProvider;

  /**
   * Holds the concrete implementation. The interface-typed provider below receives it through
   * PostmanApiModule, so both layers are scoped and neither the constructor nor the module method
   * runs more than once per component.
   */
  private Provider<PostmanQueryOrderDetailApi> postmanQueryOrderDetailApiProvider;

  private Provider<IPostmanQueryOrderDetailApi> providePostmanQueryOrderDetailApiProvider;

  private Provider<PostmanCalculateOrderPayAmountApi> postmanCalculateOrderPayAmountApiProvider;

  private Provider<IPostmanCalculateOrderPayAmountApi> providePostmanCalculateOrderPayAmountApiProvider;

  private Provider<PostmanFrozenCouponApi> postmanFrozenCouponApiProvider;

  private Provider<IPostmanFrozenCouponApi> providePostmanFrozenCouponApiProvider;

  private Provider<PostmanPayOrderApi> postmanPayOrderApiProvider;

  private Provider<IPostmanPayOrderApi> providePostmanPayOrderApiProvider;

  private Provider<PostmanRecreateOrderApi> postmanRecreateOrderApiProvider;

  private Provider<IPostmanRecreateOrderApi> providePostmanRecreateOrderApiProvider;

  private Provider<PostmanCancelOrderAPI> postmanCancelOrderAPIProvider;

  private Provider<IPostmanCancelOrderApi> providePostmanCancelOrderApiProvider;

  private Provider<IQueryCouponListAPI> provideQueryCouponListApiProvider;

  private Provider<IAlipayInfoAPI> provideIAlipayInfoAPIProvider;

  private Provider<IPostmanAssistAPI> providePostmanAssistApiProvider;

  private Provider<ICancelReasonAPI> provideCancelReasonApiProvider;

  private Provider<PutPostmanIntoBlacklistApi> putPostmanIntoBlacklistApiProvider;

  private Provider<IPutPostmanIntoBlacklistApi> providePutPostmanIntoBlacklistApiProvider;

  private Provider<IQueryImportPackageInfoAPI> provideImportPackageInfoAPIProvider;

  /**
   * Consumed by five injectors: CityPicker, FindStationPresenter,
   * SendPackageFillReceiverInfoPresenter, SendReservationOrderFragment and AreaCacheInitJob. All
   * of them get the same area cache object.
   */
  private Provider<IAreaCacheProvider> provideIAreaCacheProvider;

  private MembersInjector<CityPicker> cityPickerMembersInjector;

  private MembersInjector<FindStationPresenter> findStationPresenterMembersInjector;

  private MembersInjector<SendPackageFillReceiverInfoPresenter> sendPackageFillReceiverInfoPresenterMembersInjector;

  private MembersInjector<SendReservationOrderFragment> sendReservationOrderFragmentMembersInjector;

  private MembersInjector<LoginRegister> loginRegisterMembersInjector;

  private MembersInjector<CNHybridPackageDetail> cNHybridPackageDetailMembersInjector;

  private MembersInjector<SendRushOrderDetailPresenter> sendRushOrderDetailPresenterMembersInjector;

  private MembersInjector<LoginInitJob> loginInitJobMembersInjector;

  private MembersInjector<OrangeInitJob> orangeInitJobMembersInjector;

  /**
   * Created just before the AreaCacheInitJob injector, its only consumer in this component.
   */
  private Provider<ICompanyRegexProvider> provideICompanyRegexProvider;

  private MembersInjector<AreaCacheInitJob> areaCacheInitJobMembersInjector;

  private Provider<ISycUserAddressAPI> provideISycUserAddressAPIProvider;

  private MembersInjector<SyncAddressInitJob> syncAddressInitJobMembersInjector;

  private MembersInjector<HomeSplashInitJob> homeSplashInitJobMembersInjector;

  private Provider<IReservationConfigAPI> provideReservationConfigAPIProvider;

  private MembersInjector<ReservationConfigInitJob> reservationConfigInitJobMembersInjector;

  private MembersInjector<ShowCrowdJob> showCrowdJobMembersInjector;

  /**
   * Private, so components come only from Builder.build, which has already filled or defaulted
   * every module. The assert runs only when JVM assertions are enabled; otherwise a null builder
   * fails inside initialize on the first module read.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a builder with all modules unset. appModule must be supplied before build, and the
   * rest are optional.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. Each factory captures the provider fields passed to it at the moment it is
   * created, so a provider must be assigned before any line that passes it on. For example, moving
   * the JsonSaveUtil line below the recent-query-history line would hand that factory a null
   * provider. No app object is created here; modules are called only when get is first invoked.
   */
  private void initialize(final Builder builder) {  

    // Reads builder.appModule, the one module build insists on. The Context produced here is made
    // once and reused by every Context-based provider.
    this.provideContextProvider = ScopedProvider.create(AppModule_ProvideContextFactory.create(builder.appModule));

    // Takes provideContextProvider from the previous line, so it cannot be moved above it.
    this.provideSharedPreUtilsProvider = ScopedProvider.create(UtilModule_ProvideSharedPreUtilsFactory.create(builder.utilModule, provideContextProvider));

    // The first argument handles supertype fields; passing noOp means nothing is injected for
    // them. Only the SharedPreUtils provider is wired in.
    this.milavanApplicationMembersInjector = MilavanApplication_MembersInjector.create(MembersInjectors.noOp(), provideSharedPreUtilsProvider);

    this.provideLogisticTimeExpressServiceAPIProvider = ScopedProvider.create(ApiModule_ProvideLogisticTimeExpressServiceAPIFactory.create(builder.apiModule));

    this.provideCpcodeToCpInfoUtilProvider = ScopedProvider.create(UtilModule_ProvideCpcodeToCpInfoUtilFactory.create(builder.utilModule, provideContextProvider));

    this.provideLogisticCompanyIconUtilProvider = ScopedProvider.create(UtilModule_ProvideLogisticCompanyIconUtilFactory.create(builder.utilModule, provideContextProvider));

    this.provideSharedPreMarkUtilsProvider = ScopedProvider.create(UtilModule_ProvideSharedPreMarkUtilsFactory.create(builder.utilModule, provideContextProvider));

    this.provideJsonSaveUtilProvider = ScopedProvider.create(UtilModule_ProvideJsonSaveUtilFactory.create(builder.utilModule, provideContextProvider));

    // Takes two already-scoped providers, so the history API shares the same SharedPreUtils and
    // JsonSaveUtil instances that the getters return. Its first get creates both if they do not
    // exist yet.
    this.provideRecentQueryHistoryAPIProvider = ScopedProvider.create(ApiModule_ProvideRecentQueryHistoryAPIFactory.create(builder.apiModule, provideSharedPreUtilsProvider, provideJsonSaveUtilProvider));

    this.provideShowCrowdSourceTabAPIProvider = ScopedProvider.create(ApiModule_ProvideShowCrowdSourceTabAPIFactory.create(builder.apiModule));

    this.provideGetUserQueueUpAuthorityAPIProvider = ScopedProvider.create(ApiModule_ProvideGetUserQueueUpAuthorityAPIFactory.create(builder.apiModule));

    this.provideIQueryPackageAPIProvider = ScopedProvider.create(ApiModule_ProvideIQueryPackageAPIFactory.create(builder.apiModule));

    this.provideIUserRecordAPIProvider = ScopedProvider.create(ApiModule_ProvideIUserRecordAPIFactory.create(builder.apiModule));

    this.provideIQueryPackageListAPIProvider = ScopedProvider.create(ApiModule_ProvideIQueryPackageListAPIFactory.create(builder.apiModule));

    // The concrete class is built through its own factory with a no-op injector, so no fields are
    // filled after construction. The next line exposes the result as the interface type through
    // PostmanApiModule.
    this.postmanQueryOrderDetailApiProvider = ScopedProvider.create(PostmanQueryOrderDetailApi_Factory.create(MembersInjectors.noOp()));

    this.providePostmanQueryOrderDetailApiProvider = ScopedProvider.create(PostmanApiModule_ProvidePostmanQueryOrderDetailApiFactory.create(builder.postmanApiModule, postmanQueryOrderDetailApiProvider));

    this.postmanCalculateOrderPayAmountApiProvider = ScopedProvider.create(PostmanCalculateOrderPayAmountApi_Factory.create(MembersInjectors.noOp()));

    this.providePostmanCalculateOrderPayAmountApiProvider = ScopedProvider.create(PostmanApiModule_ProvidePostmanCalculateOrderPayAmountApiFactory.create(builder.postmanApiModule, postmanCalculateOrderPayAmountApiProvider));

    this.postmanFrozenCouponApiProvider = ScopedProvider.create(PostmanFrozenCouponApi_Factory.create(MembersInjectors.noOp()));

    this.providePostmanFrozenCouponApiProvider = ScopedProvider.create(PostmanApiModule_ProvidePostmanFrozenCouponApiFactory.create(builder.postmanApiModule, postmanFrozenCouponApiProvider));

    this.postmanPayOrderApiProvider = ScopedProvider.create(PostmanPayOrderApi_Factory.create(MembersInjectors.noOp()));

    this.providePostmanPayOrderApiProvider = ScopedProvider.create(PostmanApiModule_ProvidePostmanPayOrderApiFactory.create(builder.postmanApiModule, postmanPayOrderApiProvider));

    this.postmanRecreateOrderApiProvider = ScopedProvider.create(PostmanRecreateOrderApi_Factory.create(MembersInjectors.noOp()));

    this.providePostmanRecreateOrderApiProvider = ScopedProvider.create(PostmanApiModule_ProvidePostmanRecreateOrderApiFactory.create(builder.postmanApiModule, postmanRecreateOrderApiProvider));

    this.postmanCancelOrderAPIProvider = ScopedProvider.create(PostmanCancelOrderAPI_Factory.create(MembersInjectors.noOp()));

    this.providePostmanCancelOrderApiProvider = ScopedProvider.create(PostmanApiModule_ProvidePostmanCancelOrderApiFactory.create(builder.postmanApiModule, postmanCancelOrderAPIProvider));

    // Unlike the paired postman APIs, coupon list, assist and cancel reason come straight from
    // PostmanApiModule with no separate implementation provider.
    this.provideQueryCouponListApiProvider = ScopedProvider.create(PostmanApiModule_ProvideQueryCouponListApiFactory.create(builder.postmanApiModule));

    this.provideIAlipayInfoAPIProvider = ScopedProvider.create(ApiModule_ProvideIAlipayInfoAPIFactory.create(builder.apiModule));

    this.providePostmanAssistApiProvider = ScopedProvider.create(PostmanApiModule_ProvidePostmanAssistApiFactory.create(builder.postmanApiModule));

    this.provideCancelReasonApiProvider = ScopedProvider.create(PostmanApiModule_ProvideCancelReasonApiFactory.create(builder.postmanApiModule));

    // Returns to the two-layer pattern: a scoped concrete blacklist implementation, then a scoped
    // interface wrapper built from it on the next line.
    this.putPostmanIntoBlacklistApiProvider = ScopedProvider.create(PutPostmanIntoBlacklistApi_Factory.create(MembersInjectors.noOp()));

    this.providePutPostmanIntoBlacklistApiProvider = ScopedProvider.create(PostmanApiModule_ProvidePutPostmanIntoBlacklistApiFactory.create(builder.postmanApiModule, putPostmanIntoBlacklistApiProvider));

    this.provideImportPackageInfoAPIProvider = ScopedProvider.create(ApiModule_ProvideImportPackageInfoAPIFactory.create(builder.apiModule));

    // Must follow the JsonSaveUtil provider and precede the four injectors just below plus the
    // AreaCacheInitJob injector, all of which capture this field.
    this.provideIAreaCacheProvider = ScopedProvider.create(UtilModule_ProvideIAreaCacheProviderFactory.create(builder.utilModule, provideJsonSaveUtilProvider));

    this.cityPickerMembersInjector = CityPicker_MembersInjector.create(MembersInjectors.noOp(), provideIAreaCacheProvider);

    this.findStationPresenterMembersInjector = FindStationPresenter_MembersInjector.create(MembersInjectors.noOp(), provideIAreaCacheProvider);

    this.sendPackageFillReceiverInfoPresenterMembersInjector = SendPackageFillReceiverInfoPresenter_MembersInjector.create(MembersInjectors.noOp(), provideIAreaCacheProvider);

    this.sendReservationOrderFragmentMembersInjector = SendReservationOrderFragment_MembersInjector.create(MembersInjectors.noOp(), provideIAreaCacheProvider);

    // Unlike most injectors here, this one takes no supertype injector, only the history API
    // provider.
    this.loginRegisterMembersInjector = LoginRegister_MembersInjector.create(provideRecentQueryHistoryAPIProvider);

    this.cNHybridPackageDetailMembersInjector = CNHybridPackageDetail_MembersInjector.create(MembersInjectors.noOp(), provideSharedPreMarkUtilsProvider);

    this.sendRushOrderDetailPresenterMembersInjector = SendRushOrderDetailPresenter_MembersInjector.create(MembersInjectors.noOp(), providePostmanQueryOrderDetailApiProvider);

    // Each inject call on a LoginInitJob fetches the shared Alipay info API and SharedPreUtils
    // from these two providers.
    this.loginInitJobMembersInjector = LoginInitJob_MembersInjector.create(provideIAlipayInfoAPIProvider, provideSharedPreUtilsProvider);

    this.orangeInitJobMembersInjector = OrangeInitJob_MembersInjector.create(provideSharedPreUtilsProvider);

    this.provideICompanyRegexProvider = ScopedProvider.create(UtilModule_ProvideICompanyRegexProviderFactory.create(builder.utilModule));

    // Both providers must already be assigned, which is why the company regex provider is created
    // on the line above.
    this.areaCacheInitJobMembersInjector = AreaCacheInitJob_MembersInjector.create(provideIAreaCacheProvider, provideICompanyRegexProvider);

    this.provideISycUserAddressAPIProvider = ScopedProvider.create(ApiModule_ProvideISycUserAddressAPIFactory.create(builder.apiModule));

    this.syncAddressInitJobMembersInjector = SyncAddressInitJob_MembersInjector.create(provideISycUserAddressAPIProvider);

    this.homeSplashInitJobMembersInjector = HomeSplashInitJob_MembersInjector.create(provideSharedPreUtilsProvider);

    this.provideReservationConfigAPIProvider = ScopedProvider.create(ApiModule_ProvideReservationConfigAPIFactory.create(builder.apiModule));

    this.reservationConfigInitJobMembersInjector = ReservationConfigInitJob_MembersInjector.create(provideReservationConfigAPIProvider);

    // Reuses the crowd-source tab provider created near the top, so a ShowCrowdJob and callers of
    // getShowCrowdSourceTabAPI see the same object.
    this.showCrowdJobMembersInjector = ShowCrowdJob_MembersInjector.create(provideShowCrowdSourceTabAPIProvider, provideSharedPreUtilsProvider);
  }

  /**
   * Sets the application's SharedPreUtils field. If no getter has run yet, this first call also
   * creates the Context and the SharedPreUtils.
   */
  @Override
  public void inject(MilavanApplication app) {  
    milavanApplicationMembersInjector.injectMembers(app);
  }

  /**
   * Built by ApiModule with no other dependencies. The first call creates it, and later calls
   * return that same object.
   */
  @Override
  public ILogisticTimeExpressServiceAPI getLogisticTimeExpressServiceAPI() {  
    return provideLogisticTimeExpressServiceAPIProvider.get();
  }

  /**
   * This and the next three util getters each force creation of the shared Context on first use,
   * because their factories take provideContextProvider.
   */
  @Override
  public CpcodeToCpInfoUtil getCpcodeToCpInfoUtil() {  
    return provideCpcodeToCpInfoUtilProvider.get();
  }

  @Override
  public LogisticCompanyIconUtil getLogisticCompanyIconUtil() {  
    return provideLogisticCompanyIconUtilProvider.get();
  }

  @Override
  public SharedPreMarkUtils getSharedPreMarkUtils() {  
    return provideSharedPreMarkUtilsProvider.get();
  }

  @Override
  public SharedPreUtils getSharedPreUtils() {  
    // Returns the same instance that inject has placed into the application and the four init
    // jobs.
    return provideSharedPreUtilsProvider.get();
  }

  @Override
  public IRecentQueryHistoryAPI getRecentQueryHistoryAPI() {  
    // Returns the object that LoginRegister receives through its injector. The first call also
    // creates SharedPreUtils and JsonSaveUtil if needed.
    return provideRecentQueryHistoryAPIProvider.get();
  }

  @Override
  public IShowCrowdSourceTabAPI getShowCrowdSourceTabAPI() {  
    return provideShowCrowdSourceTabAPIProvider.get();
  }

  /**
   * Like the package-query and user-record getters below, it comes from an ApiModule provider with
   * no inputs, so it is independent of Context.
   */
  @Override
  public IGetUserQueueUpAuthorityAPI getUserQueueUpAuthorityAPI() {  
    return provideGetUserQueueUpAuthorityAPIProvider.get();
  }

  @Override
  public IQueryPackageAPI getQueryPackageAPI() {  
    return provideIQueryPackageAPIProvider.get();
  }

  @Override
  public IUserRecordAPI getUserRecordAPI() {  
    return provideIUserRecordAPIProvider.get();
  }

  @Override
  public IQueryPackageListAPI getQueryPackageListAPI() {  
    return provideIQueryPackageListAPIProvider.get();
  }

  /**
   * Returns the interface wrapper, not the concrete PostmanQueryOrderDetailApi.
   * SendRushOrderDetailPresenter is injected with this same object.
   */
  @Override
  public IPostmanQueryOrderDetailApi postmanQueryOrderDetailApi() {  
    return providePostmanQueryOrderDetailApiProvider.get();
  }

  /**
   * Same two-layer path as the order-detail API. The first call builds the concrete
   * implementation, passes it through the module method, and caches both.
   */
  @Override
  public IPostmanCalculateOrderPayAmountApi postmanCalculateOrderPayAmountApi() {  
    return providePostmanCalculateOrderPayAmountApiProvider.get();
  }

  @Override
  public IPostmanFrozenCouponApi postmanFrozenCouponApi() {  
    return providePostmanFrozenCouponApiProvider.get();
  }

  @Override
  public IPostmanPayOrderApi postmanPayOrderApi() {  
    return providePostmanPayOrderApiProvider.get();
  }

  @Override
  public IPostmanRecreateOrderApi postmanRecreateOrderApi() {  
    return providePostmanRecreateOrderApiProvider.get();
  }

  /**
   * The concrete class is PostmanCancelOrderAPI, with a capital API, while the interface is
   * IPostmanCancelOrderApi.
   */
  @Override
  public IPostmanCancelOrderApi postmanCancelOrderApi() {  
    return providePostmanCancelOrderApiProvider.get();
  }

  /**
   * Single-layer module providers from here on. Each returns one cached object per component.
   */
  @Override
  public IQueryCouponListAPI queryCouponListApi() {  
    return provideQueryCouponListApiProvider.get();
  }

  @Override
  public IAlipayInfoAPI queryAlipayInfoAPI() {  
    return provideIAlipayInfoAPIProvider.get();
  }

  @Override
  public IPostmanAssistAPI queryPostmanAssistApi() {  
    return providePostmanAssistApiProvider.get();
  }

  @Override
  public ICancelReasonAPI queryCancelReasonApi() {  
    return provideCancelReasonApiProvider.get();
  }

  /**
   * The first call builds the concrete PutPostmanIntoBlacklistApi and then its module wrapper.
   * Later calls return the cached wrapper.
   */
  @Override
  public IPutPostmanIntoBlacklistApi queryPutPostmanIntoBlacklistApi() {  
    return providePutPostmanIntoBlacklistApiProvider.get();
  }

  @Override
  public IQueryImportPackageInfoAPI queryImportPackageInfoApi() {  
    // Comes from ApiModule with no inputs, like the other query APIs.
    return provideImportPackageInfoAPIProvider.get();
  }

  /**
   * Sets the CityPicker's area cache field. Calling it again on the same view sets the same shared
   * object again, because the provider is scoped.
   */
  @Override
  public void inject(CityPicker cityPicker) {  
    cityPickerMembersInjector.injectMembers(cityPicker);
  }

  /**
   * No field holds an injector for MilavanInitializer. The call is made on each invocation rather
   * than reused from initialize.
   */
  @Override
  public void inject(MilavanInitializer milavanInitializer) {  
    // Passing the initializer through a no-op injector leaves all of its fields as they were, so
    // nothing from this component's providers reaches it.
    MembersInjectors.noOp().injectMembers(milavanInitializer);
  }

  /**
   * This and the next two inject methods set only the area cache field, after a no-op supertype
   * step.
   */
  @Override
  public void inject(FindStationPresenter findStationPresenter) {  
    findStationPresenterMembersInjector.injectMembers(findStationPresenter);
  }

  @Override
  public void inject(SendPackageFillReceiverInfoPresenter sendPackageFillReceiverInfoPresenter) {  
    sendPackageFillReceiverInfoPresenterMembersInjector.injectMembers(sendPackageFillReceiverInfoPresenter);
  }

  @Override
  public void inject(SendReservationOrderFragment sendReservationOrderFragment) {  
    sendReservationOrderFragmentMembersInjector.injectMembers(sendReservationOrderFragment);
  }

  /**
   * Sets the history API on the LoginRegister. Because that API is scoped, every LoginRegister
   * injected by one component shares it.
   */
  @Override
  public void inject(LoginRegister loginRegister) {  
    loginRegisterMembersInjector.injectMembers(loginRegister);
  }

  /**
   * Supplies the shared SharedPreMarkUtils, whose first creation also builds the Context.
   */
  @Override
  public void inject(CNHybridPackageDetail cNHybridPackageDetail) {  
    cNHybridPackageDetailMembersInjector.injectMembers(cNHybridPackageDetail);
  }

  /**
   * Supplies the interface-typed order-detail API, the same object postmanQueryOrderDetailApi
   * returns.
   */
  @Override
  public void inject(SendRushOrderDetailPresenter sendRushOrderDetailPresenter) {  
    sendRushOrderDetailPresenterMembersInjector.injectMembers(sendRushOrderDetailPresenter);
  }

  /**
   * Sets two fields: the Alipay info API and SharedPreUtils.
   */
  @Override
  public void inject(LoginInitJob loginInitJob) {  
    loginInitJobMembersInjector.injectMembers(loginInitJob);
  }

  @Override
  public void inject(OrangeInitJob orangeInitJob) {  
    orangeInitJobMembersInjector.injectMembers(orangeInitJob);
  }

  /**
   * Supplies both the area cache and the company regex provider. The area cache's first use pulls
   * in JsonSaveUtil and then Context.
   */
  @Override
  public void inject(AreaCacheInitJob areaCacheInitJob) {  
    areaCacheInitJobMembersInjector.injectMembers(areaCacheInitJob);
  }

  /**
   * Supplies the user-address sync API, created just before this injector in initialize.
   */
  @Override
  public void inject(SyncAddressInitJob syncAddressInitJob) {  
    syncAddressInitJobMembersInjector.injectMembers(syncAddressInitJob);
  }

  @Override
  public void inject(HomeSplashInitJob homeSplashInitJob) {  
    homeSplashInitJobMembersInjector.injectMembers(homeSplashInitJob);
  }

  /**
   * Supplies the reservation config API, whose only consumer in this component is this job.
   */
  @Override
  public void inject(ReservationConfigInitJob reservationConfigInitJob) {  
    reservationConfigInitJobMembersInjector.injectMembers(reservationConfigInitJob);
  }

  /**
   * Supplies the crowd-source tab API and SharedPreUtils, both shared with the corresponding
   * getters.
   */
  @Override
  public void inject(ShowCrowdJob showCrowdJob) {  
    showCrowdJobMembersInjector.injectMembers(showCrowdJob);
  }

  /**
   * Collects module instances. build may be called more than once, and each call yields a separate
   * component whose scoped objects are not shared with the others, although the module instances
   * are.
   */
  public static final class Builder {
    /**
     * The only module without a default, because it is the source of the Context that most utils
     * need.
     */
    private AppModule appModule;

    private ApiModule apiModule;

    private UtilModule utilModule;

    private AgooModule agooModule;

    private PostmanApiModule postmanApiModule;

    private Builder() {  
    }

    /**
     * Checks appModule first, so a missing one fails with IllegalStateException before any default
     * module is created. Defaults are written back into the builder's fields, so a later build
     * reuses those same module objects.
     */
    public AppComponent build() {  
      dex2jar0.b(dex2jar0.a() ? 1 : 0);
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      // Optional modules are created with their no-argument constructors only when the caller left
      // them unset.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (utilModule == null) {
        this.utilModule = new UtilModule();
      }
      if (agooModule == null) {
        this.agooModule = new AgooModule();
      }
      if (postmanApiModule == null) {
        this.postmanApiModule = new PostmanApiModule();
      }
      // Passing the whole builder lets initialize read the module fields directly.
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so the check in build only catches a builder
     * on which this setter was never called.
     */
    public Builder appModule(AppModule appModule) {  
      dex2jar0.b(dex2jar0.a() ? 1 : 0);
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Calling a setter again replaces the earlier module, so the last value set before build wins.
     * Each setter returns this for chaining.
     */
    public Builder apiModule(ApiModule apiModule) {  
      dex2jar0.b(dex2jar0.a() ? 1 : 0);
      if (apiModule == null) {
        throw new NullPointerException("apiModule");
      }
      this.apiModule = apiModule;
      return this;
    }

    /**
     * Replacing the util module changes where Context-based utils and the area cache are produced,
     * but only for components built afterwards.
     */
    public Builder utilModule(UtilModule utilModule) {  
      dex2jar0.b(dex2jar0.a() ? 1 : 0);
      if (utilModule == null) {
        throw new NullPointerException("utilModule");
      }
      this.utilModule = utilModule;
      return this;
    }

    /**
     * Null is rejected here. When the setter is never called, build installs a new AgooModule
     * instead.
     */
    public Builder agooModule(AgooModule agooModule) {  
      dex2jar0.b(dex2jar0.a() ? 1 : 0);
      if (agooModule == null) {
        throw new NullPointerException("agooModule");
      }
      this.agooModule = agooModule;
      return this;
    }

    /**
     * A module set here feeds every PostmanApiModule provider, from the order-detail wrapper to
     * the cancel-reason API.
     */
    public Builder postmanApiModule(PostmanApiModule postmanApiModule) {  
      dex2jar0.b(dex2jar0.a() ? 1 : 0);
      if (postmanApiModule == null) {
        throw new NullPointerException("postmanApiModule");
      }
      this.postmanApiModule = postmanApiModule;
      return this;
    }
  }
}
