/*
 * Implements BifrostHybridManager so the bridge can ask it for the modules exposed to JavaScript.
 * Each call to createHybridModules constructs a new instance of every module class and returns
 * them in a new ArrayList, so no module object is shared between two calls. Nothing is cached or
 * filtered by device, version or configuration. When $ipChange holds an IpChange, the list comes
 * from it instead.
 */
package com.milavan.wireless.components.bifrost;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.BifrostHybridManager;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridABTestModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridAlertSignManuallyModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridAlertViewModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridAppMonitorModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridCloseGuoJiangPopModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridCommonFeedbackModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridDoradoModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridExceptionReporterModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridGeoFenceModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridHaveSignModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridIdentityServiceModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridKeyValueStorageModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridLoadingModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridLocationModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridLoginModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridNavigatorModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridNewDetailNavigationBarModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridNotificationCenterModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridOpenPrivacyAgreementModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridOrangeModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPackageAlertModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPhoneServiceModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridReplaceTakeModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridRequestNetworkModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridScanQrModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridShareBoardModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridShortcutsModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridSlsLog;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridSpeedPickupModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridStatMonitorModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridStationOnlineInfoModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridToastModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridUserActionReportModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridUserTrackModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridWifiScanManager;
import com.milavan.wireless.components.bifrost.hybrid.JsNativeDetectorModule;
import com.milavan.wireless.components.bifrost.hybrid.JsSystemModule;

import java.util.ArrayList;
import java.util.List;

public class MainJsPackage implements BifrostHybridManager {

  /**
   * Null unless set from outside. While it holds an IpChange, createHybridModules returns whatever
   * the dispatch yields.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * The returned ArrayList is mutable and belongs to the caller. The list keeps the order of the
   * add calls below.
   */
  @Override
  public List<BaseHybridModule> createHybridModules() {

    IpChange ipChange = $ipChange;
    // The cast is unchecked, so a dispatch result with elements of the wrong type fails only
    // later, when an element is read as a BaseHybridModule.
    if (ipChange instanceof IpChange) {
      return (List<BaseHybridModule>) ipChange
          .ipc$dispatch("2f204431", new Object[]{this});
    }

    // Every module is added unconditionally. The list always ends with 37 entries, each class
    // once. A class not added here is missing from the result.
    List<BaseHybridModule> list = new ArrayList<>();

    // Constructors run in this order. If any of them throws, the whole method fails and no partial
    // list is returned.
    list.add(new JsHybridDoradoModule());
    list.add(new JsHybridRequestNetworkModule());
    list.add(new JsHybridExceptionReporterModule());
    list.add(new JsHybridUserTrackModule());
    list.add(new JsHybridOrangeModule());
    list.add(new JsHybridNotificationCenterModule());
    list.add(new JsHybridNavigatorModule());
    list.add(new JsHybridPhoneServiceModule());
    list.add(new JsHybridAlertViewModule());
    list.add(new JsHybridLoadingModule());
    list.add(new JsHybridToastModule());
    list.add(new JsHybridKeyValueStorageModule());
    list.add(new JsHybridLoginModule());
    list.add(new JsHybridLocationModule());
    list.add(new JsNativeDetectorModule());
    list.add(new JsSystemModule());
    list.add(new JsHybridShareBoardModule());
    list.add(new JsHybridReplaceTakeModule());
    list.add(new JsHybridScanQrModule());
    list.add(new JsHybridAppMonitorModule());
    list.add(new JsHybridStatMonitorModule());
    list.add(new JsHybridUserActionReportModule());
    list.add(new JsHybridCommonFeedbackModule());
    list.add(new JsHybridCloseGuoJiangPopModule());
    list.add(new JsHybridShortcutsModule());
    list.add(new JsHybridHaveSignModule());
    list.add(new JsHybridGeoFenceModule());
    // Added like the others although its name lacks the Module suffix. list.add only accepts it
    // because it is a BaseHybridModule.
    list.add(new JsHybridWifiScanManager());
    list.add(new JsHybridSlsLog());
    list.add(new JsHybridOpenPrivacyAgreementModule());
    list.add(new JsHybridABTestModule());
    list.add(new JsHybridAlertSignManuallyModule());
    list.add(new JsHybridPackageAlertModule());
    list.add(new JsHybridIdentityServiceModule());
    list.add(new JsHybridSpeedPickupModule());
    list.add(new JsHybridStationOnlineInfoModule());
    // Appending a module after this line also changes the entry count stated in the comment above.
    list.add(new JsHybridNewDetailNavigationBarModule());

    return list;
  }
}
