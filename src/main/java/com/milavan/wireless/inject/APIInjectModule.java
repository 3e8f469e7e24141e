/*
 * Builds the Guice bindings that let the rest of the app request utilities, caches, startup and
 * update helpers, and many remote or local data APIs by their interface or class type. Guice calls
 * configure(), which runs configureUtils() and then configureApi(); both read the Context stored
 * by the constructor. Most utility objects are created or fetched right here, during
 * configuration, and bound with toInstance, so every injection point in the injector receives that
 * same object. Most API interfaces are instead linked to an implementation class in singleton
 * scope, so Guice builds each one itself and reuses it.
 */
package com.milavan.wireless.inject;

import android.content.Context;

import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.cache.provider.AreaCacheProvider;
import com.milavan.wireless.cache.provider.CompanyRegexProvider;
import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.cache.provider.ICompanyRegexProvider;
import com.milavan.wireless.cache.provider.ISendLayoutConfigProvider;
import com.milavan.wireless.cache.provider.SendLayoutConfigProvider;
import com.milavan.wireless.init.AppInitializer;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.inject.provider.SingletonToneManager;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.mvp.model.IAppVersionAPI;
import com.milavan.wireless.mvp.model.IBannerService;
import com.milavan.wireless.mvp.model.IBatchImportQueryRecordsAPI;
import com.milavan.wireless.mvp.model.IComplaintAPI;
import com.milavan.wireless.mvp.model.ICreateAppealAPI;
import com.milavan.wireless.mvp.model.ICreateSenderComplainAPI;
import com.milavan.wireless.mvp.model.ICreateStationSenderOrdAPI;
import com.milavan.wireless.mvp.model.IDeliveryPickSaveAPI;
import com.milavan.wireless.mvp.model.IFakeSignComplainAPI;
import com.milavan.wireless.mvp.model.IFeedbackAPI;
import com.milavan.wireless.mvp.model.IGetShowDialogInfoAPI;
import com.milavan.wireless.mvp.model.IGetStationIds;
import com.milavan.wireless.mvp.model.IGetUserQueueUpAuthorityAPI;
import com.milavan.wireless.mvp.model.IHurryFeedback;
import com.milavan.wireless.mvp.model.IKuaidiPartnerAPI;
import com.milavan.wireless.mvp.model.ILInedUpTakeNumberUserInQueueAPI;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberGetCountAPI;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberQueryStationsAPI;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberVerifyQRCodeAPI;
import com.milavan.wireless.mvp.model.ILogisticEvaluationAPI;
import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.model.ILotteryConfigAPI;
import com.milavan.wireless.mvp.model.INearbyStatoinAPI;
import com.milavan.wireless.mvp.model.IQueryCompanyInfoAPI;
import com.milavan.wireless.mvp.model.IQueryComplainDetailAPI;
import com.milavan.wireless.mvp.model.IQueryDeliveryTimeAPI;
import com.milavan.wireless.mvp.model.IQueryDoorSenderOrderListByAppAPI;
import com.milavan.wireless.mvp.model.IQueryHurryupDetailAPI;
import com.milavan.wireless.mvp.model.IQueryKuaidiPartnerInfoAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticPackageByMailNoAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticPackageByMailNoResponseAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticPackageByOrderCodeAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticsCompanyInfo;
import com.milavan.wireless.mvp.model.IQueryPackageAPI;
import com.milavan.wireless.mvp.model.IQueryRecommendUrlConfigAPI;
import com.milavan.wireless.mvp.model.IQueryStationInfoAPI;
import com.milavan.wireless.mvp.model.IQueryStationOrdersAPI;
import com.milavan.wireless.mvp.model.IQueryStationUnPickedPackageAPI;
import com.milavan.wireless.mvp.model.IQueryTBLogisticPackagesAPI;
import com.milavan.wireless.mvp.model.IQueryUserAddressAPI;
import com.milavan.wireless.mvp.model.IQueryUserAddressSenderAPI;
import com.milavan.wireless.mvp.model.IQueryUserInfoAPI;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.IReservationConfigAPI;
import com.milavan.wireless.mvp.model.IReverseGeoCodingAPI;
import com.milavan.wireless.mvp.model.ISendableOrderAPI;
import com.milavan.wireless.mvp.model.ISenderOrderListByStatusAPI;
import com.milavan.wireless.mvp.model.ISenderRecordAPI;
import com.milavan.wireless.mvp.model.ISenderRecordCancelAPI;
import com.milavan.wireless.mvp.model.ISenderRecordDetailAPI;
import com.milavan.wireless.mvp.model.ISenderServiceAPI;
import com.milavan.wireless.mvp.model.ISenderStationSearchAPI;
import com.milavan.wireless.mvp.model.IStationBannerService;
import com.milavan.wireless.mvp.model.IStationFavAPI;
import com.milavan.wireless.mvp.model.IStationOrderSignAPI;
import com.milavan.wireless.mvp.model.IStationStoreAPI;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.model.IcreateSelfDoorSenderOrderByAppAPI;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import com.milavan.wireless.mvp.model.impl.StationFavAPI;
import com.milavan.wireless.mvp.model.impl.local.QueryUserAddressAPILocalImpl;
import com.milavan.wireless.mvp.model.impl.local.SenderStationFavAPI;
import com.milavan.wireless.mvp.model.impl.mtop.AlipayInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.AppVersionAPIAtlasImpl;
import com.milavan.wireless.mvp.model.impl.mtop.BannerService;
import com.milavan.wireless.mvp.model.impl.mtop.BatchImportQueryRecordsAPI;
import com.milavan.wireless.mvp.model.impl.mtop.ComplaintAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CreateAppealAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CreateSelfDoorSenderOrderByAppAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CreateSenderComplainAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CreateStationSenderOrdAPI;
import com.milavan.wireless.mvp.model.impl.mtop.DeliveryPickSaveAPI;
import com.milavan.wireless.mvp.model.impl.mtop.FakeSignComplainAPI;
import com.milavan.wireless.mvp.model.impl.mtop.FeedbackAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.GetShowDialogInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetStationIdsAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetUserQueueUpAuthorityAPI;
import com.milavan.wireless.mvp.model.impl.mtop.HurryFeedbackAPI;
import com.milavan.wireless.mvp.model.impl.mtop.KuaidiPartnerAPI;
import com.milavan.wireless.mvp.model.impl.mtop.LinedUpTakeNumberGetCountAPI;
import com.milavan.wireless.mvp.model.impl.mtop.LinedUpTakeNumberQueryStationsAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.LinedUpTakeNumberUserInQueueAPI;
import com.milavan.wireless.mvp.model.impl.mtop.LinedUpTakeNumberVerifyQRCodeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.LogisticEvaluationAPI;
import com.milavan.wireless.mvp.model.impl.mtop.LogisticTimeExpressServiceImpl;
import com.milavan.wireless.mvp.model.impl.mtop.LotteryConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.NearbyStatoinAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryCompanyInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryComplainDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryDeliveryTimeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryDoorSenderOrderListByAppAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryHurryupDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryKuaidiPartnerInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticPackageByMailNoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticPackageByMailNoImpl;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticPackageByOrderCodeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticsCompanyInfoImpl;
import com.milavan.wireless.mvp.model.impl.mtop.QueryPackageServiceImpl;
import com.milavan.wireless.mvp.model.impl.mtop.QueryRecommendUrlConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryStationInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryStationOrdersAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryStationUnPickedPackageAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryTBLogisticPackagesTempAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryUserAddressSenderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryUserInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.ReservationConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.ReverseGeoCodingAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SendableOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SenderOrderListByStatusAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SenderRecordAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.SenderRecordCancelAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.SenderRecordDetailAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.SenderServiceAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.SenderStationSearchAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.StationBannerService;
import com.milavan.wireless.mvp.model.impl.mtop.StationOrderSignAPI;
import com.milavan.wireless.mvp.model.impl.mtop.UserRecordAPIImpl;
import com.milavan.wireless.share.IShareBusiness;
import com.milavan.wireless.share.ShareBusiness;
import com.milavan.wireless.update.AppUpdater;
import com.milavan.wireless.update.MilavanAppUpdater;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.acache.ACache;
import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

