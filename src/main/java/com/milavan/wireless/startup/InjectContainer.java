/*
 * Hands out one shared service object per interface. Each static getter checks its private field
 * and, if it is still null, fills it from the matching implementation class's getInstance().
 * Callers see only interface types, so the concrete class behind each interface is chosen here
 * alone. Most are bound to classes in the impl.mtop package, and a few to impl.local, impl or
 * other feature packages. All getters are static synchronized and so lock the same InjectContainer
 * class object; no call order is required, and any getter may be the first one used.
 */
package com.milavan.wireless.startup;

import com.milavan.wireless.acds.buniness.api.IMessageCenterApi;
import com.milavan.wireless.acds.buniness.api.impl.MessageCenterApi;
import com.milavan.wireless.homepage.data.api.ICheckIfSchoolUserApi;
import com.milavan.wireless.homepage.data.apiImpl.CheckIfSchoolUserApi;
import com.milavan.wireless.mvp.model.IAddUserAddressAPI;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.mvp.model.IAppVersionAPI;
import com.milavan.wireless.mvp.model.IBannerService;
import com.milavan.wireless.mvp.model.IBatchImportQueryRecordsAPI;
import com.milavan.wireless.mvp.model.ICNQueryAddressAPI;
import com.milavan.wireless.mvp.model.ICancelProxyOrderAPI;
import com.milavan.wireless.mvp.model.IComplaintAPI;
import com.milavan.wireless.mvp.model.IConfirmArrivedProxyOrderAPI;
import com.milavan.wireless.mvp.model.ICreateAppealAPI;
import com.milavan.wireless.mvp.model.ICreateSenderComplainAPI;
import com.milavan.wireless.mvp.model.ICreateStationSenderOrdAPI;
import com.milavan.wireless.mvp.model.ICrowdSourceCommitEvaluateInfoAPI;
import com.milavan.wireless.mvp.model.ICrowdSourceCreateProxyOrderAPI;
import com.milavan.wireless.mvp.model.ICrowdSourceGetLatestEvaluateInfoAPI;
import com.milavan.wireless.mvp.model.IDeleteUserAddressAPI;
import com.milavan.wireless.mvp.model.IDeliveryPickSaveAPI;
import com.milavan.wireless.mvp.model.IEditUserAddressAPI;
import com.milavan.wireless.mvp.model.IEntrustOrderDetailAPI;
import com.milavan.wireless.mvp.model.IFakeSignComplainAPI;
import com.milavan.wireless.mvp.model.IFeedbackAPI;
import com.milavan.wireless.mvp.model.IFormatAddressAPI;
import com.milavan.wireless.mvp.model.IGetEvaluateIntrustDetailAPI;
import com.milavan.wireless.mvp.model.IGetRegisteredInfoAPI;
import com.milavan.wireless.mvp.model.IGetShowDialogInfoAPI;
import com.milavan.wireless.mvp.model.IGetUserQueueUpAuthorityAPI;
import com.milavan.wireless.mvp.model.IGetWaitForTakeOrdersAPI;
import com.milavan.wireless.mvp.model.IGetWorkingOrderInfoAPI;
import com.milavan.wireless.mvp.model.IHurryFeedback;
import com.milavan.wireless.mvp.model.IKuaidiPartnerAPI;
import com.milavan.wireless.mvp.model.ILInedUpTakeNumberUserInQueueAPI;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberGetCountAPI;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberQueryStationsAPI;
import com.milavan.wireless.mvp.model.ILinedUpTakeNumberVerifyQRCodeAPI;
import com.milavan.wireless.mvp.model.ILogisticEvaluationAPI;
import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.model.ILotteryConfigAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticPackageByOrderCodeAPI;
import com.milavan.wireless.mvp.model.INearbyPostmanAPI;
import com.milavan.wireless.mvp.model.INearbyStatoinAPI;
import com.milavan.wireless.mvp.model.IQueryActiveIconAPI;
import com.milavan.wireless.mvp.model.IQueryCompanyInfoAPI;
import com.milavan.wireless.mvp.model.IQueryComplainDetailAPI;
import com.milavan.wireless.mvp.model.IQueryDeliveryTimeAPI;
import com.milavan.wireless.mvp.model.IQueryDoorSenderOrderListByAppAPI;
import com.milavan.wireless.mvp.model.IQueryHurryupDetailAPI;
import com.milavan.wireless.mvp.model.IQueryKuaidiPartnerInfoAPI;
import com.milavan.wireless.mvp.model.IQueryLocalUserAddressAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticPackageByMailNoResponseAPI;
import com.milavan.wireless.mvp.model.IQueryLogisticsCompanyInfo;
import com.milavan.wireless.mvp.model.IQueryNearbyPostmanConfigAPI;
import com.milavan.wireless.mvp.model.IQueryPackageAPI;
import com.milavan.wireless.mvp.model.IQueryRecommendUrlConfigAPI;
import com.milavan.wireless.mvp.model.IQueryStationInfoAPI;
import com.milavan.wireless.mvp.model.IQueryStationOrdersAPI;
import com.milavan.wireless.mvp.model.IQueryUserAddressAPI;
import com.milavan.wireless.mvp.model.IQueryUserAddressSenderAPI;
import com.milavan.wireless.mvp.model.IQueryUserBindingInfoAPI;
import com.milavan.wireless.mvp.model.IQueryUserInfoAPI;
import com.milavan.wireless.mvp.model.IReservationConfigAPI;
import com.milavan.wireless.mvp.model.IReverseGeoCodingAPI;
import com.milavan.wireless.mvp.model.ISendSmsCheckCodeAPI;
import com.milavan.wireless.mvp.model.ISendableOrderAPI;
import com.milavan.wireless.mvp.model.ISenderOrderListByStatusAPI;
import com.milavan.wireless.mvp.model.ISenderRecordAPI;
import com.milavan.wireless.mvp.model.ISenderRecordCancelAPI;
import com.milavan.wireless.mvp.model.ISenderRecordDetailAPI;
import com.milavan.wireless.mvp.model.ISenderServiceAPI;
import com.milavan.wireless.mvp.model.ISenderStationSearchAPI;
import com.milavan.wireless.mvp.model.IShowCrowdSourceTabAPI;
import com.milavan.wireless.mvp.model.IStationBannerService;
import com.milavan.wireless.mvp.model.IStationFavAPI;
import com.milavan.wireless.mvp.model.IStationOrderSignAPI;
import com.milavan.wireless.mvp.model.IStationStoreAPI;
import com.milavan.wireless.mvp.model.ISycUserAddressAPI;
import com.milavan.wireless.mvp.model.ITakeProxyOrderAPI;
import com.milavan.wireless.mvp.model.IUploadUserPicURLApi;
import com.milavan.wireless.mvp.model.IUserMobileBindingAPI;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.model.IWorkingListGetOrderAPI;
import com.milavan.wireless.mvp.model.IcreateSelfDoorSenderOrderByAppAPI;
import com.milavan.wireless.mvp.model.impl.StationFavAPI;
import com.milavan.wireless.mvp.model.impl.local.QueryUserAddressAPILocalImpl;
import com.milavan.wireless.mvp.model.impl.local.SenderStationFavAPI;
import com.milavan.wireless.mvp.model.impl.mtop.AddUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.AlipayInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.AppVersionAPIAtlasImpl;
import com.milavan.wireless.mvp.model.impl.mtop.BannerService;
import com.milavan.wireless.mvp.model.impl.mtop.BatchImportQueryRecordsAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CNQueryAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CancelProxyOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.ComplaintAPI;
import com.milavan.wireless.mvp.model.impl.mtop.ConfirmArrivedProxyOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CreateAppealAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CreateSelfDoorSenderOrderByAppAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CreateSenderComplainAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CreateStationSenderOrdAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CrowdSourceCommitEvaluateInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CrowdSourceCreateProxyOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.CrowdSourceGetLatestEvaluateInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.DeleteUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.DeliveryPickSaveAPI;
import com.milavan.wireless.mvp.model.impl.mtop.EditUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.EntrustOrderDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.FakeSignComplainAPI;
import com.milavan.wireless.mvp.model.impl.mtop.FeedbackAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.FormatAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetEvaluateIntrustDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetRegisteredInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetShowDialogInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetUserQueueUpAuthorityAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetWorkingOrderInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.HurryFeedbackAPI;
import com.milavan.wireless.mvp.model.impl.mtop.KuaidiPartnerAPI;
import com.milavan.wireless.mvp.model.impl.mtop.LinedUpTakeNumberGetCountAPI;
import com.milavan.wireless.mvp.model.impl.mtop.LinedUpTakeNumberQueryStationsAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.LinedUpTakeNumberUserInQueueAPI;
import com.milavan.wireless.mvp.model.impl.mtop.LinedUpTakeNumberVerifyQRCodeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.LogisticEvaluationAPI;
import com.milavan.wireless.mvp.model.impl.mtop.LogisticTimeExpressServiceImpl;
import com.milavan.wireless.mvp.model.impl.mtop.LotteryConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticPackageByOrderCodeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.NearbyPostmanAPI;
import com.milavan.wireless.mvp.model.impl.mtop.NearbyStatoinAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryActiveIconAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryCompanyInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryComplainDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryDeliveryTimeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryDoorSenderOrderListByAppAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryHurryupDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryKuaidiPartnerInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticPackageByMailNoImpl;
import com.milavan.wireless.mvp.model.impl.mtop.QueryLogisticsCompanyInfoImpl;
import com.milavan.wireless.mvp.model.impl.mtop.QueryNearbyPostmanConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryPackageServiceImpl;
import com.milavan.wireless.mvp.model.impl.mtop.QueryRecommendUrlConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryStationInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryStationOrdersAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryUserAddressSenderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryUserBindingInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryUserInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.ReservationConfigAPI;
import com.milavan.wireless.mvp.model.impl.mtop.ReverseGeoCodingAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SendSmsCheckCodeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SendableOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SenderOrderListByStatusAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SenderRecordAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.SenderRecordCancelAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.SenderRecordDetailAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.SenderServiceAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.SenderStationSearchAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.ShowCrowdSourceTabAPI;
import com.milavan.wireless.mvp.model.impl.mtop.StationBannerService;
import com.milavan.wireless.mvp.model.impl.mtop.StationOrderSignAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SyncUserAddressAPI;
import com.milavan.wireless.mvp.model.impl.mtop.TakeProxyOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.UploadUserPicURLApi;
import com.milavan.wireless.mvp.model.impl.mtop.UserMobileBindingAPI;
import com.milavan.wireless.mvp.model.impl.mtop.UserRecordAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.WaitForTakeOrdersAPI;
import com.milavan.wireless.mvp.model.impl.mtop.WorkingListGetOrderAPI;
import com.milavan.wireless.postman.data.api.IQueryPOIInfoListAPI;
import com.milavan.wireless.postman.data.api.impl.QueryPOIInfoListAPI;
import com.milavan.wireless.share.IShareBusiness;
import com.milavan.wireless.share.ShareBusiness;
import com.milavan.wireless.update.AppUpdater;
import com.milavan.wireless.update.MilavanAppUpdater;

