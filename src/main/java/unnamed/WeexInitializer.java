/*
 * Starts the Weex engine with the application object, then exposes native code to Weex pages. It
 * registers one custom component and a long list of modules under the string names that page
 * scripts use to call them. After that, a separate set of hybrid services is bound to
 * implementation classes by name. The run method drives these steps in a fixed order inside one
 * try block, and initHybridServices finishes the sequence. Many module names here are the same
 * strings WindVaneInitializer registers as plugins, so a page can call one name in either
 * container.
 */
package unnamed;

import com.alibaba.weex.plugin.gcanvas.GCanvasLightningModule;
import com.alibaba.weex.plugin.gcanvas.WXGCanvasLigntningComponent;
import com.milavan.android.cnweexsdk.base.CNWXInit;
import com.milavan.commonlibrary.weex.module.CNHybridNavNameSetting;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridACCSModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridAddressBookModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridAlertViewModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridAppMonitorModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridCityPickerModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridGGActiveWindowModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridGGGoSchoolCourierModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridGGMailAnnotationModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridGGMailCompanySelectModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridGGMailMapModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridGGRealPersonAuditModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridGGScannerModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridGGServiceToURLModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridGGShareBoardModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridImageScannerModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridLocalNotificationModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridLogModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridLoginModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridNativeDetectorModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridNavigatorModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridNotificationCenterModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridPasteBoardModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridPicTakePackageModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridPickerModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridPushNotifPermissionAlertModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridScreenCaptureModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridStateBarMagagerModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridTryOpenUrlModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridUserTrackModule;
import com.milavan.wireless.components.hybrid.weex.modules.WXHybridDoradoModule;
import com.milavan.wireless.components.hybrid.weex.modules.WXHybridGGOrangeModule;
import com.milavan.wireless.components.hybrid.weex.modules.WXHybridOneKeyOpenBoxModule;
import com.milavan.wireless.components.hybrid.weex.modules.WXHybridPegasusModule;
import com.milavan.wireless.components.hybrid.weex.modules.WXHybridSearchMailModule;
import com.milavan.wireless.components.hybrid.weex.modules.WXHybridThirdPackageImportModule;
import com.milavan.wireless.components.hybrid.weex.modules.WXUserTrackModule;
import com.milavan.wireless.components.hybrid.weex.modules.mtop.WXMtopModule;
import com.milavan.wireless.components.hybrid.windvane.newhybrid.HybridLogServiceImpl;
import com.milavan.wireless.components.hybrid.windvane.newhybrid.HybridModelInfoServiceImpl;
import com.milavan.wireless.components.hybrid.windvane.newhybrid.HybridNavigatorServiceImpl;
import com.milavan.wireless.components.hybrid.windvane.newhybrid.HybridUIServiceImpl;
import com.milavan.wireless.hybrid.service.HybridLogService;
import com.milavan.wireless.hybrid.service.ModelInfoService;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

/**
 * Holds no state of its own; every registration is a static call, so the effect of run does not
 * depend on which instance runs it.
 */
public class WeexInitializer implements InitTask {

