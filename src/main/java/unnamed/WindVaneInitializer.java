/*
 * Prepares the WindVane web container for the app and exposes native features to web pages through
 * JavaScript bridge plugins. init first picks the SDK environment from the app's stage, then fills
 * a WVAppParams object with device, key and version values. It then starts debug support and the
 * SDK with those values, and finally registers a long run of plugins under the names pages call.
 * Nothing is kept on the instance; everything happens in one pass. Many plugin names match the
 * module names WeexInitializer registers, so one name works in both containers.
 */
package unnamed;

import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.extra.jsbridge.WVACCS;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.util.PhoneInfo;

import com.milavan.android.cnweexsdk.windvane.CNWXCommonActionsheet;
import com.milavan.android.cnweexsdk.windvane.CNWXCommonAlipay;
import com.milavan.android.cnweexsdk.windvane.CNWXCommonKeyValueStorage;
import com.milavan.android.cnweexsdk.windvane.CNWXCommonLocation;
import com.milavan.android.cnweexsdk.windvane.CNWXCommonPhoneCapability;
import com.milavan.android.cnweexsdk.windvane.CNWXCommonToast;
import com.milavan.android.cnweexsdk.windvane.CNWXMtopRequestForWindVane;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.windvane.CNACCSUtils;
import com.milavan.wireless.components.hybrid.windvane.CNAddressBookUtils;
import com.milavan.wireless.components.hybrid.windvane.CNAlertViewUtils;
import com.milavan.wireless.components.hybrid.windvane.CNAlipay;
import com.milavan.wireless.components.hybrid.windvane.CNBasicUIUtils;
import com.milavan.wireless.components.hybrid.windvane.CNCityPickerUtils;
import com.milavan.wireless.components.hybrid.windvane.CNCouponsDetail;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAppMonitorUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCache;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCallAndSMSUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCaptureView;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGGoSchoolCourierUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGMailAnnotationUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGMailCompanySelectUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGMailMapUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGRealPersonAuditUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGScannerUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGShareBoardUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLoading;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLocation;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLogUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLoginUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridMap;
import com.milavan.wireless.components.hybrid.windvane.CNHybridNotificationCenterUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridOpenIDUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridPackageDetailUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridPasteBoardUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridPushNotifPermissionAlertUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridScannerUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridScreenCaptureUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridSearchMailUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridStateBarManagerUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridStation;
import com.milavan.wireless.components.hybrid.windvane.CNHybridWebView;
import com.milavan.wireless.components.hybrid.windvane.CNNativeDetectorUtils;
import com.milavan.wireless.components.hybrid.windvane.CNNavigationBarJsPlugin;
import com.milavan.wireless.components.hybrid.windvane.CNNavigatorUtils;
import com.milavan.wireless.components.hybrid.windvane.CNPersonalCourier;
import com.milavan.wireless.components.hybrid.windvane.CNPicTakePackageUtils;
import com.milavan.wireless.components.hybrid.windvane.CNPickerViewUtils;
import com.milavan.wireless.components.hybrid.windvane.CNSharedUtils;
import com.milavan.wireless.components.hybrid.windvane.CNWVCameraUtil;
import com.milavan.wireless.components.hybrid.windvane.CNWXCommonTopBar;
import com.milavan.wireless.components.hybrid.windvane.WVHybridDoradoPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridGGOrangePlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridOneKeyOpenBoxPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridPegasusPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridThirdPackageImportPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridTryOpenUrl;
import com.milavan.wireless.components.hybrid.windvane.WVHybridUserTrackPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVNativeUtils;
import com.milavan.wireless.components.hybrid.windvane.WVOpenAddressBook;
import com.milavan.wireless.components.hybrid.windvane.WindVaneSDKForDefault;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;

/**
 * Keeps no fields; init reads everything it needs from the application singleton and utility
 * classes on each call.
 */
public class WindVaneInitializer implements InitTask {