/**
 * 请按照字母顺序重新排列, 谢谢
 */
public class InjectContainer {
    /**
     * One cache field per service interface, each private and assigned only inside its own getter.
     * It stays null until that getter first runs and is never cleared afterwards. The fields need
     * no volatile, because every read and write happens inside a static synchronized method
     * holding the one class lock.
     */
    private static AppUpdater mAppUpdater;
    private static IAddUserAddressAPI mIAddUserAddressAPI;
    private static IAlipayInfoAPI mIAlipayInfoAPI;
    /**
     * Typed by the interface, but its getter binds it to the class named AppVersionAPIAtlasImpl
     * rather than to a same-named implementation.
     */
    private static IAppVersionAPI mIAppVersionAPI;
    private static IBannerService mIBannerService;
    private static ICNQueryAddressAPI mICNQueryAddressAPI;
    /**
     * Kept separate from mIBannerService. Its getter fills it from StationBannerService, so the
     * two banner interfaces never share an instance through this class.
     */
    private static IStationBannerService mIStationBannerService;
    private static IBatchImportQueryRecordsAPI mIBatchImportQueryRecordsAPI;
    private static ICancelProxyOrderAPI mICancelProxyOrderAPI;
    private static IComplaintAPI mIComplaintAPI;
    private static IConfirmArrivedProxyOrderAPI mIConfirmArrivedProxyOrderAPI;
    private static ICreateAppealAPI mICreateAppealAPI;
    private static ICreateSenderComplainAPI mICreateSenderComplainAPI;
    private static ICreateStationSenderOrdAPI mICreateStationSenderOrdAPI;
    private static ICrowdSourceCommitEvaluateInfoAPI mICrowdSourceCommitEvaluateInfoAPI;
    private static ICrowdSourceCreateProxyOrderAPI mICrowdSourceCreateProxyOrderAPI;
    private static ICrowdSourceGetLatestEvaluateInfoAPI mICrowdSourceGetLatestEvaluateInfoAPI;
    private static IDeleteUserAddressAPI mIDeleteUserAddressAPI;
    private static IEditUserAddressAPI mIEditUserAddressAPI;
    private static IFormatAddressAPI mIFormatAddressAPI;
    private static IEntrustOrderDetailAPI mIEntrustOrderDetailAPI;
    private static IFakeSignComplainAPI mIFakeSignComplainAPI;
    private static IFeedbackAPI mIFeedbackAPI;
    private static IGetEvaluateIntrustDetailAPI mIGetEvaluateIntrustDetailAPI;
    private static IGetRegisteredInfoAPI mIGetRegisteredInfoAPI;
    private static IGetShowDialogInfoAPI mIGetShowDialogInfoAPI;
    private static IGetUserQueueUpAuthorityAPI mIGetUserQueueUpAuthorityAPI;
    private static IGetWaitForTakeOrdersAPI mIGetWaitForTakeOrdersAPI;
    private static IGetWorkingOrderInfoAPI mIGetWorkingOrderInfoAPI;
    private static IHurryFeedback mIHurryFeedback;
    private static IKuaidiPartnerAPI mIKuaidiPartnerAPI;
    private static ILInedUpTakeNumberUserInQueueAPI mILInedUpTakeNumberUserInQueueAPI;
    private static ILinedUpTakeNumberGetCountAPI mILinedUpTakeNumberGetCountAPI;
    private static ILinedUpTakeNumberQueryStationsAPI mILinedUpTakeNumberQueryStationsAPI;
    private static ILinedUpTakeNumberVerifyQRCodeAPI mILinedUpTakeNumberVerifyQRCodeAPI;
    private static ILogisticEvaluationAPI mILogisticEvaluationAPI;
    private static ILogisticTimeExpressServiceAPI mILogisticTimeExpressServiceAPI;
    private static ILotteryConfigAPI mILotteryConfigAPI;
    private static IQueryLogisticPackageByOrderCodeAPI mIQueryLogisticPackageByOrderCodeAPI;
    private static INearbyPostmanAPI mINearbyPostmanAPI;
    private static INearbyStatoinAPI mINearbyStatoinAPI;
    private static IQueryActiveIconAPI mIQueryActiveIconAPI;
    private static IQueryCompanyInfoAPI mIQueryCompanyInfoAPI;
    private static IQueryComplainDetailAPI mIQueryComplainDetailAPI;
    private static IQueryDeliveryTimeAPI mIQueryDeliveryTimeAPI;
    private static IQueryDoorSenderOrderListByAppAPI mIQueryDoorSenderOrderListByAppAPI;
    private static IQueryHurryupDetailAPI mIQueryHurryupDetailAPI;
    private static IQueryKuaidiPartnerInfoAPI mIQueryKuaidiPartnerInfoAPI;
    /**
     * Filled from a class in the impl.local package, unlike mIQueryUserAddressAPI, which its
     * getter fills from impl.mtop.
     */
    private static IQueryLocalUserAddressAPI mIQueryLocalUserAddressAPI;
    private static IQueryLogisticPackageByMailNoResponseAPI mIQueryLogisticPackageByMailNoResponseAPI;
    private static IQueryLogisticsCompanyInfo mIQueryLogisticsCompanyInfo;
    private static IQueryNearbyPostmanConfigAPI mIQueryNearbyPostmanConfigAPI;
    /**
     * The interface type comes from the postman feature package rather than the shared mvp.model
     * package.
     */
    private static IQueryPOIInfoListAPI mIQueryPOIInfoListAPI;
    private static IQueryPackageAPI mIQueryPackageAPI;
    private static IQueryRecommendUrlConfigAPI mIQueryRecommendUrlConfigAPI;
    private static IQueryStationInfoAPI mIQueryStationInfoAPI;
    private static IQueryStationOrdersAPI mIQueryStationOrdersAPI;
    private static IQueryUserAddressAPI mIQueryUserAddressAPI;
    private static IQueryUserAddressSenderAPI mIQueryUserAddressSenderAPI;
    private static IQueryUserBindingInfoAPI mIQueryUserBindingInfoAPI;
    private static IQueryUserInfoAPI mIQueryUserInfoAPI;
    private static IReservationConfigAPI mIReservationConfigAPI;
    private static IReverseGeoCodingAPI mIReverseGeoCodingAPI;
    private static ISendSmsCheckCodeAPI mISendSmsCheckCodeAPI;
    private static ISendableOrderAPI mISendableOrderAPI;
    private static ISenderOrderListByStatusAPI mISenderOrderListByStatusAPI;
    private static ISenderRecordAPI mISenderRecordAPI;
    private static ISenderRecordCancelAPI mISenderRecordCancelAPI;
    private static ISenderRecordDetailAPI mISenderRecordDetailAPI;
    private static ISenderServiceAPI mISenderServiceAPI;
    private static ISenderStationSearchAPI mISenderStationSearchAPI;
    /**
     * The share interface and its implementation both come from the share package.
     */
    private static IShareBusiness mIShareBusiness;
    private static IShowCrowdSourceTabAPI mIShowCrowdSourceTabAPI;
    /**
     * mIStationFavAPI and mIStationStoreAPI are filled from two different classes, StationFavAPI
     * and SenderStationFavAPI, so the two caches hold distinct objects.
     */
    private static IStationFavAPI mIStationFavAPI;
    private static IStationOrderSignAPI mIStationOrderSignAPI;
    private static IStationStoreAPI mIStationStoreAPI;
    /**
     * Typed as ISycUserAddressAPI, while the class that fills it is spelled SyncUserAddressAPI.
     */
    private static ISycUserAddressAPI mISycUserAddressAPI;
    private static ITakeProxyOrderAPI mITakeProxyOrderAPI;
    private static IUploadUserPicURLApi mIUploadUserPicURLApi;
    private static IUserMobileBindingAPI mIUserMobileBindingAPI;
    private static IUserRecordAPI mIUserRecordAPI;
    private static IWorkingListGetOrderAPI mIWorkingListGetOrderAPI;
    private static IDeliveryPickSaveAPI mIDeliveryPickSaveAPI;
    private static IcreateSelfDoorSenderOrderByAppAPI mIcreateSelfDoorSenderOrderByAppAPI;
    /**
     * The interface type comes from the homepage feature package rather than mvp.model.
     */
    private static ICheckIfSchoolUserApi mICheckIfSchoolUserApi;
    /**
     * The interface type comes from the acds business API package rather than mvp.model.
     */
    private static IMessageCenterApi mIMessageCenterApi;

