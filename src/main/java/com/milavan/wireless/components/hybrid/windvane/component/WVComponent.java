/*
 * Makes a large set of native plug-in classes reachable from hybrid web pages when the component
 * receives an action named "register". It does this by registering each class under a string name
 * with the WindVane plug-in manager and by running two other setup calls. Control enters only
 * through onAction. The name check gates the whole block, and the registrations run top to bottom
 * in one pass. Only after the last one does the code record a success result under the action's
 * id. No fields are kept here; every effect lands in the plug-in manager or the result store
 * reached through ComponentAction.Companion.
 */
package com.milavan.wireless.components.hybrid.windvane.component;

import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.extra.jsbridge.WVACCS;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.milavan.android.cnweexsdk.windvane.CNWXCommonActionsheet;
import com.milavan.android.cnweexsdk.windvane.CNWXCommonAlipay;
import com.milavan.android.cnweexsdk.windvane.CNWXCommonKeyValueStorage;
import com.milavan.android.cnweexsdk.windvane.CNWXCommonPhoneCapability;
import com.milavan.android.cnweexsdk.windvane.CNWXMtopRequestForWindVane;
import com.milavan.commonlibrary.js.MilavanJsPlugin;
import com.milavan.commonlibrary.js.StationJsPlugin;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.components.hybrid.h5.OrangeDevelopTool;
import com.milavan.wireless.components.hybrid.windvane.CHHybridCloseGuoJiangPopPlugin;
import com.milavan.wireless.components.hybrid.windvane.CNACCSUtils;
import com.milavan.wireless.components.hybrid.windvane.CNAddressBookUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridOpenIDUtils;
import com.milavan.wireless.components.hybrid.windvane.CNAlertViewUtils;
import com.milavan.wireless.components.hybrid.windvane.CNAlipay;
import com.milavan.wireless.components.hybrid.windvane.CNBHybridAppConfigPlugin;
import com.milavan.wireless.components.hybrid.windvane.CNBHybridWebViewContainerPlugin;
import com.milavan.wireless.components.hybrid.windvane.CNBasicUIUtils;
import com.milavan.wireless.components.hybrid.windvane.CNCityPickerUtils;
import com.milavan.wireless.components.hybrid.windvane.CNCouponsDetail;
import com.milavan.wireless.components.hybrid.windvane.CNDingPaaSApiPlugin;
import com.milavan.wireless.components.hybrid.windvane.CNFeedbackPlugin;
import com.milavan.wireless.components.hybrid.windvane.CNHybirdTTAdApi;
import com.milavan.wireless.components.hybrid.windvane.CNHybridABTest;
import com.milavan.wireless.components.hybrid.windvane.CNHybridActivityTaskPlugin;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAdd2Home;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAppMonitorUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAppTimeLineMonitor;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAudioChat;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAudioRecord;
import com.milavan.wireless.components.hybrid.windvane.CNHybridAutoLogin;
import com.milavan.wireless.components.hybrid.windvane.CNHybridBaseInfoPlugin;
import com.milavan.wireless.components.hybrid.windvane.CNHybridBatchSignApi;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCNAccount;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCache;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCalendar;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCallAndSMSUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCaptureView;
import com.milavan.wireless.components.hybrid.windvane.CNHybridCommonDialog;
import com.milavan.wireless.components.hybrid.windvane.CNHybridDeviceInfoPlugin;
import com.milavan.wireless.components.hybrid.windvane.CNHybridDownloadApk;
import com.milavan.wireless.components.hybrid.windvane.CNHybridFakeImportPackageUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridFeedsItemExposeUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridForbidSplashShakeApi;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGActiveWindowUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGGoSchoolCourierUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGMailAnnotationUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGMailCompanySelectUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGMailMapUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGRealPersonAuditUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGScannerUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGServiceToURLUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGShareAddressCardUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGShareBoardUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGToastUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridH5ParamUtil;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLoading;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLocation;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLocationService;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLogUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridLoginUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridMap;
import com.milavan.wireless.components.hybrid.windvane.CNHybridNotificationCenterUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridPackageDetailUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridPackageScan;
import com.milavan.wireless.components.hybrid.windvane.CNHybridPasteBoardUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridPerformance;
import com.milavan.wireless.components.hybrid.windvane.CNHybridPoplayerUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridPushNotifPermissionAlertUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridRefreshHomeTop;
import com.milavan.wireless.components.hybrid.windvane.CNHybridRefreshRecommend;
import com.milavan.wireless.components.hybrid.windvane.CNHybridRewardVideoAdApi;
import com.milavan.wireless.components.hybrid.windvane.CNHybridSKUPageUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridScannerUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridScreenCaptureUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridSearchMailUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridSendEvent;
import com.milavan.wireless.components.hybrid.windvane.CNHybridStateBarManagerUtils;
import com.milavan.wireless.components.hybrid.windvane.CNHybridStation;
import com.milavan.wireless.components.hybrid.windvane.CNHybridStationPick;
import com.milavan.wireless.components.hybrid.windvane.CNHybridTaoKouLing;
import com.milavan.wireless.components.hybrid.windvane.CNHybridThirdKuaishou;
import com.milavan.wireless.components.hybrid.windvane.CNHybridVersionSetApi;
import com.milavan.wireless.components.hybrid.windvane.CNHybridWebView;
import com.milavan.wireless.components.hybrid.windvane.CNHybridWidgetApi;
import com.milavan.wireless.components.hybrid.windvane.CNMiniGamePlugin;
import com.milavan.wireless.components.hybrid.windvane.CNNativeDetectorUtils;
import com.milavan.wireless.components.hybrid.windvane.CNNavigationBarJsPlugin;
import com.milavan.wireless.components.hybrid.windvane.CNNavigatorUtils;
import com.milavan.wireless.components.hybrid.windvane.CNPackageUserConfig;
import com.milavan.wireless.components.hybrid.windvane.CNPermissionUtils;
import com.milavan.wireless.components.hybrid.windvane.CNPersonalCourier;
import com.milavan.wireless.components.hybrid.windvane.CNPicTakePackageUtils;
import com.milavan.wireless.components.hybrid.windvane.CNPickerViewUtils;
import com.milavan.wireless.components.hybrid.windvane.CNSharedUtils;
import com.milavan.wireless.components.hybrid.windvane.CNWVCacheUtils;
import com.milavan.wireless.components.hybrid.windvane.CNWVCameraUtil;
import com.milavan.wireless.components.hybrid.windvane.CNWVContacts;
import com.milavan.wireless.components.hybrid.windvane.CNWVLocation;
import com.milavan.wireless.components.hybrid.windvane.CNWXCommonTopBar;
import com.milavan.wireless.components.hybrid.windvane.WVHybridDoradoPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridGGOrangePlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridOneKeyOpenBoxPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridPegasusPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridPullRefreshFlagPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridThirdPackageImportPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVHybridTryOpenUrl;
import com.milavan.wireless.components.hybrid.windvane.WVHybridUserTrackPlugin;
import com.milavan.wireless.components.hybrid.windvane.WVMtopPluginExtension;
import com.milavan.wireless.components.hybrid.windvane.WVNativeUtils;
import com.milavan.wireless.components.hybrid.windvane.WVOpenAddressBook;
import com.milavan.wireless.components.hybrid.windvane.ttad.banner.CNHybridTTBannerAd;
import com.taobao.android.sns4android.jsbridge.SNSJsbridge;

