/*
 * Brings up the Weex runtime once per process and registers the app's native extensions with it.
 * The SDK is initialized with the application first; then one canvas component and a long list of
 * modules are registered under the string names that Weex scripts use to reach them. A static
 * atomic flag lets only the first caller run the body, and a separate volatile flag records
 * whether every registration finished without a WXException. Unlike the other init jobs here, it
 * does not implement IInitJob, so callers invoke the static execute directly.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.weex.plugin.gcanvas.GCanvasLightningModule;
import com.alibaba.weex.plugin.gcanvas.WXGCanvasLigntningComponent;
import com.milavan.android.cnweexsdk.base.CNWXInit;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridACCSModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridAddressBookModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridAlertViewModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridAppMonitorModule;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridCalendar;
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
import com.milavan.commonlibrary.weex.module.CNHybridNavNameSetting;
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
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import java.util.concurrent.atomic.AtomicBoolean;

public class WeexInitJob {
    /**
     * Claimed by the first execute call and never reset, so registration is attempted at most
     * once, even if it fails.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /** True once every component and module above has been registered. */
    public static volatile boolean initSuccess = false;

    /**
     * May be called from several threads. The callers that lose return at once, possibly while the
     * winner is still registering, so they must read initSuccess rather than assume Weex is ready.
     */
    public static void execute() {
        // compareAndSet flips false to true atomically for exactly one caller; every later or
        // concurrent call stops here.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        // Only WXException is caught; any other exception leaves this method and reaches the
        // caller.
        try {
            // Runs before every registration below. If it throws an unchecked exception, nothing
            // is registered, and because the guard is already claimed, no later call retries.
            CNWXInit.initWeex(MilavanApplication.getInstance());
            // The name gcanvas is registered here as a component through registerComponent, and
            // again further down as a module through registerModule.
            WXSDKEngine.registerComponent("gcanvas", WXGCanvasLigntningComponent.class);
            // Scripts reach each module by its string name, not its class name, so renaming a
            // string breaks pages that require the old name. Several names differ from their
            // classes; for example, CNHybridDorado maps to WXHybridDoradoModule.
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
            WXSDKEngine.registerModule("CNHybridDorado", WXHybridDoradoModule.class);
            WXSDKEngine.registerModule("CNHybridGGOneKey", WXHybridOneKeyOpenBoxModule.class);
            WXSDKEngine.registerModule("CNHybridPegasus", WXHybridPegasusModule.class);
            WXSDKEngine.registerModule("CNHybridSystemURLHandling", CNHybridTryOpenUrlModule.class);
            // mtop and userTrack use lower-case names, unlike the CNHybrid-prefixed ones, and
            // pages look them up by exactly these strings.
            WXSDKEngine.registerModule("mtop", WXMtopModule.class);
            WXSDKEngine.registerModule("userTrack", WXUserTrackModule.class);
            WXSDKEngine.registerModule("CNHHybridConfigCenter", WXHybridGGOrangeModule.class);
            WXSDKEngine.registerModule("CNHybridImageScanner", CNHybridImageScannerModule.class);
            WXSDKEngine.registerModule("CNHybridGGRealPersonAudit", CNHybridGGRealPersonAuditModule.class);
            WXSDKEngine.registerModule("CNHybridGGActiveWindow", CNHybridGGActiveWindowModule.class);
            WXSDKEngine.registerModule("CNHybridSearchMail", WXHybridSearchMailModule.class);
            WXSDKEngine.registerModule("CNHybridAppMonitor", CNHybridAppMonitorModule.class);
            WXSDKEngine.registerModule("CNHybridLog", CNHybridLogModule.class);
            WXSDKEngine.registerModule("CNHybridNotificationCenter", CNHybridNotificationCenterModule.class);
            WXSDKEngine.registerModule("CNHybridPushNotifPermissionAlert", CNHybridPushNotifPermissionAlertModule.class);
            WXSDKEngine.registerModule("CNHybridThirdPackageImport", WXHybridThirdPackageImportModule.class);
            WXSDKEngine.registerModule("CNHybridPicTakePackage", CNHybridPicTakePackageModule.class);
            WXSDKEngine.registerModule("CNHybridScreenCapture", CNHybridScreenCaptureModule.class);
            // This is the module half of gcanvas, pairing with the component registered at the top
            // under the same name.
            WXSDKEngine.registerModule("gcanvas", GCanvasLightningModule.class);
            // This module class comes from the common library package rather than the app's own
            // weex modules package.
            WXSDKEngine.registerModule("CNHybridNavNameSetting", CNHybridNavNameSetting.class);
            WXSDKEngine.registerModule("CNHybridStateBarManager", CNHybridStateBarMagagerModule.class);
            WXSDKEngine.registerModule("CNHybridCalendar", CNHybridCalendar.class);
            // Set only after the last registration returns. A WXException from any call above
            // skips every later registration and leaves this false.
            initSuccess = true;
        } catch (WXException e) {
            // The failure is only printed: execute returns normally, the guard stays claimed and
            // initSuccess stays false, so no later call retries.
            e.printStackTrace();
        }
    }
}