    /**
     * Binds the updater interface to MilavanAppUpdater. The null check and the assignment run
     * under the class lock, so two threads arriving together cannot both see null and both call
     * getInstance().
     */
    public static synchronized AppUpdater getAppUpdater() {
        // If getInstance() returns null, the field stays null and the next call simply asks again,
        // so a null result is never cached as if it were a real instance.
        if (null == mAppUpdater) {
            // If getInstance() throws, the exception reaches the caller, the field keeps its null,
            // and the monitor is released on exit, so a later call retries from scratch.
            mAppUpdater = MilavanAppUpdater.getInstance();
        }
        // Once set, this same reference is returned on every later call, even if
        // MilavanAppUpdater.getInstance() would hand out a different object afterwards.
        return mAppUpdater;
    }

    /**
     * Binds the company info interface to the same-named QueryCompanyInfoAPI in impl.mtop. Because
     * every getter shares one lock, a slow getInstance() here delays callers of all other getters
     * until it returns.
     */
    public static synchronized IQueryCompanyInfoAPI getIQueryCompanyInfoAPI() {
        if (null == mIQueryCompanyInfoAPI) {
            mIQueryCompanyInfoAPI = QueryCompanyInfoAPI.getInstance();
        }
        return mIQueryCompanyInfoAPI;
    }

