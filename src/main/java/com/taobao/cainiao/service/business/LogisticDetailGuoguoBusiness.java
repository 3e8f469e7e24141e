package com.taobao.cainiao.service.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.taobao.cainiao.logistic.component.protocolvo.TapEventListener;
import com.taobao.cainiao.logistic.hybrid.jsModule.OnAlertClickListener;
import com.taobao.cainiao.logistic.hybrid.jsModule.OnAuthorizeSceneClickListener;
import com.taobao.cainiao.logistic.hybrid.model.AlertModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticMtopDataSource;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.listener.IRouterDeeplinkResult;
import com.taobao.milavan.logistic.response.model.ResultModel;
import com.taobao.milavan.logistic.ui.view.ListItemBase;
import java.util.List;

import com.taobao.cainiao.service.base.CommonService;
import com.taobao.android.dinamicx.ae;

/**
 * Implemented by LogisticDetailGuoguoBusinessImpl; registered by name with the service managers.
 */
public interface LogisticDetailGuoguoBusiness extends CommonService {
    LogisticDetailEntryParam getLogisticDetailEntryParams(Intent intent);
    void checkCompensateAndSaveHistory(LogisticDetailEntryParam entryParam, LogisticsPackageDO packageDetail);
    void queryOtherAds(LogisticsPackageDO packageDO, AdvertisementService adsService);
    void clickToRemarkResultCallback(Context context, String remarkJson, LogisticDataRemarkCallback callback);
    void showGiftView(LogisticsPackageDO packageDO);
    void authCodeDialog(Context context, ResultModel resultModel);
    View getRemarkPackageView(Context context, LogisticDetailEntryParam entryParam);
    void shareOpen(Context context, LogisticsPackageDO packageDO, boolean isShowToast);
    /** Shares the package on the user's tap, telling the user when it can't be shared. */
    default void shareOpen(Context context, LogisticsPackageDO packageDO) {
        shareOpen(context, packageDO, true);
    }
    boolean isShowAccountAuthorizationView(LogisticsPackageDO packageDO);
    ListItemBase getShowAccountAuthorizationView(Context context);
    void showAuthRequestGuideAlert(Context context, AlertModel content, OnAlertClickListener listener);
    void requestAuthority(String[] authorizeScene, OnAuthorizeSceneClickListener listener);
    String getUmidToken();
    String getInDisk(String key);
    void saveInDisk(String key, String value);
    void removeDisk(String key);
    boolean getOpenBuyAuthConfig();
    void sharePackage(Context context, String params);
    void callApp(Context context, String deepLink, String routerOpenUrl);
    List<BaseHybridModule> getMainJSHybridList();
    void getCubeXData(Context context, String version, LogisticMtopDataSource.ILogisticCubeXMtopCallback callback);
    void registerDataParser(ae engine);
    boolean showProtocolDialog(Context context, String type, JSONObject data, TapEventListener listener);
    void reportBannerSlsMonitor(String bidId, String message);
    List<String> getInstalledAppList(String pitId);
    void updateFloatEntry(Activity activity, String entryparam);
    void clean();
    boolean getPickUpV3Switch();
    boolean routerOtherAppByPackageName(Context context, String packageName, String deeplink, String uri, IRouterDeeplinkResult listener);
    boolean handleH5(String url, Context context);
    void setLDFeedsRewardGuideState(int priority);
    void setLDFeedsRewardGuideGifExpose();
    String getFeedsProcessSessionId();
    String getInstallBannerPitId();
    void saveHistoryRecentQuery(String mailNo1, String cpCode, String companyName);
}
