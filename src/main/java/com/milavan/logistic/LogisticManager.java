/*
 * Wires the logistic detail module into the host app at startup. init points the shared detail URL
 * at the app's own route, fills two registries with interface-to-implementation pairs, and then
 * hooks an open-URL event handler into the logistic detail DX manager. CNServiceManager receives
 * the general platform services, and CNBusinessManager receives the page-level listeners and
 * business hooks. Both registries are keyed by the fully qualified interface name and given the
 * implementation's class name as a string, not an instance. All state lives in those singletons
 * and the static URL field, and init is the only public entry point.
 */
package com.milavan.logistic;

import android.support.annotation.Keep;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.component.ComponentAction;
import com.taobao.cainiao.JSBridgeService;
import com.taobao.cainiao.logistic.business.BannerSdkBusinessImpl;
import com.taobao.cainiao.logistic.business.LogisticDetailNewRecommendBusinessImpl;
import com.taobao.cainiao.dynamic_logistic.service.DebugService;
import com.taobao.cainiao.dynamic_logistic.service.NewLogisticUIViewBusiness;
import com.taobao.milavan.logistic.constant.LogisticDetailConstants;
import com.taobao.cainiao.logistic.util.LogisticDetailDxManager;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.DeviceService;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.LocationService;
import com.taobao.cainiao.service.LogisticDetailAppMonitorService;
import com.taobao.cainiao.service.LogisticDetailLifecycleService;
import com.taobao.cainiao.service.LottieService;
import com.taobao.cainiao.service.OrangeService;
import com.taobao.cainiao.service.RouterService;
import com.taobao.cainiao.service.RuntimeService;
import com.taobao.cainiao.service.ShareService;
import com.taobao.cainiao.service.TLogService;
import com.taobao.cainiao.service.business.LogisticDetailAddToPackageListBusiness;
import com.taobao.cainiao.service.business.LogisticDetailAdvertiseReportBusiness;
import com.taobao.cainiao.service.business.LogisticDetailCardRelayPanelViewListener;
import com.taobao.cainiao.service.business.LogisticDetailCommonUIBusiness;
import com.taobao.cainiao.service.business.LogisticDetailFeedsListAdapterListener;
import com.taobao.cainiao.service.business.LogisticDetailFeedsViewListener;
import com.taobao.cainiao.service.business.LogisticDetailGoodsViewListener;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;
import com.taobao.cainiao.service.business.LogisticGoodHeaderListener;
import com.taobao.cainiao.service.business.LogisticItemPicViewListener;
import com.taobao.cainiao.service.business.LogisticMoreItemListener;
import com.taobao.cainiao.service.business.LogisticDetailBannerSDKBusiness;
import com.taobao.cainiao.service.impl.AdvertisementServiceImpl;
import com.taobao.cainiao.service.impl.DeviceServiceImpl;
import com.taobao.cainiao.service.impl.EnvironmentServiceImpl;
import com.taobao.cainiao.service.impl.FrescoImpl;
import com.taobao.cainiao.service.impl.JSBridgeServiceImpl;
import com.taobao.cainiao.service.impl.LocationImpl;
import com.taobao.cainiao.service.impl.LottieServiceImpl;
import com.taobao.cainiao.service.impl.OrangeConfigImpl;
import com.taobao.cainiao.service.impl.RouterImpl;
import com.taobao.cainiao.service.impl.RuntimeServiceImpl;
import com.taobao.cainiao.service.impl.ShareImpl;
import com.taobao.cainiao.service.impl.TLogServiceImpl;
import com.taobao.cainiao.service.impl.business.LogisticDetailAddToPackageListBusinessImpl;
import com.taobao.cainiao.service.impl.business.LogisticDetailAdvertiseReportBusinessImpl;
import com.taobao.cainiao.service.impl.business.LogisticDetailAppMonitorServiceImpl;
import com.taobao.cainiao.service.impl.business.LogisticDetailCardRelayPanelViewListenerImpl;
import com.taobao.cainiao.service.impl.business.LogisticDetailCommonUIBusinessImpl;
import com.taobao.cainiao.service.impl.business.LogisticDetailFeedsListAdapterListenerImpl;
import com.taobao.cainiao.service.impl.business.LogisticDetailFeedsViewListenerImpl;
import com.taobao.cainiao.service.impl.business.LogisticDetailGoodsViewListenerImpl;
import com.taobao.cainiao.service.impl.business.LogisticDetailGuoguoBusinessImpl;
import com.taobao.cainiao.service.impl.business.LogisticDetailLifecycleServiceImpl;
import com.taobao.cainiao.service.impl.business.LogisticDetailViewBusinessImpl;
import com.taobao.cainiao.service.impl.business.LogisticGoodHeaderViewListenerImpl;
import com.taobao.cainiao.service.impl.business.LogisticItemPicViewListenerImpl;
import com.taobao.cainiao.service.impl.business.LogisticMoreItemListenerImpl;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.milavan.service.CoreBizMonitorService;