    /**
     * The interface name carries no API suffix, and it is backed by QueryLogisticsCompanyInfoImpl.
     * Keep it apart from getIQueryCompanyInfoAPI, which caches a different object.
     */
    public static synchronized IQueryLogisticsCompanyInfo getIQueryLogisticsCompanyInfo() {
        if (null == mIQueryLogisticsCompanyInfo) {
            mIQueryLogisticsCompanyInfo = QueryLogisticsCompanyInfoImpl.getInstance();
        }
        return mIQueryLogisticsCompanyInfo;
    }

    /**
     * Returns the cached station orders service, filled on first use from
     * QueryStationOrdersAPI.getInstance().
     */
    public static synchronized IQueryStationOrdersAPI getIQueryStationOrdersAPI() {
        if (null == mIQueryStationOrdersAPI) {
            mIQueryStationOrdersAPI = QueryStationOrdersAPI.getInstance();
        }
        return mIQueryStationOrdersAPI;
    }

    /**
     * Returns the cached user info service. Java monitors are reentrant, so if an implementation's
     * getInstance() calls another getter here on the same thread, it does not block on the lock it
     * already holds.
     */
    public static synchronized IQueryUserInfoAPI getIQueryUserInfoAPI() {
        if (null == mIQueryUserInfoAPI) {
            mIQueryUserInfoAPI = QueryUserInfoAPI.getInstance();
        }
        return mIQueryUserInfoAPI;
    }

    /**
     * Backed by BannerService. Its field is independent of the station banner cache, so filling
     * one does not fill the other.
     */
    public static synchronized IBannerService getIBannerService() {
        if (null == mIBannerService) {
            mIBannerService = BannerService.getInstance();
        }
        return mIBannerService;
    }

    /**
     * Backed by StationBannerService, a different class from the one behind getIBannerService.
     */
    public static synchronized IStationBannerService getIStationBannerService() {
        if (null == mIStationBannerService) {
            mIStationBannerService = StationBannerService.getInstance();
        }
        return mIStationBannerService;
    }

    /**
     * Returns the cached reverse geocoding service, created on first request from
     * ReverseGeoCodingAPI.
     */
    public static synchronized IReverseGeoCodingAPI getIReverseGeoCodingAPI() {
        if (null == mIReverseGeoCodingAPI) {
            mIReverseGeoCodingAPI = ReverseGeoCodingAPI.getInstance();
        }
        return mIReverseGeoCodingAPI;
    }

    /**
     * Returns the cached station info service from QueryStationInfoAPI. A caller that held the old
     * reference keeps it, because the field is never replaced once set.
     */
    public static synchronized IQueryStationInfoAPI getIQueryStationInfoAPI() {
        if (null == mIQueryStationInfoAPI) {
            mIQueryStationInfoAPI = QueryStationInfoAPI.getInstance();
        }
        return mIQueryStationInfoAPI;
    }

    /**
     * The misspelled name INearbyStatoinAPI is used as it stands in both the interface and the
     * NearbyStatoinAPI class, so a search for the usual spelling will not find either.
     */
    public static synchronized INearbyStatoinAPI getINearbyStatoinAPI() {
        if (null == mINearbyStatoinAPI) {
            mINearbyStatoinAPI = NearbyStatoinAPI.getInstance();
        }
        return mINearbyStatoinAPI;
    }

    /**
     * Backed by SenderServiceAPIImpl, whose name adds an Impl suffix to the interface name.
     */
    public static synchronized ISenderServiceAPI getISenderServiceAPI() {
        if (null == mISenderServiceAPI) {
            mISenderServiceAPI = SenderServiceAPIImpl.getInstance();
        }
        return mISenderServiceAPI;
    }

    /**
     * Backed by FeedbackAPIImpl. This getter and getIHurryFeedback fill separate fields from
     * separate classes.
     */
    public static synchronized IFeedbackAPI getIFeedbackAPI() {
        if (null == mIFeedbackAPI) {
            mIFeedbackAPI = FeedbackAPIImpl.getInstance();
        }
        return mIFeedbackAPI;
    }

    /**
     * Returns the sender record list service, built once from SenderRecordAPIImpl.
     */
    public static synchronized ISenderRecordAPI getISenderRecordAPI() {
        if (null == mISenderRecordAPI) {
            mISenderRecordAPI = SenderRecordAPIImpl.getInstance();
        }
        return mISenderRecordAPI;
    }

    /**
     * Returns the sender record detail service from SenderRecordDetailAPIImpl. It is cached in its
     * own field, apart from the list service.
     */
    public static synchronized ISenderRecordDetailAPI getISenderRecordDetailAPI() {
        if (null == mISenderRecordDetailAPI) {
            mISenderRecordDetailAPI = SenderRecordDetailAPIImpl.getInstance();
        }
        return mISenderRecordDetailAPI;
    }

    /**
     * Returns the sender record cancel service from SenderRecordCancelAPIImpl, cached on first
     * use.
     */
    public static synchronized ISenderRecordCancelAPI getISenderRecordCancelAPI() {
        if (null == mISenderRecordCancelAPI) {
            mISenderRecordCancelAPI = SenderRecordCancelAPIImpl.getInstance();
        }
        return mISenderRecordCancelAPI;
    }

    /**
     * Returns the sender station search service, backed by SenderStationSearchAPIImpl.
     */
    public static synchronized ISenderStationSearchAPI getISenderStationSearchAPI() {
        if (null == mISenderStationSearchAPI) {
            mISenderStationSearchAPI = SenderStationSearchAPIImpl.getInstance();
        }
        return mISenderStationSearchAPI;
    }

    /**
     * Returns the service for sender orders listed by status, from SenderOrderListByStatusAPI.
     */
    public static synchronized ISenderOrderListByStatusAPI getISenderOrderListByStatusAPI() {
        if (null == mISenderOrderListByStatusAPI) {
            mISenderOrderListByStatusAPI = SenderOrderListByStatusAPI.getInstance();
        }
        return mISenderOrderListByStatusAPI;
    }

    /**
     * Binds the user address interface to the impl.mtop QueryUserAddressAPI, not to the local
     * implementation used by getIQueryLocalUserAddressAPI.
     */
    public static synchronized IQueryUserAddressAPI getIQueryUserAddressAPI() {
        if (null == mIQueryUserAddressAPI) {
            mIQueryUserAddressAPI = QueryUserAddressAPI.getInstance();
        }
        return mIQueryUserAddressAPI;
    }

    /**
     * Filled from SyncUserAddressAPI although the interface is spelled ISycUserAddressAPI. Rename
     * one without the other and the mapping here must change too.
     */
    public static synchronized ISycUserAddressAPI getISycUserAddressAPI() {
        if (null == mISycUserAddressAPI) {
            mISycUserAddressAPI = SyncUserAddressAPI.getInstance();
        }
        return mISycUserAddressAPI;
    }

