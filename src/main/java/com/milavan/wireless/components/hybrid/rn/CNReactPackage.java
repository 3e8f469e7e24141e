package com.milavan.wireless.components.hybrid.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.milavan.wireless.components.hybrid.rn.manager.amap.AmapViewManager;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybirdOperationModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybirdRecommendRewardModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridABTestModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridACCSModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridActionSheetModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridAddressBookModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridAlertViewModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridAppMonitorModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridCalendarModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridCaptureViewModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridCityPickerModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridConfigCenterModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridDialPhoneAndSMSModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridDoradoModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGGActiveWindowModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGGCloseGuoJiangPopModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGGGoSchoolCourierModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGGMailAnnotationModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGGMailCompanySelectModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGGMailMapModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGGOrangeModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGGRealPersonAuditModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGGScannerModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGGServiceToURLModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGGShareBoardModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridGetAuthCodeWithMailNoModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridImageScannerModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridKeyValueStorageModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridLoadingModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridLocalNotificationModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridLocationModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridLogModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridLoginModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridNativeDetectorModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridNavigatorModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridNotificationCenterModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridOneKeyOpenBoxModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridOpenAlipayModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridPasteBoardModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridPathModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridPegasusModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridPicTakePackageModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridPickerModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridPushNotifPermissionAlertModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridReplayModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridRequestNetworkModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridScreenCaptureModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridSearchMailModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridStateBarModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridTBMtopModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridTaoKouLing;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridThirdPackageImportModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridToastModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridTopBarModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridTryOpenUrlModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridUserTrackModule;
import com.milavan.wireless.components.hybrid.rn.modules.RNHybridWangXinModule;
import com.milavan.wireless.im.rn.RNHybridIMProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's React Native package: the hybrid modules that RN pages call by name, and the map view.
 */
public class CNReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNHybirdOperationModule(reactContext));
        modules.add(new RNHybirdRecommendRewardModule(reactContext));
        modules.add(new RNHybridABTestModule(reactContext));
        modules.add(new RNHybridACCSModule(reactContext));
        modules.add(new RNHybridActionSheetModule(reactContext));
        modules.add(new RNHybridAddressBookModule(reactContext));
        modules.add(new RNHybridAlertViewModule(reactContext));
        modules.add(new RNHybridAppMonitorModule(reactContext));
        modules.add(new RNHybridCalendarModule(reactContext));
        modules.add(new RNHybridCaptureViewModule(reactContext));
        modules.add(new RNHybridCityPickerModule(reactContext));
        modules.add(new RNHybridConfigCenterModule(reactContext));
        modules.add(new RNHybridDialPhoneAndSMSModule(reactContext));
        modules.add(new RNHybridDoradoModule(reactContext));
        modules.add(new RNHybridGGActiveWindowModule(reactContext));
        modules.add(new RNHybridGGCloseGuoJiangPopModule(reactContext));
        modules.add(new RNHybridGGGoSchoolCourierModule(reactContext));
        modules.add(new RNHybridGGMailAnnotationModule(reactContext));
        modules.add(new RNHybridGGMailCompanySelectModule(reactContext));
        modules.add(new RNHybridGGMailMapModule(reactContext));
        modules.add(new RNHybridGGOrangeModule(reactContext));
        modules.add(new RNHybridGGRealPersonAuditModule(reactContext));
        modules.add(new RNHybridGGScannerModule(reactContext));
        modules.add(new RNHybridGGServiceToURLModule(reactContext));
        modules.add(new RNHybridGGShareBoardModule(reactContext));
        modules.add(new RNHybridGetAuthCodeWithMailNoModule(reactContext));
        modules.add(new RNHybridImageScannerModule(reactContext));
        modules.add(new RNHybridKeyValueStorageModule(reactContext));
        modules.add(new RNHybridLoadingModule(reactContext));
        modules.add(new RNHybridLocalNotificationModule(reactContext));
        modules.add(new RNHybridLocationModule(reactContext));
        modules.add(new RNHybridLogModule(reactContext));
        modules.add(new RNHybridLoginModule(reactContext));
        modules.add(new RNHybridNativeDetectorModule(reactContext));
        modules.add(new RNHybridNavigatorModule(reactContext));
        modules.add(new RNHybridNotificationCenterModule(reactContext));
        modules.add(new RNHybridOneKeyOpenBoxModule(reactContext));
        modules.add(new RNHybridOpenAlipayModule(reactContext));
        modules.add(new RNHybridPasteBoardModule(reactContext));
        modules.add(new RNHybridPathModule(reactContext));
        modules.add(new RNHybridPegasusModule(reactContext));
        modules.add(new RNHybridPicTakePackageModule(reactContext));
        modules.add(new RNHybridPickerModule(reactContext));
        modules.add(new RNHybridPushNotifPermissionAlertModule(reactContext));
        modules.add(new RNHybridReplayModule(reactContext));
        modules.add(new RNHybridRequestNetworkModule(reactContext));
        modules.add(new RNHybridScreenCaptureModule(reactContext));
        modules.add(new RNHybridSearchMailModule(reactContext));
        modules.add(new RNHybridStateBarModule(reactContext));
        modules.add(new RNHybridTBMtopModule(reactContext));
        modules.add(new RNHybridTaoKouLing(reactContext));
        modules.add(new RNHybridThirdPackageImportModule(reactContext));
        modules.add(new RNHybridToastModule(reactContext));
        modules.add(new RNHybridTopBarModule(reactContext));
        modules.add(new RNHybridTryOpenUrlModule(reactContext));
        modules.add(new RNHybridUserTrackModule(reactContext));
        modules.add(new RNHybridWangXinModule(reactContext));
        modules.add(new RNHybridIMProxy(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new AmapViewManager());
        return managers;
    }
}