import unnamed.CoreBizMonitorServiceImpl;
import unnamed.DebugServiceImpl;

/**
 * Keep stops code shrinking from removing or renaming the class, so it stays reachable by its
 * name.
 */
@Keep
public class LogisticManager {

    /**
     * Runs four steps in a fixed order: URL, services, business hooks, then DX handler. Nothing
     * records that it has run, so a second call runs every step again.
     */
    @Keep
    public static void init() {
        // Overwrites the shared static URL constant before any registration happens, so any later
        // reader of LogisticDetailConstants.URL_LOGISTIC_DETAIL_DETAIL sees this app's route
        // rather than whatever the field held before.
        LogisticDetailConstants.URL_LOGISTIC_DETAIL_DETAIL = "guoguo://go/logistic";
        registerServiceImpl();
        registerBusinessImpl();
        initDx();
    }

    /**
     * Each call pairs Interface.class.getName() with Impl.class.getName(), so renaming or moving
     * either class changes the strings used as key and value. Only names are passed here, so this
     * method constructs no implementation.
     */
    private static void registerServiceImpl() {
        CNServiceManager.getInstance().registerService(ImageLoadService.class.getName(),FrescoImpl.class.getName());
        CNServiceManager.getInstance().registerService(RouterService.class.getName(), RouterImpl.class.getName());
        CNServiceManager.getInstance().registerService(OrangeService.class.getName(),OrangeConfigImpl.class.getName());
        CNServiceManager.getInstance().registerService(ShareService.class.getName(), ShareImpl.class.getName());
        CNServiceManager.getInstance().registerService(LocationService.class.getName(), LocationImpl.class.getName());
        CNServiceManager.getInstance().registerService(EnvironmentService.class.getName(),EnvironmentServiceImpl.class.getName());
        CNServiceManager.getInstance().registerService(DeviceService.class.getName(), DeviceServiceImpl.class.getName());
        CNServiceManager.getInstance().registerService(AdvertisementService.class.getName(), AdvertisementServiceImpl.class.getName());
        // Although it is named as a business type, this pair goes to CNServiceManager like the
        // entries around it, and not to the business registry filled below.
        CNServiceManager.getInstance().registerService(LogisticDetailAdvertiseReportBusiness.class.getName(), LogisticDetailAdvertiseReportBusinessImpl.class.getName());
        CNServiceManager.getInstance().registerService(LottieService.class.getName(), LottieServiceImpl.class.getName());
        CNServiceManager.getInstance().registerService(LogisticDetailLifecycleService.class.getName(), LogisticDetailLifecycleServiceImpl.class.getName());
        CNServiceManager.getInstance().registerService(LogisticDetailAppMonitorService.class.getName(), LogisticDetailAppMonitorServiceImpl.class.getName());
        CNServiceManager.getInstance().registerService(TLogService.class.getName(), TLogServiceImpl.class.getName());
        CNServiceManager.getInstance().registerService(JSBridgeService.class.getName(), JSBridgeServiceImpl.class.getName());
        CNServiceManager.getInstance().registerService(RuntimeService.class.getName(), RuntimeServiceImpl.class.getName());
        // CoreBizMonitorServiceImpl and DebugServiceImpl come from the unnamed package imported
        // above, unlike the other implementations here.
        CNServiceManager.getInstance().registerService(CoreBizMonitorService.class.getName(), CoreBizMonitorServiceImpl.class.getName());
        CNServiceManager.getInstance().registerService(DebugService.class.getName(), DebugServiceImpl.class.getName());
    }