    /**
     * The only address getter bound to an impl.local class, QueryUserAddressAPILocalImpl. Callers
     * wanting the impl.mtop address lookup should use getIQueryUserAddressAPI instead.
     */
    public static synchronized IQueryLocalUserAddressAPI getIQueryLocalUserAddressAPI() {
        if (null == mIQueryLocalUserAddressAPI) {
            mIQueryLocalUserAddressAPI = QueryUserAddressAPILocalImpl.getInstance();
        }
        return mIQueryLocalUserAddressAPI;
    }

    /**
     * Returns the station sender order creation service, filled from CreateStationSenderOrdAPI.
     */
    public static synchronized ICreateStationSenderOrdAPI getICreateStationSenderOrdAPI() {
        if (null == mICreateStationSenderOrdAPI) {
            mICreateStationSenderOrdAPI = CreateStationSenderOrdAPI.getInstance();
        }
        return mICreateStationSenderOrdAPI;
    }

    /**
     * Backed by LogisticTimeExpressServiceImpl, whose name drops the API suffix that the interface
     * carries.
     */
    public static synchronized ILogisticTimeExpressServiceAPI getILogisticTimeExpressServiceAPI(){
        if (null == mILogisticTimeExpressServiceAPI){
            mILogisticTimeExpressServiceAPI = LogisticTimeExpressServiceImpl.getInstance();
        }
        return mILogisticTimeExpressServiceAPI;
    }

    /**
     * Returns the user record service, backed by UserRecordAPIImpl.
     */
    public static synchronized IUserRecordAPI getIUserRecordAPI(){
        if (null == mIUserRecordAPI) {
            mIUserRecordAPI = UserRecordAPIImpl.getInstance();
        }
        return mIUserRecordAPI;
    }

    /**
     * The interface IHurryFeedback is backed by a class named HurryFeedbackAPI, so the names do
     * not match one to one.
     */
    public static synchronized IHurryFeedback getIHurryFeedback(){
        if (null == mIHurryFeedback) {
            mIHurryFeedback = HurryFeedbackAPI.getInstance();
        }
        return mIHurryFeedback;
    }

    /**
     * Returns the hurry-up detail query service from QueryHurryupDetailAPI, kept in its own field
     * apart from the hurry feedback one.
     */
    public static synchronized IQueryHurryupDetailAPI getIQueryHurryupDetailAPI(){
        if (null == mIQueryHurryupDetailAPI) {
            mIQueryHurryupDetailAPI = QueryHurryupDetailAPI.getInstance();
        }
        return mIQueryHurryupDetailAPI;
    }

    /**
     * Returns the station order sign service, created once from StationOrderSignAPI.
     */
    public static synchronized IStationOrderSignAPI getIStationOrderSignAPI() {
        if (null == mIStationOrderSignAPI) {
            mIStationOrderSignAPI = StationOrderSignAPI.getInstance();
        }
        return mIStationOrderSignAPI;
    }

    /**
     * Returns the cached service built from AlipayInfoAPI.getInstance() on first call.
     */
    public static synchronized IAlipayInfoAPI getIAlipayInfoAPI() {
        if (null == mIAlipayInfoAPI) {
            mIAlipayInfoAPI = AlipayInfoAPI.getInstance();
        }
        return mIAlipayInfoAPI;
    }

    /**
     * Binds IStationFavAPI to StationFavAPI from the impl package itself, neither impl.mtop nor
     * impl.local.
     */
    public static synchronized IStationFavAPI getIStationFavAPI() {
        if (null == mIStationFavAPI) {
            mIStationFavAPI = StationFavAPI.getInstance();
        }
        return mIStationFavAPI;
    }

    /**
     * IStationStoreAPI is bound to SenderStationFavAPI from impl.local. The class name does not
     * follow the interface name, so look here to find which implementation serves it.
     */
    public static synchronized IStationStoreAPI getIStationStoreAPI() {
        if (null == mIStationStoreAPI) {
            mIStationStoreAPI = SenderStationFavAPI.getInstance();
        }
        return mIStationStoreAPI;
    }

    /**
     * Returns the logistic evaluation service, backed by LogisticEvaluationAPI.
     */
    public static synchronized ILogisticEvaluationAPI getILogisticEvaluationAPI() {
        if (null == mILogisticEvaluationAPI) {
            mILogisticEvaluationAPI = LogisticEvaluationAPI.getInstance();
        }
        return mILogisticEvaluationAPI;
    }

    /**
     * Returns the share business object from the share package's ShareBusiness, created on first
     * call.
     */
    public static synchronized IShareBusiness getIShareBusiness() {
        if (null == mIShareBusiness) {
            mIShareBusiness = ShareBusiness.getInstance();
        }
        return mIShareBusiness;
    }

    /**
     * The version interface is backed by AppVersionAPIAtlasImpl. Changing this line alone switches
     * every caller that obtains the service through this getter.
     */
    public static synchronized IAppVersionAPI getIAppVersionAPI() {
        if (null == mIAppVersionAPI) {
            mIAppVersionAPI = AppVersionAPIAtlasImpl.getInstance();
        }
        return mIAppVersionAPI;
    }

    /**
     * Returns the reservation config service from ReservationConfigAPI.
     */
    public static synchronized IReservationConfigAPI getIReservationConfigAPI() {
        if (null == mIReservationConfigAPI) {
            mIReservationConfigAPI = ReservationConfigAPI.getInstance();
        }
        return mIReservationConfigAPI;
    }

    /**
     * Returns the partner info query service, kept apart from getIKuaidiPartnerAPI, which fills a
     * different field from a different class.
     */
    public static synchronized IQueryKuaidiPartnerInfoAPI getIQueryKuaidiPartnerInfoAPI() {
        if (null == mIQueryKuaidiPartnerInfoAPI) {
            mIQueryKuaidiPartnerInfoAPI = QueryKuaidiPartnerInfoAPI.getInstance();
        }
        return mIQueryKuaidiPartnerInfoAPI;
    }

    /**
     * The interface is spelled with a lowercase c after the I, while the backing class is
     * CreateSelfDoorSenderOrderByAppAPI.
     */
    public static synchronized IcreateSelfDoorSenderOrderByAppAPI getIcreateSelfDoorSenderOrderByAppAPI() {
        if (null == mIcreateSelfDoorSenderOrderByAppAPI) {
            mIcreateSelfDoorSenderOrderByAppAPI = CreateSelfDoorSenderOrderByAppAPI.getInstance();
        }
        return mIcreateSelfDoorSenderOrderByAppAPI;
    }

    /**
     * Returns the door sender order list service, created once from
     * QueryDoorSenderOrderListByAppAPI.
     */
    public static synchronized IQueryDoorSenderOrderListByAppAPI getIQueryDoorSenderOrderListByAppAPI() {
        if (null == mIQueryDoorSenderOrderListByAppAPI) {
            mIQueryDoorSenderOrderListByAppAPI = QueryDoorSenderOrderListByAppAPI.getInstance();
        }
        return mIQueryDoorSenderOrderListByAppAPI;
    }