/**
 * 处理API的初始化
 */
public class APIInjectModule extends AbstractModule {
    /**
     * Context handed to every constructor and factory below that needs one; it is read only by the
     * two configure helpers, so the module keeps it for that call.
     */
    private Context mContext;

    /**
     * Only stores the context; no binding is recorded and no object is created until Guice
     * processes the module.
     */
    public APIInjectModule(Context context) {
        this.mContext = context;
    }

    /**
     * Guice invokes this while building the injector. For resolving dependencies the two helpers
     * could run in either order, because Guice wires bindings only after all of them are recorded.
     * The objects made with new or getInstance inside them are still built in the written order.
     */
    @Override
    protected void configure() {
        configureUtils();
        configureApi();
    }

    private void configureUtils() {
        // Built with new here, so this one SingletonToneManager, tied to the module's context, is
        // the object every consumer in this injector receives.
        bind(SingletonToneManager.class).toInstance(new SingletonToneManager(mContext));
        // Here and in the later getInstance and get calls, the object comes from the class's own
        // factory; Guice passes on whatever that factory returns and applies no scope of its own.
        bind(SharedPreUtils.class).toInstance(SharedPreUtils.getInstance(mContext));
        bind(JsonSaveUtil.class).toInstance(JsonSaveUtil.getInstance(mContext));
        bind(LogisticCompanyIconUtil.class).toInstance(LogisticCompanyIconUtil.getInstance(mContext));
        // The area and send-layout providers take the context, while the company regex provider
        // bound next needs none. All three are bound by interface, so consumers depend only on the
        // I-prefixed types.
        bind(IAreaCacheProvider.class).toInstance(new AreaCacheProvider(mContext));
        bind(ISendLayoutConfigProvider.class).toInstance(new SendLayoutConfigProvider(mContext));
        bind(ICompanyRegexProvider.class).toInstance(new CompanyRegexProvider());
        // The abstract initializer type resolves to the object from MilavanInitializer's factory.
        bind(AppInitializer.class).toInstance(MilavanInitializer.getInstance(mContext));
        bind(NotificationUtil.class).toInstance(NotificationUtil.getInstance(mContext));
        bind(ACache.class).toInstance(ACache.get(mContext));
        // This is the only class binding in this method. Guice constructs MilavanAppUpdater
        // itself, fills its constructor from these bindings, and keeps one instance per injector.
        bind(AppUpdater.class).to(MilavanAppUpdater.class).in(Singleton.class);
        // Unlike its neighbours, LoginRegister's factory is called without the context.
        bind(LoginRegister.class).toInstance(LoginRegister.getInstance());
        // RecentQueryHistoryAPI is given the result of a separate SharedPreUtils.getInstance call
        // made here, not the SharedPreUtils binding above, because Guice bindings cannot be looked
        // up until configuration has finished.
        bind(IRecentQueryHistoryAPI.class).toInstance(RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance(mContext)));
        bind(CpcodeToCpInfoUtil.class).toInstance(CpcodeToCpInfoUtil.getInstance(mContext));
    }

    /**
     * With to(...).in(Singleton.class), Guice constructs the class through its injectable
     * constructor and reuses that object for later requests of the interface. The scope belongs to
     * the interface key, so injecting the implementation class directly yields a separate,
     * unscoped object unless that class declares its own scope. Binding the same interface twice
     * in any module of the injector makes injector creation fail.
     */
    private void configureApi() {
        bind(IQueryCompanyInfoAPI.class).to(QueryCompanyInfoAPI.class).in(Singleton.class); // 获取物流公司列表
        bind(IQueryLogisticsCompanyInfo.class).to(QueryLogisticsCompanyInfoImpl.class).in(Singleton.class); //查询物流公司信息
        // Unlike its neighbours, this object is built here with the context and bound as a ready
        // instance, so Guice never chooses its constructor, and it exists from configuration
        // onwards.
        bind(IQueryTBLogisticPackagesAPI.class).toInstance(new QueryTBLogisticPackagesTempAPI(mContext));
        bind(IQueryStationOrdersAPI.class).to(QueryStationOrdersAPI.class).in(Singleton.class); // 查询驿站订单
        bind(IQueryUserInfoAPI.class).to(QueryUserInfoAPI.class).in(Singleton.class); // 获取用户信息
        bind(IBannerService.class).to(BannerService.class).in(Singleton.class);
        bind(IStationBannerService.class).to(StationBannerService.class).in(Singleton.class);
        bind(IQueryLogisticPackageByMailNoAPI.class).to(QueryLogisticPackageByMailNoAPI.class).in(Singleton.class);
        bind(IQueryLogisticPackageByOrderCodeAPI.class).to(QueryLogisticPackageByOrderCodeAPI.class).in(Singleton.class);
        bind(IReverseGeoCodingAPI.class).to(ReverseGeoCodingAPI.class).in(Singleton.class);
        bind(IQueryStationInfoAPI.class).to(QueryStationInfoAPI.class).in(Singleton.class);
        bind(INearbyStatoinAPI.class).to(NearbyStatoinAPI.class).in(Singleton.class);
        bind(ISenderServiceAPI.class).to(SenderServiceAPIImpl.class).in(Singleton.class);
        bind(IFeedbackAPI.class).to(FeedbackAPIImpl.class).in(Singleton.class);
        bind(ISenderRecordAPI.class).to(SenderRecordAPIImpl.class).in(Singleton.class);
        bind(ISenderRecordDetailAPI.class).to(SenderRecordDetailAPIImpl.class).in(Singleton.class);
        bind(ISenderRecordCancelAPI.class).to(SenderRecordCancelAPIImpl.class).in(Singleton.class);
        bind(ISenderStationSearchAPI.class).to(SenderStationSearchAPIImpl.class).in(Singleton.class);
        bind(ISenderOrderListByStatusAPI.class).to(SenderOrderListByStatusAPI.class).in(Singleton.class);
        // Address queries resolve to the implementation in the impl.local package rather than to
        // one from impl.mtop, which supplies most of this list.
        bind(IQueryUserAddressAPI.class).to(QueryUserAddressAPILocalImpl.class).in(Singleton.class);
        bind(ICreateStationSenderOrdAPI.class).to(CreateStationSenderOrdAPI.class).in(Singleton.class);
        bind(ILogisticTimeExpressServiceAPI.class).to(LogisticTimeExpressServiceImpl.class).in(Singleton.class);
        bind(IUserRecordAPI.class).to(UserRecordAPIImpl.class).in(Singleton.class);
        bind(IHurryFeedback.class).to(HurryFeedbackAPI.class).in(Singleton.class);
        bind(IQueryHurryupDetailAPI.class).to(QueryHurryupDetailAPI.class).in(Singleton.class);
        bind(IStationOrderSignAPI.class).to(StationOrderSignAPI.class).in(Singleton.class);
        bind(IAlipayInfoAPI.class).to(AlipayInfoAPI.class).in(Singleton.class);
        bind(IStationFavAPI.class).to(StationFavAPI.class).in(Singleton.class);
        // The interface and class names differ here: requests for IStationStoreAPI receive
        // SenderStationFavAPI from impl.local, while IStationFavAPI on the previous line gets
        // StationFavAPI from impl.
        bind(IStationStoreAPI.class).to(SenderStationFavAPI.class).in(Singleton.class);
        bind(ILogisticEvaluationAPI.class).to(LogisticEvaluationAPI.class).in(Singleton.class);
        // ShareBusiness lives outside the model packages but is scoped the same way as the APIs
        // around it.
        bind(IShareBusiness.class).to(ShareBusiness.class).in(Singleton.class);
        bind(IAppVersionAPI.class).to(AppVersionAPIAtlasImpl.class).in(Singleton.class);
        bind(IReservationConfigAPI.class).to(ReservationConfigAPI.class).in(Singleton.class);
        bind(IGetStationIds.class).to(GetStationIdsAPI.class).in(Singleton.class);
        bind(IQueryKuaidiPartnerInfoAPI.class).to(QueryKuaidiPartnerInfoAPI.class).in(Singleton.class);
        bind(IcreateSelfDoorSenderOrderByAppAPI.class).to(CreateSelfDoorSenderOrderByAppAPI.class).in(Singleton.class);
        bind(IQueryDoorSenderOrderListByAppAPI.class).to(QueryDoorSenderOrderListByAppAPI.class).in(Singleton.class);
        bind(ICreateSenderComplainAPI.class).to(CreateSenderComplainAPI.class).in(Singleton.class);
        bind(ISendableOrderAPI.class).to(SendableOrderAPI.class).in(Singleton.class);
        bind(IQueryUserAddressSenderAPI.class).to(QueryUserAddressSenderAPI.class).in(Singleton.class);
        bind(ICreateAppealAPI.class).to(CreateAppealAPI.class).in(Singleton.class);
        bind(IQueryComplainDetailAPI.class).to(QueryComplainDetailAPI.class).in(Singleton.class);
        bind(IComplaintAPI.class).to(ComplaintAPI.class).in(Singleton.class);
        bind(IQueryRecommendUrlConfigAPI.class).to(QueryRecommendUrlConfigAPI.class).in(Singleton.class);
        bind(IQueryDeliveryTimeAPI.class).to(QueryDeliveryTimeAPI.class).in(Singleton.class);
        bind(IFakeSignComplainAPI.class).to(FakeSignComplainAPI.class).in(Singleton.class);
        bind(ILotteryConfigAPI.class).to(LotteryConfigAPI.class).in(Singleton.class);
        bind(IKuaidiPartnerAPI.class).to(KuaidiPartnerAPI.class).in(Singleton.class);
        bind(IBatchImportQueryRecordsAPI.class).to(BatchImportQueryRecordsAPI.class).in(Singleton.class);
        bind(IQueryPackageAPI.class).to(QueryPackageServiceImpl.class).in(Singleton.class);
        // This is a different interface from the mail-number lookup bound earlier and has a
        // different implementation, so the two are separate objects, each with its own singleton.
        bind(IQueryLogisticPackageByMailNoResponseAPI.class).to(QueryLogisticPackageByMailNoImpl.class).in(Singleton.class);
        // Created with its no-argument constructor and bound as an instance, like the
        // IQueryTBLogisticPackagesAPI object, so it is built during configuration and shared
        // instead of being constructed by Guice.
        bind(IQueryStationUnPickedPackageAPI.class).toInstance(new QueryStationUnPickedPackageAPI());
        bind(IGetUserQueueUpAuthorityAPI.class).to(GetUserQueueUpAuthorityAPI.class).in(Singleton.class);
        bind(IGetShowDialogInfoAPI.class).to(GetShowDialogInfoAPI.class).in(Singleton.class);
        // The queue-number interfaces here are independent keys, so each gets its own singleton. A
        // new API needs its own line with a distinct interface.
        bind(ILinedUpTakeNumberGetCountAPI.class).to(LinedUpTakeNumberGetCountAPI.class).in(Singleton.class);
        bind(ILInedUpTakeNumberUserInQueueAPI.class).to(LinedUpTakeNumberUserInQueueAPI.class).in(Singleton.class);
        bind(ILinedUpTakeNumberQueryStationsAPI.class).to(LinedUpTakeNumberQueryStationsAPIImpl.class).in(Singleton.class);
        bind(IDeliveryPickSaveAPI.class).to(DeliveryPickSaveAPI.class).in(Singleton.class);
        bind(ILinedUpTakeNumberVerifyQRCodeAPI.class).to(LinedUpTakeNumberVerifyQRCodeAPI.class).in(Singleton.class);
    }
}