    /**
     * Steps run in this order: environment, parameters, debug setup, SDK start, then plugins. Two
     * registry setup calls sit partway through the plugin list.
     */
    @Override
    public void init(String tag) {
        // The application singleton is fetched once and reused for the device lookups, the version
        // lookup and the SDK start.
        MilavanApplication application = MilavanApplication.getInstance();

        /*
         * SDK运行环境设置:
         * 按应用的 Stage 映射到 EnvEnum
         */
        final Stage stage = MilavanApplication.getInstance().getStage();
        // Maps stage to environment: TEST gives DAILY, PRE gives PRE, and ONLINE or any other
        // value gives ONLINE. A null stage also gives ONLINE without throwing, because each test
        // is a reference comparison against a constant.
        WindVaneSDK.setEnvMode(Stage.TEST == stage ? EnvEnum.DAILY : Stage.PRE == stage ?
                EnvEnum.PRE : Stage.ONLINE == stage ? EnvEnum.ONLINE : EnvEnum.ONLINE);
        /*
         * SDK初始化参数
         */
        WVAppParams appParams = new WVAppParams();

        // The device identifier lookups sit in their own try. If one fails, the exception is
        // printed and skipped, that field keeps whatever the new params object holds, and the rest
        // of setup still runs.
        try {
            appParams.imei = PhoneInfo.getImei(application);
            // If the imei lookup succeeds and this one throws, imei keeps its value and only imsi
            // stays unset.
            appParams.imsi = PhoneInfo.getImsi(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The app key comes from the same stage used for the environment above, so the key and
        // environment are chosen together.
        appParams.appKey = AppUtils.getAppkey(stage);
        appParams.ttid = AppUtils.getTTID(application);
        // A fixed tag, the same on every stage and device.
        appParams.appTag = "CN";
        appParams.appVersion = AppUtils.getAppVerName(application);

        // A two-slot array holding two fixed strings in this order. It is attached to the params
        // whole, and the strings are passed on as they stand.
        String[] strings = new String[2];
        strings[0] = "KLb9+S07Xx9Dig4kMjdyjgo5iSf285pbORfb/vnttqjPRjYXgpHsFE+Z07k4JLBb2ql1kkjSFEZ0yj3nUUgs/w==";
        strings[1] = "gx7HIB7OpzqbRLrSKjbb7yyQdH4yYFAeU/J3eFHfTH9e51SSBpfseOnl7y7MgScXyS46iifQq3di+VelEzXpeg==";
        appParams.ucsdkappkeySec = strings;

        // Debug support is initialized before the SDK itself is started on the next call.
        WVDebug.init();

        // Starts the SDK with the application and the params filled in above; the second and third
        // arguments are passed as null and 0. Every params field is assigned before this call.
        WindVaneSDKForDefault.init(application, null, 0, appParams);


        //初始化插件
        WVPluginManager.registerPlugin("CNSharedUtils", CNSharedUtils.class, true);

        // This registration and its neighbours through CNHybridMap pass true as a third argument.
        // From the NavigationPlugin registration onward, the two-argument form is used.
        WVPluginManager.registerPlugin("CNBasicUIUtils", CNBasicUIUtils.class, true);


        /*
                电话网页接入插件
         */
        WVPluginManager.registerPlugin("CNHybridCallAndSMS", CNHybridCallAndSMSUtils.class, true);


        /*
        网页包裹详情插件
         */
        WVPluginManager.registerPlugin("CNHybridPackageDetail", CNHybridPackageDetailUtils.class, true);


        /*
        菜鸟驿站网页插件
         */
        WVPluginManager.registerPlugin("CNHybridStation", CNHybridStation.class, true);


        WVPluginManager.registerPlugin("CNHybridWebView", CNHybridWebView.class, true);
        WVPluginManager.registerPlugin("CNWVCamera", CNWVCameraUtil.class, true);
        WVPluginManager.registerPlugin("CNHybridLoading",CNHybridLoading.class,true);
        WVPluginManager.registerPlugin("CNHybridLocation", CNHybridLocation.class, true);
        WVPluginManager.registerPlugin("CNHybridCache", CNHybridCache.class, true);
        WVPluginManager.registerPlugin("CNPersonalCourier", CNPersonalCourier.class, true);
        WVPluginManager.registerPlugin("CNHybridMap", CNHybridMap.class, true);
        // Plugins are reached by their string names, so the names in this list are what pages
        // depend on. The class behind a name can change without touching any page.
        WVPluginManager.registerPlugin("MilavanStation", NavigationPlugin.class);
        WVPluginManager.registerPlugin("MilavanNativeNaviRightBtn", CNNavigationBarJsPlugin.class);

        WVPluginManager.registerPlugin("WVOpenAddressBook", WVOpenAddressBook.class);


        WVPluginManager.registerPlugin("CNCouponsDetail", CNCouponsDetail.class);
        // WVACCS comes from the SDK's own extra package rather than the app's classes, but it is
        // registered the same way.
        WVPluginManager.registerPlugin("WVACCS", WVACCS.class);
        WVPluginManager.registerPlugin("CNAlipay", CNAlipay.class);
        // CNHybridAliPay and the CNAlipay name above are backed by different classes, so pages
        // using either name reach a different implementation.
        WVPluginManager.registerPlugin("CNHybridAliPay", CNWXCommonAlipay.class);
        WVPluginManager.registerPlugin("CNHybridKeyValueStorage", CNWXCommonKeyValueStorage.class);
        WVPluginManager.registerPlugin("CNHybridToast", CNWXCommonToast.class);
        WVPluginManager.registerPlugin("CNHybridActionsheet", CNWXCommonActionsheet.class);
        WVPluginManager.registerPlugin("CNHybridLoading", CNHybridLoading.class);
        // Several names in this block, including this one and CNHybridNetRequest, are backed by
        // classes from the imported cnweexsdk windvane package.
        WVPluginManager.registerPlugin("CNHybridLocationService", CNWXCommonLocation.class);
        WVPluginManager.registerPlugin("CNHybridNetRequest", CNWXMtopRequestForWindVane.class);
        // 登录服务
        WVPluginManager.registerPlugin("CNHybridLogin", CNHybridLoginUtils.class);
        WVPluginManager.registerPlugin("CNHybridNavigationBar", CNWXCommonTopBar.class);
        WVPluginManager.registerPlugin("CNHybridPhoneService", CNWXCommonPhoneCapability.class);

        // 获取Hybrid里面的Orange配置插件
        WVPluginManager.registerPlugin("CNHHybridConfigCenter", WVHybridGGOrangePlugin.class);
        // This string, "Milavan", is a bare name with no prefix. Pages reach this plugin only
        // through this exact name.
        WVPluginManager.registerPlugin("Milavan", NativeRoutePlugin.class);

        // Two registry setup calls run in the middle of the list: the app's PluginRegistrar, then
        // the SDK's JS API manager on the next line. Every registration below comes after both.
        PluginRegistrar.register();
        TBJsApiManager.initJsApi();

        // 城市选择插件
        WVPluginManager.registerPlugin("CNHybridCityPicker", CNCityPickerUtils.class);
        // 地址插件
        WVPluginManager.registerPlugin("CNHybridGGAddressBook", CNAddressBookUtils.class);
        // From here on, most names match modules registered in WeexInitializer, such as
        // CNHybridNativeDetector, CNHybridACCS and CNHybridNavigator. Each name is backed by a
        // separate plugin class here.
        WVPluginManager.registerPlugin("CNHybridNativeDetector", CNNativeDetectorUtils.class);
        WVPluginManager.registerPlugin("CNHybridACCS", CNACCSUtils.class);
        // 选择器
        WVPluginManager.registerPlugin("CNHybridPickerView", CNPickerViewUtils.class);
        // 弹框
        WVPluginManager.registerPlugin("CNHybridAlertView", CNAlertViewUtils.class);
        WVPluginManager.registerPlugin("CNHybridNavigator", CNNavigatorUtils.class);
        // 剪贴板操作
        WVPluginManager.registerPlugin("CNHybridPasteBoard", CNHybridPasteBoardUtils.class);
        WVPluginManager.registerPlugin("CNHybridGGMailAnnotation", CNHybridGGMailAnnotationUtils.class);
        WVPluginManager.registerPlugin("CNHybridGGMailMap", CNHybridGGMailMapUtils.class);
        WVPluginManager.registerPlugin("CNHybridGGShareBoard", CNHybridGGShareBoardUtils.class);
        // 校园服务Courier
        WVPluginManager.registerPlugin("CNHybridGGGoSchoolCourier", CNHybridGGGoSchoolCourierUtils.class);
        // 渠道选择页面
        WVPluginManager.registerPlugin("CNHybridGGMailCompanySelect", CNHybridGGMailCompanySelectUtils.class);
        // 获取截图
        WVPluginManager.registerPlugin("CNHybridCaptureView", CNHybridCaptureView.class);
        WVPluginManager.registerPlugin("CNHybridGGScanner", CNHybridGGScannerUtils.class);
        // CNHybridDorado, CNHybridGGOneKey and CNHybridPegasus mirror the Weex registrations of
        // the same names, with WVHybrid plugin classes here in place of the WXHybrid modules
        // there.
        WVPluginManager.registerPlugin("CNHybridDorado", WVHybridDoradoPlugin.class);
        WVPluginManager.registerPlugin("CNHybridGGOneKey", WVHybridOneKeyOpenBoxPlugin.class);

        WVPluginManager.registerPlugin("CNHybridPegasus", WVHybridPegasusPlugin.class);

        // try open url
        WVPluginManager.registerPlugin("CNHybridSystemURLHandling", WVHybridTryOpenUrl.class);
        // WVNative has no CNHybrid prefix, and WeexInitializer registers no module under this
        // name.
        WVPluginManager.registerPlugin("WVNative", WVNativeUtils.class);
        // 用户行为埋点
        WVPluginManager.registerPlugin("CNHybridUserTrack", WVHybridUserTrackPlugin.class);
        // The name CNHybridImageScanner is backed by CNHybridScannerUtils here, while
        // WeexInitializer backs the same name with CNHybridImageScannerModule.
        WVPluginManager.registerPlugin("CNHybridImageScanner", CNHybridScannerUtils.class);
        //真人审核
        WVPluginManager.registerPlugin("CNHybridGGRealPersonAudit",CNHybridGGRealPersonAuditUtils.class);
        //搜索邮件
        WVPluginManager.registerPlugin("CNHybridSearchMail", CNHybridSearchMailUtils.class);
        //端监控
        WVPluginManager.registerPlugin("CNHybridAppMonitor", CNHybridAppMonitorUtils.class);
        //上报日志
        WVPluginManager.registerPlugin("CNHybridLog", CNHybridLogUtils.class);
        WVPluginManager.registerPlugin("CNHybridNotificationCenter", CNHybridNotificationCenterUtils.class);
        // 通知权限
        WVPluginManager.registerPlugin("CNHybridPushNotifPermissionAlert", CNHybridPushNotifPermissionAlertUtils.class);
        // 三方导入
        WVPluginManager.registerPlugin("CNHybridThirdPackageImport", WVHybridThirdPackageImportPlugin.class);
        // 拍照取件
        WVPluginManager.registerPlugin("CNHybridPicTakePackage", CNPicTakePackageUtils.class);
        // 截屏
        WVPluginManager.registerPlugin("CNHybridScreenCapture", CNHybridScreenCaptureUtils.class);
        //电池优化
        WVPluginManager.registerPlugin("CNHybirdGoToBatterySetting", GotoBatterySettingPlugin.class);
        //沉浸式滚动
        WVPluginManager.registerPlugin("CNHybridStateBarManager", CNHybridStateBarManagerUtils.class);
        // CNHybridOpenID is the last registration, and WeexInitializer has no module of this name;
        // init returns once it is done.
        WVPluginManager.registerPlugin("CNHybridOpenID", CNHybridOpenIDUtils.class);

    }

}