    /**
     * Returns the sender complaint creation service from CreateSenderComplainAPI.
     */
    public static synchronized ICreateSenderComplainAPI getICreateSenderComplainAPI() {
        if (null == mICreateSenderComplainAPI) {
            mICreateSenderComplainAPI = CreateSenderComplainAPI.getInstance();
        }
        return mICreateSenderComplainAPI;
    }

    /**
     * Returns the sendable order service, backed by SendableOrderAPI.
     */
    public static synchronized ISendableOrderAPI getISendableOrderAPI(){
        if(null == mISendableOrderAPI){
            mISendableOrderAPI = SendableOrderAPI.getInstance();
        }
        return mISendableOrderAPI;
    }

    /**
     * Returns the sender-side address query from QueryUserAddressSenderAPI, cached apart from the
     * general user address service.
     */
    public static synchronized IQueryUserAddressSenderAPI getIQueryUserAddressSenderAPI(){
        if(null == mIQueryUserAddressSenderAPI){
            mIQueryUserAddressSenderAPI = QueryUserAddressSenderAPI.getInstance();
        }
        return mIQueryUserAddressSenderAPI;
    }

    /**
     * Returns the appeal creation service, built on first use from CreateAppealAPI.
     */
    public static synchronized ICreateAppealAPI getICreateAppealAPI(){
        if(null == mICreateAppealAPI){
            mICreateAppealAPI = CreateAppealAPI.getInstance();
        }
        return mICreateAppealAPI;
    }

    /**
     * Returns the complaint detail query from QueryComplainDetailAPI.
     */
    public static synchronized IQueryComplainDetailAPI getIQueryComplainDetailAPI(){
        if(null == mIQueryComplainDetailAPI){
            mIQueryComplainDetailAPI = QueryComplainDetailAPI.getInstance();
        }
        return mIQueryComplainDetailAPI;
    }

    /**
     * Returns the complaint service from ComplaintAPI, a separate cache from the sender and
     * fake-sign complaint services.
     */
    public static synchronized IComplaintAPI getIComplaintAPI(){
        if(null == mIComplaintAPI){
            mIComplaintAPI = ComplaintAPI.getInstance();
        }
        return mIComplaintAPI;
    }

    /**
     * Returns the recommend URL config service, filled from QueryRecommendUrlConfigAPI.
     */
    public static synchronized IQueryRecommendUrlConfigAPI getIQueryRecommendUrlConfigAPI(){
        if(null == mIQueryRecommendUrlConfigAPI){
            mIQueryRecommendUrlConfigAPI = QueryRecommendUrlConfigAPI.getInstance();
        }
        return mIQueryRecommendUrlConfigAPI;
    }

    /**
     * Returns the delivery time query service from QueryDeliveryTimeAPI.
     */
    public static synchronized IQueryDeliveryTimeAPI getIQueryDeliveryTimeAPI(){
        if(null == mIQueryDeliveryTimeAPI){
            mIQueryDeliveryTimeAPI = QueryDeliveryTimeAPI.getInstance();
        }
        return mIQueryDeliveryTimeAPI;
    }

    /**
     * Returns the fake-sign complaint service, backed by FakeSignComplainAPI.
     */
    public static synchronized IFakeSignComplainAPI getIFakeSignComplainAPI(){
        if(null == mIFakeSignComplainAPI){
            mIFakeSignComplainAPI = FakeSignComplainAPI.getInstance();
        }
        return mIFakeSignComplainAPI;
    }

    /**
     * Returns the lottery config service from LotteryConfigAPI.
     */
    public static synchronized ILotteryConfigAPI getILotteryConfigAPI(){
        if(null == mILotteryConfigAPI){
            mILotteryConfigAPI = LotteryConfigAPI.getInstance();
        }
        return mILotteryConfigAPI;
    }

    /**
     * Returns the service that queries packages by order code, from
     * QueryLogisticPackageByOrderCodeAPI.
     */
    public static synchronized IQueryLogisticPackageByOrderCodeAPI getIQueryLogisticPackageByOrderCodeAPI(){
        if(null == mIQueryLogisticPackageByOrderCodeAPI){
            mIQueryLogisticPackageByOrderCodeAPI = QueryLogisticPackageByOrderCodeAPI.getInstance();
        }
        return mIQueryLogisticPackageByOrderCodeAPI;
    }

    /**
     * Returns the partner service from KuaidiPartnerAPI. It is distinct from the partner info
     * query service.
     */
    public static synchronized IKuaidiPartnerAPI getIKuaidiPartnerAPI(){
        if(null == mIKuaidiPartnerAPI){
            mIKuaidiPartnerAPI = KuaidiPartnerAPI.getInstance();
        }
        return mIKuaidiPartnerAPI;
    }

    /**
     * Returns the batch import record query service, from BatchImportQueryRecordsAPI.
     */
    public static synchronized IBatchImportQueryRecordsAPI getIBatchImportQueryRecordsAPI(){
        if(null == mIBatchImportQueryRecordsAPI){
            mIBatchImportQueryRecordsAPI = BatchImportQueryRecordsAPI.getInstance();
        }
        return mIBatchImportQueryRecordsAPI;
    }

    /**
     * The package query interface is backed by QueryPackageServiceImpl, whose name says Service
     * where the interface says API.
     */
    public static synchronized IQueryPackageAPI getIQueryPackageAPI(){
        if(null == mIQueryPackageAPI){
            mIQueryPackageAPI = QueryPackageServiceImpl.getInstance();
        }
        return mIQueryPackageAPI;
    }

    /**
     * The interface name ends in ResponseAPI, while the backing class
     * QueryLogisticPackageByMailNoImpl has neither word.
     */
    public static synchronized IQueryLogisticPackageByMailNoResponseAPI getIQueryLogisticPackageByMailNoResponseAPI(){
        if(null == mIQueryLogisticPackageByMailNoResponseAPI){
            mIQueryLogisticPackageByMailNoResponseAPI = QueryLogisticPackageByMailNoImpl.getInstance();
        }
        return mIQueryLogisticPackageByMailNoResponseAPI;
    }

    /**
     * Returns the entrust order detail service from EntrustOrderDetailAPI.
     */
    public static synchronized IEntrustOrderDetailAPI getIEntrustOrderDetailAPI(){
        if(null == mIEntrustOrderDetailAPI){
            mIEntrustOrderDetailAPI = EntrustOrderDetailAPI.getInstance();
        }
        return mIEntrustOrderDetailAPI;
    }

    /**
     * Returns the crowd-source proxy order creation service, from CrowdSourceCreateProxyOrderAPI.
     */
    public static synchronized ICrowdSourceCreateProxyOrderAPI getICrowdSourceCreateProxyOrderAPI(){
        if(null == mICrowdSourceCreateProxyOrderAPI){
            mICrowdSourceCreateProxyOrderAPI = CrowdSourceCreateProxyOrderAPI.getInstance();
        }
        return mICrowdSourceCreateProxyOrderAPI;
    }