    /**
     * Registers the detail page's view listeners and business hooks with CNBusinessManager, using
     * the same name-string form as the services.
     */
    private static void registerBusinessImpl() {
        CNBusinessManager.getInstance().registerService(LogisticDetailCardRelayPanelViewListener.class.getName(), LogisticDetailCardRelayPanelViewListenerImpl.class.getName());
        CNBusinessManager.getInstance().registerService(LogisticDetailFeedsListAdapterListener.class.getName(), LogisticDetailFeedsListAdapterListenerImpl.class.getName());
        CNBusinessManager.getInstance().registerService(LogisticDetailFeedsViewListener.class.getName(), LogisticDetailFeedsViewListenerImpl.class.getName());
        CNBusinessManager.getInstance().registerService(LogisticDetailGoodsViewListener.class.getName(), LogisticDetailGoodsViewListenerImpl.class.getName());
        // Interface and implementation names need not mirror each other: here
        // LogisticGoodHeaderListener maps to LogisticGoodHeaderViewListenerImpl.
        CNBusinessManager.getInstance().registerService(LogisticGoodHeaderListener.class.getName(), LogisticGoodHeaderViewListenerImpl.class.getName());
        CNBusinessManager.getInstance().registerService(LogisticItemPicViewListener.class.getName(), LogisticItemPicViewListenerImpl.class.getName());
        CNBusinessManager.getInstance().registerService(LogisticMoreItemListener.class.getName(), LogisticMoreItemListenerImpl.class.getName());
        CNBusinessManager.getInstance().registerService(LogisticDetailGuoguoBusiness.class.getName(), LogisticDetailGuoguoBusinessImpl.class.getName());
        CNBusinessManager.getInstance().registerService(LogisticDetailCommonUIBusiness.class.getName(), LogisticDetailCommonUIBusinessImpl.class.getName());
        // The recommend interface is bound to the new recommendation implementation from the
        // logistic business package, not from the service impl package.
        CNBusinessManager.getInstance().registerService(LogisticDetailRecommendBusiness.class.getName(), LogisticDetailNewRecommendBusinessImpl.class.getName());
        CNBusinessManager.getInstance().registerService(LogisticDetailAddToPackageListBusiness.class.getName(), LogisticDetailAddToPackageListBusinessImpl.class.getName());
        // NewLogisticUIViewBusiness is served by LogisticDetailViewBusinessImpl.
        CNBusinessManager.getInstance().registerService(NewLogisticUIViewBusiness.class.getName(), LogisticDetailViewBusinessImpl.class.getName());
        CNBusinessManager.getInstance().registerService(LogisticDetailBannerSDKBusiness.class.getName(), BannerSdkBusinessImpl.class.getName());
    }

    /**
     * Looks up an open-URL handler from the home page component and attaches it to the logistic
     * detail DX manager under the event name ggOpenUrl.
     */
    private static void initDx() {
        // The return value is discarded, so the call only makes sure the singleton exists before
        // the handler is added.
        LogisticDetailDxManager.getInstance();
        // Builds a component action addressed to HomePageComponent with the action name
        // getDXGGOpenUrlEvent.
        ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                .setActionName("getDXGGOpenUrlEvent").build();
        // The builder may yield null. In that case no handler is attached and init still
        // completes.
        if(null != componentAction){
            // Runs the action and takes its unkeyed data item as the listener. The cast throws
            // ClassCastException if that item is some other type.
            CNDxManager.DXEventListener dxEventListener = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
            // The listener is added under the name ggOpenUrl on the same shared instance touched
            // at the start of this method.
            LogisticDetailDxManager.getInstance().addEventHandler("ggOpenUrl",dxEventListener);
        }
    }
}