    /**
     * The order in run is fixed: the engine is set up with the application first, then components
     * and modules are registered, and the hybrid services are bound last.
     */
    @Override
    public void run(String tag) {
        // A single try covers the whole sequence. If any registration throws WXException, every
        // call after it is skipped, including initHybridServices, and startup continues with only
        // the earlier registrations in place.
        try {
            // Uses the static application reference held by the application class, not a context
            // passed in through run.
            CNWXInit.initWeex(MilavanApplication.application);
            // The name gcanvas is used twice: here as a component, which a page uses as a tag, and
            // below as a module, which a page calls as an API. Components and modules are separate
            // kinds of registration in Weex, so both can share the name.
            WXSDKEngine.registerComponent("gcanvas",WXGCanvasLigntningComponent.class);
            // Each module name is the exact string a page script asks for when it loads the
            // module. Renaming one here breaks every page that still uses the old name, and the
            // same name is also registered as a WindVane plugin.
            WXSDKEngine.registerModule("CNHybridCityPicker", CNHybridCityPickerModule.class);
            WXSDKEngine.registerModule("CNHybridNativeDetector", CNHybridNativeDetectorModule.class);
            WXSDKEngine.registerModule("CNHybridNavigator", CNHybridNavigatorModule.class);
            WXSDKEngine.registerModule("CNHybridACCS", CNHybridACCSModule.class);
            WXSDKEngine.registerModule("CNHybridGGAddressBook", CNHybridAddressBookModule.class);
            WXSDKEngine.registerModule("CNHybridPasteBoard", CNHybridPasteBoardModule.class);
            WXSDKEngine.registerModule("CNHybridGGMailAnnotation", CNHybridGGMailAnnotationModule.class);
            WXSDKEngine.registerModule("CNHybridGGMailMap", CNHybridGGMailMapModule.class);
            WXSDKEngine.registerModule("CNHybridGGShareBoard", CNHybridGGShareBoardModule.class);
            WXSDKEngine.registerModule("CNHybridGGServiceToURL", CNHybridGGServiceToURLModule.class);
            WXSDKEngine.registerModule("CNHybridUserTrack", CNHybridUserTrackModule.class);
            WXSDKEngine.registerModule("CNHybridLogin", CNHybridLoginModule.class);
            WXSDKEngine.registerModule("CNHybridGGScanner", CNHybridGGScannerModule.class);
            WXSDKEngine.registerModule("CNHybridGGMailCompanySelect", CNHybridGGMailCompanySelectModule.class);
            WXSDKEngine.registerModule("CNHybridGGGoSchoolCourier", CNHybridGGGoSchoolCourierModule.class);
            WXSDKEngine.registerModule("CNHybridAlertView", CNHybridAlertViewModule.class);
            WXSDKEngine.registerModule("CNHybridPickerView", CNHybridPickerModule.class);
            WXSDKEngine.registerModule("CNHybridLocalNotification", CNHybridLocalNotificationModule.class);
            // In this entry and the two after it, the page-facing name starts with CNHybrid while
            // the class name starts with WXHybrid. Only the string is visible to pages.
            WXSDKEngine.registerModule("CNHybridDorado", WXHybridDoradoModule.class);
            WXSDKEngine.registerModule("CNHybridGGOneKey", WXHybridOneKeyOpenBoxModule.class);

            WXSDKEngine.registerModule("CNHybridPegasus", WXHybridPegasusModule.class);
            //try open url
            WXSDKEngine.registerModule("CNHybridSystemURLHandling", CNHybridTryOpenUrlModule.class);
            // 网络请求
            WXSDKEngine.registerModule("mtop", WXMtopModule.class);
            // userTrack, like mtop just above, is registered without the CNHybrid prefix that most
            // names here carry, so pages must use these bare strings.
            WXSDKEngine.registerModule("userTrack", WXUserTrackModule.class);
            // CNHHybridConfigCenter is used exactly as spelled, and WindVaneInitializer registers
            // its plugin under the same spelling.
            WXSDKEngine.registerModule("CNHHybridConfigCenter", WXHybridGGOrangeModule.class);
            WXSDKEngine.registerModule("CNHybridImageScanner", CNHybridImageScannerModule.class);
            //真人认证
            WXSDKEngine.registerModule("CNHybridGGRealPersonAudit", CNHybridGGRealPersonAuditModule.class);
            WXSDKEngine.registerModule("CNHybridGGActiveWindow", CNHybridGGActiveWindowModule.class);
            //搜索邮件
            WXSDKEngine.registerModule("CNHybridSearchMail", WXHybridSearchMailModule.class);
            //hybrid端监控
            WXSDKEngine.registerModule("CNHybridAppMonitor", CNHybridAppMonitorModule.class);
            //上报日志
            WXSDKEngine.registerModule("CNHybridLog", CNHybridLogModule.class);
            WXSDKEngine.registerModule("CNHybridNotificationCenter", CNHybridNotificationCenterModule.class);
            // 开通通知权限
            WXSDKEngine.registerModule("CNHybridPushNotifPermissionAlert", CNHybridPushNotifPermissionAlertModule.class);
            // 三方导入
            WXSDKEngine.registerModule("CNHybridThirdPackageImport", WXHybridThirdPackageImportModule.class);
            // 拍照取件
            WXSDKEngine.registerModule("CNHybridPicTakePackage", CNHybridPicTakePackageModule.class);
            // 截屏
            WXSDKEngine.registerModule("CNHybridScreenCapture", CNHybridScreenCaptureModule.class);
            // This is the second use of gcanvas, now as a module backed by GCanvasLightningModule
            // rather than the component class registered at the start.
            WXSDKEngine.registerModule("gcanvas", GCanvasLightningModule.class);
            //hybrid weex native 导航条名称设置
            WXSDKEngine.registerModule("CNHybridNavNameSetting", CNHybridNavNameSetting.class);
            //沉浸式滚动
            WXSDKEngine.registerModule("CNHybridStateBarManager", CNHybridStateBarMagagerModule.class);

            // Reached only when every registration above has returned without throwing. A
            // WXException earlier jumps straight to the catch and leaves the hybrid services
            // unbound.
            initHybridServices();
        } catch (WXException e) {
            // The failure is only printed and run returns normally, so a caller cannot tell from
            // run whether registration finished.
            e.printStackTrace();
        }
    }

    /**
     * Public and static, so the services can be bound without going through run. Unchecked
     * exceptions thrown here pass out of run, because run catches only WXException.
     */
    public static void initHybridServices() {
        // The shared service manager gets the application context before any service is registered
        // on it.
        ServiceManager.getInstance().setApplicationContext(MilavanApplication.applicationContext);
        //hybrid service 注册
        ServiceManager.getInstance().registerService(TitleBarService.class.getName(),
                HybridUIServiceImpl.class.getName());
        // Each registration pairs two fully qualified class names as strings: the service type as
        // the key and the implementation class for it. Taking both from class literals with
        // getName keeps the strings in step with the real class names.
        ServiceManager.getInstance().registerService(HybridLogService.class.getName(),
                HybridLogServiceImpl.class.getName());
        ServiceManager.getInstance().registerService(ModelInfoService.class.getName(),
                HybridModelInfoServiceImpl.class.getName());

        //Hybrid native页面跳转服务注册
        ServiceManager.getInstance().registerService(NavigationService.class.getName(),
                HybridNavigatorServiceImpl.class.getName());
        // Runs after all four services are bound, so those bindings already exist when it starts.
        WindVanePluginRegistry.init();
    }

}