    /**
     * The interface is named IGetWaitForTakeOrdersAPI, but it is backed by WaitForTakeOrdersAPI,
     * without the Get.
     */
    public static synchronized IGetWaitForTakeOrdersAPI getIGetWaitForTakeOrdersAPI(){
        if(null == mIGetWaitForTakeOrdersAPI){
            mIGetWaitForTakeOrdersAPI = WaitForTakeOrdersAPI.getInstance();
        }
        return mIGetWaitForTakeOrdersAPI;
    }

    /**
     * Returns the take proxy order service from TakeProxyOrderAPI.
     */
    public static synchronized ITakeProxyOrderAPI getITakeProxyOrderAPI(){
        if(null == mITakeProxyOrderAPI){
            mITakeProxyOrderAPI = TakeProxyOrderAPI.getInstance();
        }
        return mITakeProxyOrderAPI;
    }

    /**
     * Returns the working order info service from GetWorkingOrderInfoAPI. It is cached apart from
     * the working list service in getIWorkingListGetOrderAPI.
     */
    public static synchronized IGetWorkingOrderInfoAPI getIGetWorkingOrderInfoAPI(){
        if(null == mIGetWorkingOrderInfoAPI){
            mIGetWorkingOrderInfoAPI = GetWorkingOrderInfoAPI.getInstance();
        }
        return mIGetWorkingOrderInfoAPI;
    }

    /**
     * Returns the proxy order cancel service, created once from CancelProxyOrderAPI.
     */
    public static synchronized ICancelProxyOrderAPI getICancelProxyOrderAPI(){
        if(null == mICancelProxyOrderAPI){
            mICancelProxyOrderAPI = CancelProxyOrderAPI.getInstance();
        }
        return mICancelProxyOrderAPI;
    }

    /**
     * Returns the queue-up authority service from GetUserQueueUpAuthorityAPI.
     */
    public static synchronized IGetUserQueueUpAuthorityAPI getIGetUserQueueUpAuthorityAPI(){
        if(null == mIGetUserQueueUpAuthorityAPI){
            mIGetUserQueueUpAuthorityAPI = GetUserQueueUpAuthorityAPI.getInstance();
        }
        return mIGetUserQueueUpAuthorityAPI;
    }

    /**
     * Returns the show-dialog info service, backed by GetShowDialogInfoAPI.
     */
    public static synchronized IGetShowDialogInfoAPI getIGetShowDialogInfoAPI(){
        if(null == mIGetShowDialogInfoAPI){
            mIGetShowDialogInfoAPI = GetShowDialogInfoAPI.getInstance();
        }
        return mIGetShowDialogInfoAPI;
    }

    /**
     * Returns the lined-up count service from LinedUpTakeNumberGetCountAPI.
     */
    public static synchronized ILinedUpTakeNumberGetCountAPI getILinedUpTakeNumberGetCountAPI(){
        if(null == mILinedUpTakeNumberGetCountAPI){
            mILinedUpTakeNumberGetCountAPI = LinedUpTakeNumberGetCountAPI.getInstance();
        }
        return mILinedUpTakeNumberGetCountAPI;
    }

    /**
     * The interface spells LInedUp with a capital I, while LinedUpTakeNumberUserInQueueAPI does
     * not. Both spellings must stay as they are for this mapping to compile.
     */
    public static synchronized ILInedUpTakeNumberUserInQueueAPI getILInedUpTakeNumberUserInQueueAPI(){
        if(null == mILInedUpTakeNumberUserInQueueAPI){
            mILInedUpTakeNumberUserInQueueAPI = LinedUpTakeNumberUserInQueueAPI.getInstance();
        }
        return mILInedUpTakeNumberUserInQueueAPI;
    }

    /**
     * Backed by LinedUpTakeNumberQueryStationsAPIImpl, the only lined-up service here whose class
     * carries an Impl suffix.
     */
    public static synchronized ILinedUpTakeNumberQueryStationsAPI getILinedUpTakeNumberQueryStationsAPI(){
        if(null == mILinedUpTakeNumberQueryStationsAPI){
            mILinedUpTakeNumberQueryStationsAPI = LinedUpTakeNumberQueryStationsAPIImpl.getInstance();
        }
        return mILinedUpTakeNumberQueryStationsAPI;
    }

    /**
     * Returns the delivery pick save service from DeliveryPickSaveAPI.
     */
    public static synchronized IDeliveryPickSaveAPI getIDeliveryPickSaveAPI(){
        if(null == mIDeliveryPickSaveAPI){
            mIDeliveryPickSaveAPI = DeliveryPickSaveAPI.getInstance();
        }
        return mIDeliveryPickSaveAPI;
    }

    /**
     * Returns the QR code verify service for the lined-up flow, from
     * LinedUpTakeNumberVerifyQRCodeAPI.
     */
    public static synchronized ILinedUpTakeNumberVerifyQRCodeAPI getILinedUpTakeNumberVerifyQRCodeAPI(){
        if(null == mILinedUpTakeNumberVerifyQRCodeAPI){
            mILinedUpTakeNumberVerifyQRCodeAPI = LinedUpTakeNumberVerifyQRCodeAPI.getInstance();
        }
        return mILinedUpTakeNumberVerifyQRCodeAPI;
    }

    /**
     * Returns the address delete service from DeleteUserAddressAPI.
     */
    public static synchronized IDeleteUserAddressAPI getIDeleteUserAddressAPI(){
        if(null == mIDeleteUserAddressAPI){
            mIDeleteUserAddressAPI = DeleteUserAddressAPI.getInstance();
        }
        return mIDeleteUserAddressAPI;
    }

    /**
     * Returns the address add service, created on first call from AddUserAddressAPI.
     */
    public static synchronized IAddUserAddressAPI getIAddUserAddressAPI(){
        if(null == mIAddUserAddressAPI){
            mIAddUserAddressAPI = AddUserAddressAPI.getInstance();
        }
        return mIAddUserAddressAPI;
    }

    /**
     * Returns the address edit service from EditUserAddressAPI.
     */
    public static synchronized IEditUserAddressAPI getIEditUserAddressAPI(){
        if(null == mIEditUserAddressAPI){
            mIEditUserAddressAPI = EditUserAddressAPI.getInstance();
        }
        return mIEditUserAddressAPI;
    }

    /**
     * Returns the address format service from FormatAddressAPI.
     */
    public static synchronized IFormatAddressAPI getIFormatAddressAPI(){
        if(null == mIFormatAddressAPI){
            mIFormatAddressAPI = FormatAddressAPI.getInstance();
        }
        return mIFormatAddressAPI;
    }

    /**
     * Returns the address query service from CNQueryAddressAPI, cached separately from the other
     * address services.
     */
    public static synchronized ICNQueryAddressAPI getICNQueryAddressAPI(){
        if (null == mICNQueryAddressAPI) {
            mICNQueryAddressAPI = CNQueryAddressAPI.getInstance();
        }
        return mICNQueryAddressAPI;
    }

    /**
     * Returns the user picture URL upload service, backed by UploadUserPicURLApi.
     */
    public static synchronized IUploadUserPicURLApi getIUploadUserPicURLApi(){
        if (null == mIUploadUserPicURLApi) {
            mIUploadUserPicURLApi = UploadUserPicURLApi.getInstance();
        }
        return mIUploadUserPicURLApi;
    }

