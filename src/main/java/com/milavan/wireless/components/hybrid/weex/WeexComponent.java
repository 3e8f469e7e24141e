/*
 * Registers the app's native modules with the Weex engine when the component framework sends a
 * register action. Each registerModule call binds the name Weex pages use to reach a module to the
 * class the engine instantiates for it. Only after every call succeeds is the action's result
 * recorded as success through ComponentAction. onAction itself returns false for every action,
 * including the one it handles.
 */
package com.milavan.wireless.components.hybrid.weex;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.components.hybrid.weex.modules.CNHybridACCSModule;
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

/**
 * Holds no state; the framework identifies it through getName.
 */
public class WeexComponent implements IComponent {
    @Override
    public boolean onAction(ComponentAction action) {
        // Any action name other than register is ignored. The literal is on the left of the
        // comparison, so a null action name falls through to return false.
        if ("register".equals(action.getActionName())) {
            // All registrations share one try block. A WXException from any call stops the
            // remaining ones, leaves the earlier ones registered, and skips recording the action
            // result.
            try {
                // Pages use the name string, not the class name, and the two do not always share a
                // prefix: several CN names below map to WX-prefixed classes.
                WXSDKEngine.registerModule("CNHybridCityPicker", CNHybridCityPickerModule.class);
                WXSDKEngine.registerModule("CNHybridNativeDetector", CNHybridNativeDetectorModule.class);
                WXSDKEngine.registerModule("CNHybridNavigator", CNHybridNavigatorModule.class);
                WXSDKEngine.registerModule("CNHybridACCS", CNHybridACCSModule.class);
                WXSDKEngine.registerModule("CNHybridPasteBoard", CNHybridPasteBoardModule.class);
                WXSDKEngine.registerModule("CNHybridGGMailAnnotation", CNHybridGGMailAnnotationModule.class);

                WXSDKEngine.registerModule("CNHybridGGMailMap", CNHybridGGMailMapModule.class);
                WXSDKEngine.registerModule("CNHybridGGShareBoard", CNHybridGGShareBoardModule.class);
                WXSDKEngine.registerModule("CNHybridGGServiceToURL", CNHybridGGServiceToURLModule.class);
                WXSDKEngine.registerModule("CNHybridUserTrack",CNHybridUserTrackModule.class);
                WXSDKEngine.registerModule("CNHybridLogin", CNHybridLoginModule.class);
                WXSDKEngine.registerModule("CNHybridGGScanner", CNHybridGGScannerModule.class);
                WXSDKEngine.registerModule("CNHybridGGMailCompanySelect",CNHybridGGMailCompanySelectModule.class);
                WXSDKEngine.registerModule("CNHybridGGGoSchoolCourier",CNHybridGGGoSchoolCourierModule.class);
                WXSDKEngine.registerModule("CNHybridAlertView",CNHybridAlertViewModule.class);
                WXSDKEngine.registerModule("CNHybridPickerView",CNHybridPickerModule.class);
                WXSDKEngine.registerModule("CNHybridLocalNotification", CNHybridLocalNotificationModule.class);
                // CNHybridDorado, CNHybridGGOneKey and CNHybridPegasus are served by WX-prefixed
                // classes. CNHybridPegasus matches the React Native module name, so both runtimes
                // reach tracking by the same name.
                WXSDKEngine.registerModule("CNHybridDorado", WXHybridDoradoModule.class);
                WXSDKEngine.registerModule("CNHybridGGOneKey", WXHybridOneKeyOpenBoxModule.class);
                WXSDKEngine.registerModule("CNHybridPegasus", WXHybridPegasusModule.class);
                // Pages call this module as CNHybridSystemURLHandling, so that name must stay the
                // same even if CNHybridTryOpenUrlModule is renamed.
                WXSDKEngine.registerModule("CNHybridSystemURLHandling", CNHybridTryOpenUrlModule.class);
                // mtop and userTrack are the only names here without the CN prefix; pages call
                // these two by their lower-case names.
                WXSDKEngine.registerModule("mtop", WXMtopModule.class);
                WXSDKEngine.registerModule("userTrack", WXUserTrackModule.class);
                // The page-facing name is exactly CNHHybridConfigCenter, with a doubled H, and
                // WXHybridGGOrangeModule serves it.
                WXSDKEngine.registerModule("CNHHybridConfigCenter",WXHybridGGOrangeModule.class);
                WXSDKEngine.registerModule("CNHybridImageScanner",CNHybridImageScannerModule.class);
                WXSDKEngine.registerModule("CNHybridGGRealPersonAudit", CNHybridGGRealPersonAuditModule.class);
                WXSDKEngine.registerModule("CNHybridGGActiveWindow",CNHybridGGActiveWindowModule.class);
                // CNHybridSearchMail, and CNHybridThirdPackageImport further down, are also bound
                // to WX-prefixed classes.
                WXSDKEngine.registerModule("CNHybridSearchMail", WXHybridSearchMailModule.class);
                WXSDKEngine.registerModule("CNHybridAppMonitor",CNHybridAppMonitorModule.class);
                WXSDKEngine.registerModule("CNHybridLog", CNHybridLogModule.class);
                WXSDKEngine.registerModule("CNHybridNotificationCenter",CNHybridNotificationCenterModule.class);
                WXSDKEngine.registerModule("CNHybridPushNotifPermissionAlert",CNHybridPushNotifPermissionAlertModule.class);
                WXSDKEngine.registerModule("CNHybridThirdPackageImport",WXHybridThirdPackageImportModule.class);
                WXSDKEngine.registerModule("CNHybridPicTakePackage",CNHybridPicTakePackageModule.class);
                WXSDKEngine.registerModule("CNHybridScreenCapture",CNHybridScreenCaptureModule.class);
                // Pages reach CNHybridStateBarMagagerModule under the name
                // CNHybridStateBarManager.
                WXSDKEngine.registerModule("CNHybridStateBarManager",CNHybridStateBarMagagerModule.class);
                // CNHybridCalendar is the only class registered here without the Module suffix.
                WXSDKEngine.registerModule("CNHybridCalendar", CNHybridCalendar.class);
                // Reached only when every registration above returned without throwing; the result
                // is keyed by the action's id and carries true with no key.
                ComponentAction.Companion.setActionResult(action.getActionId(),ComponentResult.successWithNoKey(true));
            } catch (WXException e) {
                // The failure is only printed: no result is recorded for this action id and no
                // exception reaches the caller.
                e.printStackTrace();
            }
        }
        // The return value is false on every path, whether or not the action was handled.
        return false;
    }

    @Override
    public String getName() {
        return "WeexComponent";
    }
}