import unnamed.GotoBatterySettingPlugin;

/**
 * Holds no fields, so each call to onAction starts from the same point; whatever a "register"
 * action leaves behind lives in the plug-in manager and the result store, not in this object.
 */
public class WVComponent implements IComponent {

  /**
   * Handles one action name only: "register" performs every registration and then records
   * Boolean.TRUE for that action's id, while any other name is ignored. The boolean returned is
   * false in both cases, so the outcome is reported through setActionResult rather than the return
   * value. A null action throws NullPointerException at the first call on it.
   */
  @Override
  public boolean onAction(ComponentAction action) {
    // The literal sits on the left of equals, so a null action name just fails the check and falls
    // through to return false without throwing. Names that differ only in case, such as
    // "Register", also fail.
    if ("register".equals(action.getActionName())) {
      // The first twelve registrations, through CNHybridMap, use the three-argument overload and
      // pass true; from "MilavanStation" on, the two-argument overload is used. Each call pairs a
      // name with a class object, not an instance, so this method constructs none of these
      // classes.
      WVPluginManager.registerPlugin("CNSharedUtils", CNSharedUtils.class, true);
      WVPluginManager.registerPlugin("CNBasicUIUtils", CNBasicUIUtils.class, true);
      // Registered names need not match class names: "CNHybridCallAndSMS" maps to
      // CNHybridCallAndSMSUtils, and many entries below drop the Utils suffix or use an unrelated
      // name. Searching the code by class name will therefore not find the registered string.
      WVPluginManager.registerPlugin("CNHybridCallAndSMS", CNHybridCallAndSMSUtils.class, true);
      WVPluginManager.registerPlugin("CNHybridPackageDetail", CNHybridPackageDetailUtils.class, true);
      WVPluginManager.registerPlugin("CNHybridStation", CNHybridStation.class, true);
      WVPluginManager.registerPlugin("CNHybridWebView", CNHybridWebView.class, true);
      WVPluginManager.registerPlugin("CNWVCamera", CNWVCameraUtil.class, true);
      WVPluginManager.registerPlugin("CNHybridLoading",CNHybridLoading.class,true);
      WVPluginManager.registerPlugin("CNHybridLocation",CNHybridLocation.class,true);
      WVPluginManager.registerPlugin("CNHybridCache", CNHybridCache.class, true);
      WVPluginManager.registerPlugin("CNPersonalCourier", CNPersonalCourier.class, true);
      WVPluginManager.registerPlugin("CNHybridMap", CNHybridMap.class, true);
      // StationJsPlugin here and MilavanJsPlugin further down come from the common library package
      // rather than this component's windvane package, yet they are registered in the same way.
      WVPluginManager.registerPlugin("MilavanStation", StationJsPlugin.class);
      // "MilavanNativeNaviRightBtn" maps to CNNavigationBarJsPlugin, while "CNHybridNavigationBar"
      // below maps to the separate class CNWXCommonTopBar, so the two navigation names reach
      // different classes.
      WVPluginManager.registerPlugin("MilavanNativeNaviRightBtn", CNNavigationBarJsPlugin.class);
      WVPluginManager.registerPlugin("WVOpenAddressBook", WVOpenAddressBook.class);
      WVPluginManager.registerPlugin("CNCouponsDetail", CNCouponsDetail.class);
      // WVACCS is the class from android.taobao.windvane.extra.jsbridge, distinct from
      // CNACCSUtils, which is registered later as "CNHybridACCS".
      WVPluginManager.registerPlugin("WVACCS", WVACCS.class);
      WVPluginManager.registerPlugin("CNAlipay", CNAlipay.class);


      // Several names from here on map to classes in the cnweexsdk windvane package, mixed in with
      // classes from this component's own package. "CNHybridAliPay" here and "CNAlipay" above map
      // to two different classes, CNWXCommonAlipay and CNAlipay.
      WVPluginManager.registerPlugin("CNHybridAliPay", CNWXCommonAlipay.class);
      WVPluginManager.registerPlugin("CNHybridKeyValueStorage", CNWXCommonKeyValueStorage.class);
      WVPluginManager.registerPlugin("CNHybridToast", CNHybridGGToastUtils.class);
      WVPluginManager.registerPlugin("CNHybridActionsheet", CNWXCommonActionsheet.class);
      WVPluginManager.registerPlugin("CNHybridLoading", CNHybridLoading.class);
      WVPluginManager.registerPlugin("CNHybridLocationService", CNHybridLocationService.class);
      WVPluginManager.registerPlugin("CNHybridNetRequest", CNWXMtopRequestForWindVane.class);
      WVPluginManager.registerPlugin("CNHybridLogin", CNHybridLoginUtils.class);
      WVPluginManager.registerPlugin("CNHybridNavigationBar", CNWXCommonTopBar.class);
      WVPluginManager.registerPlugin("CNHybridPhoneService", CNWXCommonPhoneCapability.class);
      WVPluginManager.registerPlugin("CNHHybridConfigCenter", WVHybridGGOrangePlugin.class);
      WVPluginManager.registerPlugin("Milavan", MilavanJsPlugin.class);
      // Neither of these two calls is a name-to-class registration. Both run once per "register"
      // action, between the registrations around them. If either throws, the rest of the list is
      // skipped and no result is recorded.
      WVMtopPluginExtension.register();
      TBJsApiManager.initJsApi();
      WVPluginManager.registerPlugin("CNHybridCityPicker", CNCityPickerUtils.class);
      WVPluginManager.registerPlugin("CNHybridNativeDetector", CNNativeDetectorUtils.class);
      WVPluginManager.registerPlugin("CNHybridACCS", CNACCSUtils.class);
      WVPluginManager.registerPlugin("CNHybridPickerView", CNPickerViewUtils.class);
      WVPluginManager.registerPlugin("CNHybridAlertView", CNAlertViewUtils.class);
      WVPluginManager.registerPlugin("CNHybridNavigator", CNNavigatorUtils.class);
      WVPluginManager.registerPlugin("CNHybridPasteBoard", CNHybridPasteBoardUtils.class);
      WVPluginManager.registerPlugin("CNHybridGGMailAnnotation", CNHybridGGMailAnnotationUtils.class);
      WVPluginManager.registerPlugin("CNHybridGGMailMap", CNHybridGGMailMapUtils.class);
      WVPluginManager.registerPlugin("CNHybridGGShareBoard", CNHybridGGShareBoardUtils.class);
      WVPluginManager.registerPlugin("CNHybridGGShareAddressCard", CNHybridGGShareAddressCardUtils.class);
      WVPluginManager.registerPlugin("CNHybridGGGoSchoolCourier", CNHybridGGGoSchoolCourierUtils.class);
      WVPluginManager.registerPlugin("CNHybridGGMailCompanySelect", CNHybridGGMailCompanySelectUtils.class);
      WVPluginManager.registerPlugin("CNHybridGGActiveWindow", CNHybridGGActiveWindowUtils.class);
      WVPluginManager.registerPlugin("CNHybridGGServiceToURL", CNHybridGGServiceToURLUtils.class);
      WVPluginManager.registerPlugin("CNHybridCaptureView", CNHybridCaptureView.class);
      // "CNHybridGGScanner" and "CNHybridImageScanner" further down reach two different scanner
      // classes, CNHybridGGScannerUtils and CNHybridScannerUtils.
      WVPluginManager.registerPlugin("CNHybridGGScanner", CNHybridGGScannerUtils.class);
      WVPluginManager.registerPlugin("CNHybridDorado", WVHybridDoradoPlugin.class);
      WVPluginManager.registerPlugin("CNHybridGGOneKey", WVHybridOneKeyOpenBoxPlugin.class);
      WVPluginManager.registerPlugin("CNHybridSystemURLHandling", WVHybridTryOpenUrl.class);
      WVPluginManager.registerPlugin("WVNative", WVNativeUtils.class);
      WVPluginManager.registerPlugin("CNHybridUserTrack", WVHybridUserTrackPlugin.class);
      WVPluginManager.registerPlugin("CNHybridImageScanner", CNHybridScannerUtils.class);
      WVPluginManager.registerPlugin("CNHybridGGRealPersonAudit", CNHybridGGRealPersonAuditUtils.class);
      WVPluginManager.registerPlugin("CNHybridSearchMail", CNHybridSearchMailUtils.class);
      WVPluginManager.registerPlugin("CNHybridAppMonitor", CNHybridAppMonitorUtils.class);
      WVPluginManager.registerPlugin("CNHybridLog", CNHybridLogUtils.class);
      WVPluginManager.registerPlugin("CNHybridNotificationCenter", CNHybridNotificationCenterUtils.class);
      WVPluginManager.registerPlugin("CNHybridSendEvent", CNHybridSendEvent.class);
      WVPluginManager.registerPlugin("CNHybridPushNotifPermissionAlert", CNHybridPushNotifPermissionAlertUtils.class);
      WVPluginManager.registerPlugin("CNHybridThirdPackageImport", WVHybridThirdPackageImportPlugin.class);
      WVPluginManager.registerPlugin("CNHybridPicTakePackage", CNPicTakePackageUtils.class);
      WVPluginManager.registerPlugin("CNHybridScreenCapture", CNHybridScreenCaptureUtils.class);
      WVPluginManager.registerPlugin("CNHybridStateBarManager", CNHybridStateBarManagerUtils.class);
      WVPluginManager.registerPlugin("CNHybridAutoLogin", CNHybridAutoLogin.class);
      WVPluginManager.registerPlugin("CNHybridTaoKouLing", CNHybridTaoKouLing.class);
      WVPluginManager.registerPlugin("CNHybridAudioRecord", CNHybridAudioRecord.class);
      WVPluginManager.registerPlugin("CNHybridPoplayerAPI", CNHybridPoplayerUtils.class);
      // "CNHybridPackageListRefreshAPI" maps to CNHybridRefreshRecommend, so neither the name nor
      // the class name gives the other away.
      WVPluginManager.registerPlugin("CNHybridPackageListRefreshAPI", CNHybridRefreshRecommend.class);
      WVPluginManager.registerPlugin("CNHybridRefreshHomeTop", CNHybridRefreshHomeTop.class);
      // "WVContacts" and "WVLocation" carry a WV prefix but map to CNWVContacts and CNWVLocation.
      // Together with "CNHybridLocation" and "CNHybridLocationService" above, three location-named
      // entries reach three different classes.
      WVPluginManager.registerPlugin("WVContacts", CNWVContacts.class);
      WVPluginManager.registerPlugin("WVLocation", CNWVLocation.class);
      WVPluginManager.registerPlugin("CNHybridCalendar", CNHybridCalendar.class);
      WVPluginManager.registerPlugin("CNHybridGGHomeVersionManage", CNHybridVersionSetApi.class);
      WVPluginManager.registerPlugin("CNHybridGGCloseGuoJiangPop", CHHybridCloseGuoJiangPopPlugin.class);
      WVPluginManager.registerPlugin("CNHybridFeedback", CNFeedbackPlugin.class);
      WVPluginManager.registerPlugin("CNHybridGGBatchSignManager", CNHybridBatchSignApi.class);
      WVPluginManager.registerPlugin("CNHybridTTBannerAd", CNHybridTTBannerAd.class);
      WVPluginManager.registerPlugin("CNHybridAdd2Home", CNHybridAdd2Home.class);
      WVPluginManager.registerPlugin("CNHybridABTest", CNHybridABTest.class);
      WVPluginManager.registerPlugin("CNHybridDeviceInfoPlugin", CNHybridDeviceInfoPlugin.class);
      WVPluginManager.registerPlugin("CNHybridBaseInfoPlugin", CNHybridBaseInfoPlugin.class);
      WVPluginManager.registerPlugin("CNHybridActivityTaskPlugin", CNHybridActivityTaskPlugin.class);
      WVPluginManager.registerPlugin("CNHybridDownloadApk", CNHybridDownloadApk.class);
      // "CNHybridRefreshStation" maps to CNHybridStationPick, not to the CNHybridStation class
      // registered near the top as "CNHybridStation".
      WVPluginManager.registerPlugin("CNHybridRefreshStation", CNHybridStationPick.class);
      WVPluginManager.registerPlugin("WVHybridPullRefreshFlagPlugin", WVHybridPullRefreshFlagPlugin.class);
      WVPluginManager.registerPlugin("CNHybridPerformance", CNHybridPerformance.class);
      WVPluginManager.registerPlugin("CNHybridCNAccount", CNHybridCNAccount.class);
      WVPluginManager.registerPlugin("CNHybridCommonDialog", CNHybridCommonDialog.class);
      // "aluAuthJSBridge" is served by SNSJsbridge from the sns4android package, the only class
      // here taken from that package.
      WVPluginManager.registerPlugin("aluAuthJSBridge", SNSJsbridge.class);
      // "WVDevelopTool" maps to OrangeDevelopTool from the h5 package rather than the windvane
      // package.
      WVPluginManager.registerPlugin("WVDevelopTool", OrangeDevelopTool.class);
      WVPluginManager.registerPlugin("CNHybridH5ParamUtil", CNHybridH5ParamUtil.class);
      WVPluginManager.registerPlugin("CNHybridCPCFeeds", CNHybridFeedsItemExposeUtils.class);
      WVPluginManager.registerPlugin("CNHybridThirdKuaishou", CNHybridThirdKuaishou.class);
      WVPluginManager.registerPlugin("CNHybridWidgetApi", CNHybridWidgetApi.class);
      WVPluginManager.registerPlugin("CNHybridPackageScan", CNHybridPackageScan.class);
      WVPluginManager.registerPlugin("CNPackageUserConfigHybrid", CNPackageUserConfig.class);
      // "Page_Detail" maps to CNHybridSKUPageUtils. Unlike most names in this list, it has neither
      // a CN nor a WV prefix.
      WVPluginManager.registerPlugin("Page_Detail", CNHybridSKUPageUtils.class);
      // CNPermissionUtils is registered under two names, "CNPermissionUtils" here and
      // "CNHybridPermission" a few lines below, so both names lead to the same class. Renaming or
      // removing one entry does not affect the other.
      WVPluginManager.registerPlugin("CNPermissionUtils", CNPermissionUtils.class);
      // The two rewarded-video names map to separate classes, CNHybirdTTAdApi and
      // CNHybridRewardVideoAdApi, so the plain name and the "New" name reach different code.
      WVPluginManager.registerPlugin("CNHybridRewardedVideoAd", CNHybirdTTAdApi.class);
      WVPluginManager.registerPlugin("CNHybridNewRewardedVideoAd", CNHybridRewardVideoAdApi.class);
      WVPluginManager.registerPlugin("CNHybridAudioChat", CNHybridAudioChat.class);
      WVPluginManager.registerPlugin("CNHybridFakedPackageImport", CNHybridFakeImportPackageUtils.class);
      WVPluginManager.registerPlugin("CNHybridPermission", CNPermissionUtils.class);
      WVPluginManager.registerPlugin("CNHybridSplashAdsShakeSwitchAPI", CNHybridForbidSplashShakeApi.class);
      WVPluginManager.registerPlugin("CNBHybridWebViewContainer", CNBHybridWebViewContainerPlugin.class);
      WVPluginManager.registerPlugin("CNBHybridAppConfig", CNBHybridAppConfigPlugin.class);
      WVPluginManager.registerPlugin("CNHybridAppTimeLineMonitor", CNHybridAppTimeLineMonitor.class);
      // "CNBStorage" maps to CNWVCacheUtils, a class distinct from CNHybridCache, which is
      // registered above as "CNHybridCache".
      WVPluginManager.registerPlugin("CNBStorage", CNWVCacheUtils.class);
      WVPluginManager.registerPlugin("CNMiniGame", CNMiniGamePlugin.class);
      WVPluginManager.registerPlugin("CNHybridDingPaas",CNDingPaaSApiPlugin.class);
      // The plug-ins that only the older start list (unnamed.WindVaneInitializer) registered.
      WVPluginManager.registerPlugin("CNHybridGGAddressBook", CNAddressBookUtils.class);
      WVPluginManager.registerPlugin("CNHybridPegasus", WVHybridPegasusPlugin.class);
      // GotoBatterySettingPlugin is imported from the unnamed package. It is the only registered
      // class outside the com.milavan, android.taobao and com.taobao packages, and it is
      // registered under the string "CNHybirdGoToBatterySetting" exactly as written.
      WVPluginManager.registerPlugin("CNHybirdGoToBatterySetting", GotoBatterySettingPlugin.class);
      // This is the last registration. Because it runs before the result below is set, a recorded
      // success also means every entry above it, including this one, was registered without an
      // exception.
      WVPluginManager.registerPlugin("CNHybridOpenID", CNHybridOpenIDUtils.class);
      // Reached only if every call above returned normally. The result is keyed by getActionId(),
      // so it belongs to this particular action rather than to the component. Actions with any
      // other name never reach this line and get no result from this method.
      ComponentAction.Companion.setActionResult(action.getActionId(),
          ComponentResult.successWithNoKey(Boolean.TRUE));
    }
    // Returns false even after a successful register, so the return value carries no success
    // signal; the registration outcome is visible only through the result set above.
    return false;
  }

  /**
   * Returns the constant "WVComponent" on every call, independent of any action or of whether
   * registration has run.
   */
  @Override
  public String getName() {
    return "WVComponent";
  }

}