    /**
     * Returns the crowd-source latest evaluation query, from CrowdSourceGetLatestEvaluateInfoAPI.
     */
    public static synchronized ICrowdSourceGetLatestEvaluateInfoAPI getICrowdSourceGetLatestEvaluateInfoAPI(){
        if (null == mICrowdSourceGetLatestEvaluateInfoAPI) {
            mICrowdSourceGetLatestEvaluateInfoAPI = CrowdSourceGetLatestEvaluateInfoAPI.getInstance();
        }
        return mICrowdSourceGetLatestEvaluateInfoAPI;
    }

    /**
     * Returns the crowd-source evaluation commit service, from CrowdSourceCommitEvaluateInfoAPI.
     */
    public static synchronized ICrowdSourceCommitEvaluateInfoAPI getICrowdSourceCommitEvaluateInfoAPI(){
        if (null == mICrowdSourceCommitEvaluateInfoAPI) {
            mICrowdSourceCommitEvaluateInfoAPI = CrowdSourceCommitEvaluateInfoAPI.getInstance();
        }
        return mICrowdSourceCommitEvaluateInfoAPI;
    }

    /**
     * Returns the entrust evaluation detail service, backed by GetEvaluateIntrustDetailAPI.
     */
    public static synchronized IGetEvaluateIntrustDetailAPI getIGetEvaluateIntrustDetailAPI(){
        if (null == mIGetEvaluateIntrustDetailAPI) {
            mIGetEvaluateIntrustDetailAPI = GetEvaluateIntrustDetailAPI.getInstance();
        }
        return mIGetEvaluateIntrustDetailAPI;
    }

    /**
     * Returns the proxy order arrival confirm service from ConfirmArrivedProxyOrderAPI.
     */
    public static synchronized IConfirmArrivedProxyOrderAPI getIConfirmArrivedProxyOrderAPI(){
        if (null == mIConfirmArrivedProxyOrderAPI) {
            mIConfirmArrivedProxyOrderAPI = ConfirmArrivedProxyOrderAPI.getInstance();
        }
        return mIConfirmArrivedProxyOrderAPI;
    }

    /**
     * Returns the registered info service from GetRegisteredInfoAPI.
     */
    public static synchronized IGetRegisteredInfoAPI getIGetRegisteredInfoAPI(){
        if(null == mIGetRegisteredInfoAPI){
            mIGetRegisteredInfoAPI = GetRegisteredInfoAPI.getInstance();
        }
        return mIGetRegisteredInfoAPI;
    }

    /**
     * Returns the crowd-source tab service, from ShowCrowdSourceTabAPI.
     */
    public static synchronized IShowCrowdSourceTabAPI getIShowCrowdSourceTabAPI(){
        if(null == mIShowCrowdSourceTabAPI){
            mIShowCrowdSourceTabAPI = ShowCrowdSourceTabAPI.getInstance();
        }
        return mIShowCrowdSourceTabAPI;
    }

    /**
     * Returns the nearby postman service from NearbyPostmanAPI, kept apart from the nearby postman
     * config service.
     */
    public static synchronized INearbyPostmanAPI getINearbyPostmanAPI(){
        if(null == mINearbyPostmanAPI){
            mINearbyPostmanAPI = NearbyPostmanAPI.getInstance();
        }
        return mINearbyPostmanAPI;
    }

    /**
     * Returns the user binding info query from QueryUserBindingInfoAPI.
     */
    public static synchronized IQueryUserBindingInfoAPI getIQueryUserBindingInfoAPI() {
        if (null == mIQueryUserBindingInfoAPI) {
            mIQueryUserBindingInfoAPI = QueryUserBindingInfoAPI.getInstance();
        }
        return mIQueryUserBindingInfoAPI;
    }

    /**
     * Returns the SMS check code service, created once from SendSmsCheckCodeAPI.
     */
    public static synchronized ISendSmsCheckCodeAPI getISendSmsCheckCodeAPI() {
        if (null == mISendSmsCheckCodeAPI) {
            mISendSmsCheckCodeAPI = SendSmsCheckCodeAPI.getInstance();
        }
        return mISendSmsCheckCodeAPI;
    }

    /**
     * Returns the mobile binding service from UserMobileBindingAPI.
     */
    public static synchronized IUserMobileBindingAPI getIUserMobileBindingAPI() {
        if (null == mIUserMobileBindingAPI) {
            mIUserMobileBindingAPI = UserMobileBindingAPI.getInstance();
        }
        return mIUserMobileBindingAPI;
    }

    /**
     * Returns the working list order service, backed by WorkingListGetOrderAPI.
     */
    public static synchronized IWorkingListGetOrderAPI getIWorkingListGetOrderAPI() {
        if (null == mIWorkingListGetOrderAPI) {
            mIWorkingListGetOrderAPI = WorkingListGetOrderAPI.getInstance();
        }
        return mIWorkingListGetOrderAPI;
    }

    /**
     * Binds the POI list interface to QueryPOIInfoListAPI from the postman data package rather
     * than mvp.model.impl.
     */
    public static synchronized IQueryPOIInfoListAPI getIQueryPOIInfoListAPI() {
        if (null == mIQueryPOIInfoListAPI) {
            mIQueryPOIInfoListAPI = QueryPOIInfoListAPI.getInstance();
        }
        return mIQueryPOIInfoListAPI;
    }

    /**
     * Returns the active icon query service from QueryActiveIconAPI.
     */
    public static synchronized IQueryActiveIconAPI getIQueryActiveIconAPI() {
        if (null == mIQueryActiveIconAPI) {
            mIQueryActiveIconAPI = QueryActiveIconAPI.getInstance();
        }
        return mIQueryActiveIconAPI;
    }

    public static synchronized ICheckIfSchoolUserApi getCheckIfSchoolUserApi() {
        if (null == mICheckIfSchoolUserApi) {
            mICheckIfSchoolUserApi = CheckIfSchoolUserApi.getInstance();
        }
        return mICheckIfSchoolUserApi;
    }

    /**
     * Returns the nearby postman config service from QueryNearbyPostmanConfigAPI, separate from
     * getINearbyPostmanAPI.
     */
    public static synchronized IQueryNearbyPostmanConfigAPI getIQueryNearbyPostmanConfigAPI() {
        if (null == mIQueryNearbyPostmanConfigAPI) {
            mIQueryNearbyPostmanConfigAPI = QueryNearbyPostmanConfigAPI.getInstance();
        }
        return mIQueryNearbyPostmanConfigAPI;
    }

    /**
     * Binds the message center interface to MessageCenterApi from the acds business package,
     * created and cached on first call under the shared class lock.
     */
    public static synchronized IMessageCenterApi getIMessageCenterApi() {
        if (null == mIMessageCenterApi) {
            mIMessageCenterApi = MessageCenterApi.getInstance();
        }
        return mIMessageCenterApi;
    }
}
