/*
 * Implements the logistics-detail business interface: it parses the entry intent, saves recent
 * queries, repairs locally cached package rows, and drives ads, gift animations, sharing, remarks,
 * authorization and assistant popups. The main data path starts at checkCompensateAndSaveHistory.
 * It compares the compensation JSON carried in the package detail with the entry parameters. When
 * they differ, it merges fresh fields into the local package-list row on a background task and
 * posts a LogisticsCompensateEvent. Many other methods only forward to singletons. The instance
 * keeps a small amount of shared state: a lazily created Dorado API, a reused assistant guide
 * helper that clean() releases, the last auth-code dialog, and a protocol dialog registry filled
 * in the constructor.
 */
package com.taobao.cainiao.service.impl.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ali.user.mobile.info.AppInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisement.ui.entity.GiftLottieEntity;
import com.velrinix.wrieless.advertisement.ui.lottie.GiftLottieView;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.commonlibrary.doradoControl.CDSSConstantHelper;
import com.milavan.commonlibrary.js.pickup.PickUpConfig;
import com.milavan.commonlibrary.popupui.GuoguoUiDialog;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.ads.utils.AdsRouterManager;
import com.milavan.wireless.ads.utils.sls.SlsLogger;
import com.milavan.wireless.ads.view.float_view.red_package.bean.MtopCnactivitycenterFeedsactivityLdGuideReportCnRequest;
import com.milavan.wireless.ads.view.float_view.red_package.bean.MtopCnactivitycenterFeedsactivityLdGuideReportCnResponse;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.components.share.ShareSupport;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.bifrost.hybrid.PackageAuthBuyOperationManager;
import com.milavan.wireless.components.bifrost.ui.share.PackageShareDialog;
import com.milavan.wireless.components.bifrost.ui.share.PackageShareEntity;
import com.milavan.wireless.components.event.LogisticsCompensateEvent;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.model.DoradoDeleteModel;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.components.hybrid.model.DoradoSaveModel;
import com.milavan.wireless.cubex.api.CubeXGetDataApi;
import com.taobao.milavan.service.impl.business.GuoGuoAuthorizeManager;
import com.milavan.wireless.cubex.api.ICubeXMtopCallback;
import com.milavan.wireless.cubex.utils.DesignTokenExpression;
import com.milavan.wireless.homepage.manager.PositiveEvaluationGuideManager;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.packagelist.assistant.AuthAssistantEntity;
import com.milavan.wireless.packagelist.assistant.PackageAssistantGuideHelper;
import com.milavan.wireless.packagelist.remark.PackageRemarkManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UrlParamUtil;
import com.taobao.android.dinamicx.ae;
import com.taobao.cainiao.logistic.component.protocolvo.TapEventListener;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.hybrid.jsModule.OnAlertClickListener;
import com.taobao.cainiao.logistic.hybrid.jsModule.OnAuthorizeSceneClickListener;
import com.taobao.cainiao.logistic.hybrid.model.AlertModel;
import com.taobao.cainiao.logistic.hybrid.model.RemarkInfoModel;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.ResultModel;
import com.taobao.milavan.logistic.ui.view.ListItemBase;
import com.taobao.milavan.logistic.ui.view.customer.LogisticRemarkModifyView;
import com.taobao.cainiao.logistic.ui.view.customer.NewLogisticDetailTopAdsView;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticMtopDataSource;
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.AddressChoseDialog;
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.ExpectArrivalTimeDialog;
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.GoodsOrderListDialog;
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.ProtocolDialogImpl;
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.ProtocolDialogManager;
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.goodsdialog.GoodsOrderListV2Dialog;
import com.taobao.cainiao.logistic.util.AppUtil;
import com.taobao.cainiao.logistic.util.DownloadFileUtil;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.business.LogisticDataRemarkCallback;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.listener.IRouterDeeplinkResult;
import com.milavan.wireless.utils.DensityUtil;
import com.taobao.milavan.util.FileUtils2;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import com.milavan.wireless.components.bifrost.MainJsPackage;
import unnamed.LogUtil2;
import unnamed.LogisticDetailContainer;
import unnamed.OrangeProxy;
import unnamed.RouterProxy;
import unnamed.DiskCacheUtil;
import com.milavan.wireless.mvp.model.impl.RecentQueryHistoryAPI;
import unnamed.SpmTracker;

/**
 * Each public method reads the current page activity or data from the LogisticDetailContainer
 * singleton, or takes a Context from the caller, so calls made after the page has gone see a null
 * activity and mostly return early.
 */
@TryCatchMonitor
public class LogisticDetailGuoguoBusinessImpl implements LogisticDetailGuoguoBusiness {

    /**
     * Key, inside the nested compensation data, whose value is compared with the entry parameter
     * logisticsTime to decide whether the cached row is stale.
     */
    private static final String logisticsTimeKey = "logisticsGmtModified";
    /**
     * Key of the compensate JSON whose value is itself a JSON string holding the fresh package
     * fields.
     */
    private static final String compensateDataKey = "dataAsString";
    /**
     * Created lazily by compensateDorado, so the query, save and delete helpers below assume
     * compensateDorado has already run at least once.
     */
    private HybridDoradoApi doradoApi;
    /**
     * Created on the first visible updateFloatEntry call and reused afterwards; clean() destroys
     * it and sets it back to null.
     */
    private PackageAssistantGuideHelper mAssistantGuideHelper;
    /**
     * Maps a protocol type string to a dialog class; showProtocolDialog looks types up here, so an
     * unregistered type is left to the manager's own handling.
     */
    private final ProtocolDialogManager protocolDialogManager = new ProtocolDialogManager();

    /**
     * Registers the five popup types once per instance, before any showProtocolDialog call can use
     * them.
     */
    public LogisticDetailGuoguoBusinessImpl() {
        protocolDialogManager.register("orderGoodsPopUp", GoodsOrderListV2Dialog.class);
        protocolDialogManager.register("temporalityPopUp", ExpectArrivalTimeDialog.class);
        protocolDialogManager.register("brandPopUp", GoodsOrderListDialog.class);
        protocolDialogManager.register("cnUserUntaoAddressChose", AddressChoseDialog.class);
        protocolDialogManager.register("bottomOperateMorePopUp", ProtocolDialogImpl.class);
    }

    @Override
    public LogisticDetailEntryParam getLogisticDetailEntryParams(Intent intent) {
        // A null intent yields null and skips the evaluation guide entirely.
        if (intent == null) {
            return null;
        }
        LogisticDetailEntryParam entryParam = IntentParamParser.getEntryParam(intent);
        // Every parsed entry counts as one page view toward the positive-evaluation guide
        // threshold.
        addEvaluationGuide(entryParam);
        return entryParam;
    }

    //添加评价引导
    public void addEvaluationGuide(LogisticDetailEntryParam entryParam) {
        // Without a live activity the page key is not recorded at all, so such visits do not count
        // toward the guide.
        Activity activity = LogisticDetailContainer.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        // The key concatenates three fields, so orderCode "A", mailNo "B" and cpCode "C" give
        // "ABC"; a null field contributes the text "null" through Java string concatenation.
        PositiveEvaluationGuideManager.getInstance().addPageKey(entryParam.orderCode + entryParam.mailNo + entryParam.cpCode);
        // The guide is shown on each call made once the manager reports the count reached; how
        // often it appears after that depends on the manager.
        if (PositiveEvaluationGuideManager.getInstance().isPageCountReached()) {
            PositiveEvaluationGuideManager.getInstance().showPositiveEvaluationGuide(activity);
        }
    }

    @Override
    public void checkCompensateAndSaveHistory(LogisticDetailEntryParam entryParam, LogisticsPackageDO packageDetail) {
        // History is saved first, so a failure while parsing compensation data cannot stop the
        // query from being recorded.
        saveRecentQuery(entryParam, packageDetail);
        // All parse and number-format errors in this step are caught inside compensateIfNeeded and
        // only logged.
        compensateIfNeeded(entryParam, packageDetail);
    }

    private void saveRecentQuery(LogisticDetailEntryParam entryParam, LogisticsPackageDO packageDetail) {
        // Only entries that ask for it are recorded; the company name may be null when the package
        // lists no company.
        if (entryParam.saveToHistory) {
            RecentQueryDTO recentQueryDTO = new RecentQueryDTO(entryParam.mailNo, getFirstCompanyName(packageDetail), entryParam.cpCode);
            RecentQueryHistoryAPI.getInstance(SharedPreUtils.getInstance()).save(recentQueryDTO);
        }
    }

    private String getFirstCompanyName(LogisticsPackageDO packageDetail) {
        // Guards the get(0) below, which needs a non-empty company list.
        if (!LogisticsPackageUtil2.hasCompanyName(packageDetail)) {
            return null;
        }
        return packageDetail.companyList.get(0).companyName;
    }

    /**
     * Decides between two triggers: a differing modification time, gated by logisticsTimeSwitch
     * being anything but "close", and an equal time with a differing logistics status, gated by
     * logisticsStatusSwitch being "open".
     */
    private void compensateIfNeeded(LogisticDetailEntryParam entryParam, LogisticsPackageDO packageDetail) {
        try {
            // Needs a non-empty compensate string and a non-empty entry logisticsTime; otherwise
            // there is nothing to compare.
            if (!hasCompensateData(entryParam, packageDetail)) return;
            JSONObject compensateObject = JSON.parseObject(packageDetail.extPackageAttr.compensate);//补偿内容JSON
            if (compensateObject == null || TextUtils.isEmpty(compensateObject.getString(compensateDataKey))) return;
            JSONObject jsonObject = JSON.parseObject(compensateObject.getString(compensateDataKey));//补偿内容中的物流时间数据
            if (jsonObject == null || TextUtils.isEmpty(jsonObject.getString(logisticsTimeKey))) return;
            // Both values must parse as long numbers; text such as "abc" throws
            // NumberFormatException, which the catch below logs, and no compensation happens.
            long compensateTime = Long.parseLong(jsonObject.getString(logisticsTimeKey));
            long packageTime = Long.parseLong(entryParam.logisticsTime);
            // Example: a cached time of 1700 and an entry time of 1600 take this branch, and the
            // Dorado row is rewritten unless the remote switch is set to "close".
            if (compensateTime != packageTime) {//补偿
                // The mismatch is tracked before the switch is checked, so it is counted even when
                // compensation is turned off.
                SpmTracker.sendPageControlClick("Page_CNMailDetail", "logistics_state_different");
                if (TextUtils.equals("close", OrangeProxy.getInstance().getConfig("logistic_detail",
                        "logisticsTimeSwitch", ""))) {
                    return;
                }
                MilavanLog.i("logistic_detail_tag", "compensationDorado：" + packageDetail.extPackageAttr.compensate);
                compensateDorado(entryParam, packageDetail.extPackageAttr.compensate);
                MilavanLog.i("logistic_detail_tag", "compensate dorado mailNo  logisticsGmtModified logisticsGmtModified(dorado)is:"
                        + jsonObject.getString("mailNo") + " " + compensateTime + " " + packageTime);
            } else {//检查logisticsStatus是否需要补偿
                MilavanLog.i("logistic_detail_tag", "checkIfNeedCompensate packageListTime：" + packageTime);
                SpmTracker.sendPageControlClick("Page_CNMailDetail", "logistics_state_same");
                if (TextUtils.equals("open", OrangeProxy.getInstance().getConfig("logistic_detail",
                        "logisticsStatusSwitch", ""))) {
                    MilavanLog.i("logistic_detail_tag", "checkIfNeedCompensate packageListTime：" + packageTime);
                    String doradoLogisticsStatus = jsonObject.getString("logisticsStatus");
                    String logisticsStatus = entryParam.logisticsStatus;
                    // Equal times still compensate when the status in the compensation data
                    // differs from the entry status, except when the entry status is "LOCAL" or
                    // the compensation data has no status.
                    if (!"LOCAL".equals(logisticsStatus) && doradoLogisticsStatus != null && !doradoLogisticsStatus.equals(logisticsStatus)) {
                        MilavanLog.i("logistic_detail_tag", "compensationDorado doradoLogisticsStatus：" + logisticsStatus);
                        compensateDorado(entryParam, packageDetail.extPackageAttr.compensate);
                        SpmTracker.sendPageControlClick("Page_CNMailDetail", "logistics_status_different");
                    }
                }
            }
        } catch (Exception e) {
            MilavanLog.e("logistic_detail_tag", "checkIfNeedCompensate error", e);
        }
    }

    private boolean hasCompensateData(LogisticDetailEntryParam entryParam, LogisticsPackageDO packageDetail) {
        // The entryParam itself must be non-null; only its logisticsTime field is checked here.
        return packageDetail != null
                && packageDetail.extPackageAttr != null
                && !TextUtils.isEmpty(packageDetail.extPackageAttr.compensate)
                && !TextUtils.isEmpty(entryParam.logisticsTime);
    }

    /**
     * Builds the row to save: the listed tracking fields come only from the compensation data, and
     * every other non-null field comes from the stored row. Example: stored {mailNo:"old",
     * remark:"x"} and compensation {mailNo:"new", foo:1} give {remark:"x", mailNo:"new"}; foo is
     * dropped because it is not listed.
     */
    private String mergeJsonFields(String dorado, JSONObject compensate) {
        JSONObject result = new JSONObject();

        // Fields that the compensation data owns; the stored row's values for them are discarded
        // and replaced in the second loop.
        List<String> shouldRemoveFileList = new ArrayList<String>() {
            {
                add("mailNo");
                add("partnerName");
                add("partnerCode");
                add("partnerLogoUrl");
                add("logisticsStatus");
                add("logisticsStatusDesc");
                add("logisticsGmtCreated");
                add("logisticsGmtModified");
                add("lastLogisticDetail");
                add("signedDate");
            }
        };
        // Child-table keys that are also removed from the stored row when the deleteChildTable
        // remote switch is "open".
        List<String> childTableKeyList = new ArrayList<String>() {
            {
                add("packageStation");
            }
        };
        boolean deleteChildTable = TextUtils.equals("open", OrangeProxy.getInstance().getConfig("logistic_detail",
                "deleteChildTable", ""));
        JSONObject doradoJson = JSONObject.parseObject(dorado);
        // A null dorado string parses to null here and the loop would throw; compensateDorado
        // returns before calling this when the query result is empty.
        for (Map.Entry<String, Object> next : doradoJson.entrySet()) {
            // Null values are skipped in both loops, so a key that is null on both sides is absent
            // from the result rather than present as null.
            if(next.getValue() == null) {
                continue;
            }
            if (!shouldRemoveFileList.contains(next.getKey())) {
                if (deleteChildTable) {
                    if (!childTableKeyList.contains(next.getKey())) {
                        result.put(next.getKey(), next.getValue());
                    }
                    // The continue stops the same entry from being put again by the unconditional
                    // put below.
                    continue;
                }
                result.put(next.getKey(), next.getValue());
            }
        }
        // The compensation object must be non-null; only its listed keys are copied, and they win
        // over anything taken from the stored row.
        for (Map.Entry<String, Object> next : compensate.entrySet()) {
            if(next.getValue() == null) {
                continue;
            }
            if (shouldRemoveFileList.contains(next.getKey())) {
                result.put(next.getKey(), next.getValue());
            }
        }

        return result.toJSONString();
    }

    private String queryDoradoByPackageId(String packageId) {
        DoradoQueryModel queryModel = new DoradoQueryModel();
        queryModel.topic = CDSSConstantHelper.getDefaultPackageListTopic();
        // The id is concatenated without quotes, which only matches because callers pass the
        // decimal text of a numeric packageId.
        queryModel.where = "where package_id = " + packageId;
        JSONArray queryResult = doradoApi.query(queryModel);
        // Only the first matching row is used; an empty or null result returns null, and
        // compensateDorado then reports it as not found.
        if (queryResult != null && queryResult.size() > 0 && queryResult.get(0) != null) {
            return queryResult.get(0).toString();
        }
        return null;
    }

    private boolean deleteDoradoData(String dorado) {
        DoradoDeleteModel deleteModel = new DoradoDeleteModel();
        deleteModel.topic = CDSSConstantHelper.getDefaultPackageListTopic();
        deleteModel.doradoData = dorado;
        // Returns the Dorado API's own success flag for deleting the given row data.
        return doradoApi.deleteByData(deleteModel);
    }

    private boolean saveDoradoRecord(String dorado) {
        DoradoSaveModel saveModel = new DoradoSaveModel();
        saveModel.topic = CDSSConstantHelper.getDefaultPackageListTopic();
        saveModel.doradoData = dorado;
        // Returns true on a successful save; only then does compensateDorado post the success
        // event.
        return doradoApi.saveByData(saveModel);
    }

    private void compensateDorado(LogisticDetailEntryParam entryParam, String compensate) {
        // A packageId of 0 means there is no row key to look up, so nothing is queried or written.
        if (entryParam.packageId == 0) {
            return;
        }
        if (doradoApi == null) {
            doradoApi = new HybridDoradoApi();
        }
        MilavanLog.i("logistic_detail", "物流详情开始补偿");
        // The query, merge and save run on a TaskManager task rather than the calling thread, and
        // the method returns before they finish.
        TaskManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // Prepares a Looper for the worker thread that runs this task before any Dorado
                // calls are made.
                Looper.prepare();
                // Read-merge-write: the current row is fetched first, so fields not owned by the
                // compensation data keep their stored values.
                String queryDoradoData = queryDoradoByPackageId(String.valueOf(entryParam.packageId));//查询数据库
                if (TextUtils.isEmpty(queryDoradoData)) {
                    SpmTracker.sendPageControlClick("Page_CNMailDetail", "logistics_queryDB_null");
                    return;
                }
                JSONObject compensateObject = JSONObject.parseObject(compensate);
                // The nested compensation data is read here as an object, where compensateIfNeeded
                // read it as a string and parsed it separately.
                JSONObject compensateJsonData = compensateObject.getJSONObject(compensateDataKey);
                String mergedData = mergeJsonFields(queryDoradoData, compensateJsonData);
                if (saveDoradoRecord(mergedData)) {
                    MilavanLog.i("logistic_detail", "物流详情补偿成功");
                    // Listeners on the default EventBus learn about the rewrite only when the save
                    // succeeded; failed saves post nothing.
                    EventBus.getDefault().post(new LogisticsCompensateEvent(true));
                }
            }
        });
    }

    /**
     * 加载ADS广告
     */
    @Override
    public void queryOtherAds(final LogisticsPackageDO packageDO, AdvertisementService adsService) {
        // No ads service means no ads are requested and no top ad view is added.
        if (adsService == null) {
            return;
        }
        // The list returned at once is processed immediately, and later updates from the callback
        // go through the same processAdList, so one request can add top ads more than once.
        processAdList(packageDO, adsService.getAdInfoByPitIdWithScene(57L, new AdvertisementService.AdCallback<LdAdsCommonEntity>() {

            @Override
            public void notifyAdUpdate(List<LdAdsCommonEntity> infoList) {
                // A null update is ignored, so the earlier list stays stored in the package
                // detail.
                if (infoList != null) {
                    processAdList(packageDO, infoList);
                }
            }

            @Override
            public void onFail(int status, int code, String reason) {
                MilavanLog.e("logistic_detail_tag", String.format("status:%d;code:%d;reason:%s", status, code, reason));
            }
        }));
    }

    private void processAdList(LogisticsPackageDO packageDO, List<LdAdsCommonEntity> adList) {
        if (adList != null) {
            List<String> pitIdList = new ArrayList<String>();
            // The filter holds only pit "57", the same pit that was requested, as text for
            // mergeAds.
            pitIdList.add(String.valueOf(57L));
            // Ads are merged into the package detail before showTopAds reads them back from that
            // list.
            storeAdsToExtAttr(packageDO,adList, pitIdList);
            showTopAds(packageDO);
        }
    }

    private void storeAdsToExtAttr(LogisticsPackageDO packageDetail, List<LdAdsCommonEntity> adsInfoList, List<String> pitIdFilter) {
        // extPackageAttr itself must already exist; only the ads list inside it is created on
        // demand.
        if (packageDetail.extPackageAttr.ADS_SERVICE_V2 == null) {
            packageDetail.extPackageAttr.ADS_SERVICE_V2 = new ArrayList<>();
        }

        LogisticDetailAdsTypeManager.mergeAds(packageDetail.extPackageAttr.ADS_SERVICE_V2, adsInfoList, pitIdFilter);
    }

    //显示顶部广告
    public void showTopAds(LogisticsPackageDO packageDO) {
        // Requires a market-activity ad with a non-empty prompt logo, so the view is never added
        // just to show nothing.
        if(!hasTopAdsLogo(packageDO)) {
            return ;
        }
        Activity activity = LogisticDetailContainer.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        // A new view is built on every call and added on top of the activity content.
        final NewLogisticDetailTopAdsView adsView = new NewLogisticDetailTopAdsView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 9dp side margins are converted to pixels for the current screen density.
        layoutParams.leftMargin = DensityUtil.dip2px(activity, 9.0F);
        layoutParams.rightMargin = DensityUtil.dip2px(activity, 9.0F);
        activity.addContentView(adsView, layoutParams);
        // Data is set after the view is attached, using the same type lookup that hasTopAdsLogo
        // checked.
        adsView.setData(LogisticDetailAdsTypeManager.findByTypeName(packageDO.extPackageAttr.ADS_SERVICE_V2,
                "ldAdsMarketActivityDTO"));
    }

    public boolean hasTopAdsLogo(LogisticsPackageDO packageDO) {
        // Returns true only when the ads service list exists, the "ldAdsMarketActivityDTO" entry
        // is found, and its prompt logo text is non-empty.
        if(LogisticsPackageUtil2.hasAdsService(packageDO)) {
            LdAdsCommonEntity ldAdsCommonEntity = LogisticDetailAdsTypeManager.findByTypeName(packageDO.extPackageAttr.ADS_SERVICE_V2,
                    "ldAdsMarketActivityDTO");
            return ldAdsCommonEntity != null && ldAdsCommonEntity.materialContentMapper != null
                    && !TextUtils.isEmpty(ldAdsCommonEntity.materialContentMapper.promptLogo);
        }
        return false;
    }

    @Override
    public void clickToRemarkResultCallback(Context context, String remarkJson, final LogisticDataRemarkCallback callback) {
        // Empty JSON or a missing context ends the flow before parsing, so the callback is never
        // invoked.
        if (TextUtils.isEmpty(remarkJson) || context == null) {
            return;
        }
        // A parse error is logged and leaves remarkInfo null, which the next check turns into an
        // early return.
        RemarkInfo remarkInfo = null;
        try {
            remarkInfo = JSON.parseObject(remarkJson, RemarkInfo.class);
        } catch (Exception e) {
            MilavanLog.e("logistic_detail_tag", "clickToRemarkResultCallback json parse error:" + remarkJson);
        }
        if (remarkInfo == null) {
            return;
        }
        // The result callback is set on the shared per-context manager before editing starts, so
        // it is in place when the edit reports back.
        PackageRemarkManager.getInstance(context).setRemarkCallback(new PackageRemarkManager.RemarkCallback() {
            @Override
            public void onResult(PackageRemarkManager.RemarkResult result) {
                // Only a successful result that carries remark data reaches the caller; failures
                // are silently dropped.
                if (result != null && result.success && result.remarkInfo != null && callback != null) {
                    RemarkInfoModel info = new RemarkInfoModel();
                    info.remarkText = result.remarkInfo.remarkText;
                    info.remarkImageUrl = result.remarkInfo.remarkImageUrl;
                    callback.onResult(info);
                }
            }
        }).editRemark(remarkInfo);
    }

    @Override
    public void showGiftView(final LogisticsPackageDO packageDO) {
        // The view is built against the current page activity and loads its own data through
        // getData below.
        final GiftLottieView giftView = new GiftLottieView(LogisticDetailContainer.getInstance().getActivity());
        giftView.setListener(new GiftLottieView.onGiftLottieViewEvent() {
            @Override
            public void onClick(String url) {
                Router.from(LogisticDetailContainer.getInstance().getActivity()).toUri(url);
            }

            @Override
            public void onGetLottieFile(GiftLottieEntity entity) {
                // An empty gift response clears this package's visit counter, so counting starts
                // again from zero the next time a gift is offered.
                if (entity == null || TextUtils.isEmpty(entity.gift_lottie_url)) {
                    SharedPreUtils.getInstance().removeStorage("logistic_entry_count" + "_" + packageDO.mailNo);
                    return;
                }
                if (packageDO == null || TextUtils.isEmpty(packageDO.mailNo)) {
                    return;
                }
                // Counts callbacks per mail number in shared preferences under
                // "logistic_entry_count_" plus the mail number; a missing value is treated as 0 by
                // the check below.
                int storage = SharedPreUtils.getInstance().getIntStorage("logistic_entry_count" + "_" + packageDO.mailNo);
                // Example with logistic_count "2": callbacks store 1, 2 and 3 without showing
                // anything; the fourth reads 3, which is greater than 2, so the animation is
                // downloaded. logistic_count must be integer text for parseInt.
                if (storage > Integer.parseInt(entity.logistic_count)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("__md__", "gift");
                    // The gift URL gets a "__md__=gift" query parameter before download, and the
                    // loaded files are read back in loadResult.
                    DownloadFileUtil.loadJsFile(UrlParamUtil.appendUri(entity.gift_lottie_url, params), new DownloadFileUtil.LoadJsFileResultListener() {

                        @Override
                        public void loadResult(String filePath) {
                            if (TextUtils.isEmpty(filePath)) {
                                return;
                            }
                            // Animation files are expected in an "index.bundle" folder inside the
                            // downloaded directory.
                            String path = filePath + "index.bundle" + File.separator;
                            File[] jsonFile = FileUtils2.getTargetTypeFile(path, ".json");
                            if (jsonFile == null || jsonFile.length == 0) {
                                return;
                            }
                            // Only the first .json file found is played, with the bundle folder
                            // passed as its resource path.
                            giftView.loadAnimation(jsonFile[0], path);
                        }
                    });
                }
                // The counter grows on every non-empty callback, including those that show the
                // animation.
                SharedPreUtils.getInstance().saveStorage("logistic_entry_count" + "_" + packageDO.mailNo, storage + 1);
            }
        });
        // Data is fetched before the tracking id is set below, so tracking done during a
        // synchronous getData result would not see "Page_CNMailDetail".
        giftView.getData();
        giftView.setTrackingId("Page_CNMailDetail");
    }

    @Override
    public void authCodeDialog(final Context context, ResultModel resultModel) {
        // Outcome order: null context does nothing, null result shows the fail toast, success
        // shows the success toast, a finishing activity shows nothing, and a failure with
        // "DUP_RETRY" shows the retry dialog.
        if (context == null) {
            return;
        }
        if (resultModel == null) {
            ToastUtil.show(context, R.string.logistic_detail_delivery_code_send_fail);
            return;
        }
        if (resultModel.success) {
            ToastUtil.show(context, R.string.logistic_detail_delivery_code_send_success);
        } else if (context instanceof Activity && ((Activity) context).isFinishing()) {
        } else {
            // Failures with any other status code fall through without a toast or dialog.
            if (TextUtils.equals("DUP_RETRY", resultModel.statusCode)) {        //重复领取
                // The dialog is kept in a field so the button listeners below can dismiss it; a
                // later call replaces it.
                mDialog = new GuoguoUiDialog.Builder(context).setContent1(
                        context.getString(R.string.logistic_detail_recommend_use_scan_pick)).setContent2(
                        context.getString(R.string.logistic_detail_more_package_once_done))
                        .addButton(context.getString(R.string.logistic_detail_scan_pick), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismissing before routing keeps the popup from staying over the
                                // scanner page.
                                mDialog.dismissPopupView();
                                Router.from(context).toUri("guoguo://go/huoyan");
                            }
                        }).setBottomLinkText(context.getString(R.string.logistic_detail_bind_friends_get_pick), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismissPopupView();
                                Router.from(context).toUri("guoguo://go/my_relation");

                            }
                        }).setShowClose(true).build();
                // Shown only on a live activity, because the finishing case was handled by the
                // empty branch above.
                mDialog.showPopupView();
            }
        }
    }

    /**
     * Holds the last duplicate-retry dialog for its own click listeners; nothing else reads it.
     */
    private GuoguoUiDialog mDialog;

    @Override
    public View getRemarkPackageView(Context context, LogisticDetailEntryParam entryParam) {
        LogisticRemarkModifyView logisticRemarkModifyView = new LogisticRemarkModifyView(context);
        // The view is filled from the entry parameters before it is handed back for the caller to
        // place.
        logisticRemarkModifyView.setGoodsInfo(entryParam);
        return logisticRemarkModifyView;
    }

    @Override
    public void shareOpen(final Context context, final LogisticsPackageDO packageDO, boolean isShowToast) {
        // The share flow picks one of three outcomes: an error toast when there is no mail number,
        // the authorized share dialog, or the plain share menu.
        if (packageDO == null || context == null) {
            return;
        }
        if (TextUtils.isEmpty(packageDO.mailNo)) {
            // A missing status is treated as empty text, so the generic "cannot share" message is
            // used.
            String trackText = packageDO.status == null ? "" : packageDO.status.statusCode;
            if (isShowToast) {
                ToastUtil.show(context, TextUtils.equals(UsrLogisticStatus.CREATE_ORDER.getStatus(), trackText) ?
                        "该包裹未发货，暂不支持分享" :
                        "该包裹暂不支持分享");
            }
            // The share error is tracked even when isShowToast is false.
            SpmTracker.sendPageControlProps("Page_CNMailDetail", "detail_share_error", LogisticsPackageUtil2.buildTrackParams());
            return;
        }

        // Contexts that are not FragmentActivity instances get no share UI at all, since both
        // dialogs are shown from this branch.
        if (context instanceof FragmentActivity &&
                ((FragmentActivity) context).getSupportFragmentManager() != null) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            // When the config is on but the share data does not parse, the plain share menu below
            // is used instead.
            if (PackageAuthBuyOperationManager.getInstance().getOpenBuyAuthConfig()) {
                PackageShareEntity packageShareEntity = JsParamParserUtils.parseObject(packageDO.sharePackageData, PackageShareEntity.class);
                if (packageShareEntity != null) {
                    PackageShareDialog.showDialog(fm, packageShareEntity);
                    return;
                }
            }
            showShareDialog(context, packageDO);
        }
    }

    private void showShareDialog(Context context, LogisticsPackageDO packageDO) {
        // Empty strings stand in for a missing company or missing first tracking entry, so the
        // formatted text never shows "null" for them.
        String companyName = LogisticsPackageUtil2.hasCompanyName(packageDO) ? packageDO.companyList.get(0).companyName : "";
        String trackingContent = packageDO.detailList != null && packageDO.detailList.size() > 0 && packageDO.detailList.get(0) != null ? packageDO.detailList.get(0).desc : "";
        String orderCode = TextUtils.isEmpty(packageDO.mailNo) ? packageDO.mailNo : packageDO.mailNo;
        final String u = "http://wap.share.example/wuliuDetail.htm?mailNo=" + packageDO.mailNo;

        // The formatted text fills the share string with company name, mail number, latest
        // tracking description and the detail link, in that order.
        ShareContent mShareContent = ShareContentHelper.genShareContent(null
                , String.format(context.getString(R.string.new_logistic_share), companyName, packageDO.mailNo, trackingContent, u)
                , "", null, null, 1);
        // All six share types get the same content object.
        Map<ShareType, ShareContent> mContentMap = new HashMap<>();
        mContentMap.put(ShareType.Share2Copy, mShareContent);
        mContentMap.put(ShareType.Share2SMS, mShareContent);
        mContentMap.put(ShareType.Share2QQ, mShareContent);
        mContentMap.put(ShareType.Share2Weixin, mShareContent);
        mContentMap.put(ShareType.Share2SinaWeibo, mShareContent);
        mContentMap.put(ShareType.Share2DingTalk, mShareContent);

        // Menu order follows the order of the items added below, matching the keys of the content
        // map.
        List<ShareItem> mShareMenu = new ArrayList<>();
        mShareMenu.add(new ShareItem(ShareType.Share2Copy));
        mShareMenu.add(new ShareItem(ShareType.Share2SMS));
        mShareMenu.add(new ShareItem(ShareType.Share2QQ));
        mShareMenu.add(new ShareItem(ShareType.Share2Weixin));
        mShareMenu.add(new ShareItem(ShareType.Share2SinaWeibo));
        mShareMenu.add(new ShareItem(ShareType.Share2DingTalk));
        // The window is skipped for a finishing activity, so a share started while the page closes
        // does nothing.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            ShareSupport.getInstance().showShareWindow((Activity) context, mContentMap, mShareMenu, "", "", "");
        }
    }

    @Override
    public boolean isShowAccountAuthorizationView(LogisticsPackageDO packageDO) {
        // Delegates the decision to the authorization manager singleton; this class keeps no
        // authorization state.
        return GuoGuoAuthorizeManager.getInstance().isShowAccountAuthorizationView(packageDO);
    }

    @Override
    public ListItemBase getShowAccountAuthorizationView(Context context) {
        return GuoGuoAuthorizeManager.getInstance().getShowAccountAuthorizationView(context);
    }

    @Override
    public void showAuthRequestGuideAlert(Context context, AlertModel content, OnAlertClickListener listener) {
        GuoGuoAuthorizeManager.getInstance().showAuthRequestGuideAlert(context, content, listener);
    }

    @Override
    public void requestAuthority(String[] authorizeScene, OnAuthorizeSceneClickListener listener) {
        GuoGuoAuthorizeManager.getInstance().requestAuthority(authorizeScene, listener);
    }

    @Override
    public String getUmidToken() {
        // Returns the token held by the login app-info singleton.
        return AppInfo.getInstance().getUmidToken();
    }

    @Override
    public String getInDisk(String key) {
        // The three disk methods forward to DiskCacheUtil with the caller's key unchanged, so
        // values written by saveInDisk are read back by getInDisk with the same key.
        return DiskCacheUtil.read(key);
    }

    @Override
    public void saveInDisk(String key, String value) {
        DiskCacheUtil.write(key, value);
    }

    @Override
    public void removeDisk(String key) {
        DiskCacheUtil.remove(key);
    }

    @Override
    public boolean getOpenBuyAuthConfig() {
        // Same switch that shareOpen checks before choosing the authorized share dialog.
        return PackageAuthBuyOperationManager.getInstance().getOpenBuyAuthConfig();
    }

    @Override
    public void sharePackage(final Context context, String params) {
        // Empty params end the call before any page data is checked.
        if (TextUtils.isEmpty(params)) {
            return;
        }

        if (context instanceof FragmentActivity &&
                ((FragmentActivity) context).getSupportFragmentManager() != null) {
            // Sharing needs the current page's former model with a mail number; without it the
            // user gets the same toast and tracking as shareOpen.
            LogisticMtopUIPageProtocolModel mDetail = LogisticDetailContainer.getInstance().getCurrentData();
            if (mDetail == null || null == mDetail.globalData || null == mDetail.globalData.formerModel
                    || TextUtils.isEmpty(mDetail.globalData.formerModel.mailNo)) {
                ToastUtil.show(context, "该包裹暂不支持分享");
                SpmTracker.sendPageControlProps("Page_CNMailDetail", "detail_share_error", LogisticsPackageUtil2.buildTrackParams());
                return;
            }

            // Parsing happens on the calling thread; only the dialog display is moved to the UI
            // thread.
            final PackageShareEntity shareEntity = JsParamParserUtils.parseObject(params, PackageShareEntity.class);
            LogisticViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PackageShareDialog.showDialog(((FragmentActivity) context).getSupportFragmentManager(), shareEntity);
                }
            });
        }
    }
    @Override
    public void callApp(Context context, String deepLink, String routerOpenUrl) {
        // The deep link is tried only when that app is available and the link is non-empty;
        // otherwise the router URL is opened.
        if (AppUtil.isAppAvailable(context, "com.taobao.taobao", 10) && !TextUtils.isEmpty(deepLink)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deepLink));
                // NEW_TASK lets the intent start from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // If starting the deep link throws, for example because no activity handles it,
                // navigation falls back to the router URL.
                RouterProxy.getInstance().navigation(context, routerOpenUrl);
            }
        } else {
            RouterProxy.getInstance().navigation(context, routerOpenUrl);
        }
    }

    @Override
    public List<BaseHybridModule> getMainJSHybridList() {
        // A new module list is created on each call.
        return new MainJsPackage().createHybridModules();
    }

    @Override
    public void getCubeXData(Context context, String version, LogisticMtopDataSource.ILogisticCubeXMtopCallback callback) {
        // The gray flag can only be true in debug builds, when the "cubex_gray" storage value is
        // exactly "true"; release builds always send "false".
        boolean isGray = false;
        if(AppUtils.isDebugMode()) {
            isGray = TextUtils.equals(SharedPreUtils.getInstance().getStringStorage("cubex_gray"),"true");
        }

        new CubeXGetDataApi().fetchLayoutProtocols(context, version, String.valueOf(isGray), new ICubeXMtopCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null callback still lets the result be logged below.
                if(callback != null) {
                    callback.onSuccess(result);
                }
                LogUtil2.error("logistic_detail_tag", "getCubeXData" + JSON.toJSONString(result));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void registerDataParser(ae engine) {
        // A null engine is skipped and nothing is registered.
        if(engine != null) {
            engine.a(-7881153068132769799L, new DesignTokenExpression());
        }
    }

    @Override
    public boolean showProtocolDialog(Context context, String type, JSONObject data, TapEventListener listener) {
        // Looks the type up in the registry filled by the constructor.
        return protocolDialogManager.showProtocolDialog(context, type, data, listener);
    }

    @Override
    public void reportBannerSlsMonitor(String bidId, String message) {
        // Forwards the bid id and message unchanged to the SLS logger.
        SlsLogger.getInstance().reportBannerMonitor(bidId, message);
    }

    @Override
    public List<String> getInstalledAppList(String pitId) {
        // Returns the ads utility's list of package names to check for the given pit.
        return AdsInfoUtils.INSTANCE.getInstalledNeedCheckPkgs(pitId);
    }

    @Override
    public void updateFloatEntry(final Activity activity, String entryparam) {
        // Nothing is shown or hidden for an empty parameter or for a missing or finishing
        // activity.
        if (TextUtils.isEmpty(entryparam) || activity == null || activity.isFinishing()) {
            return;
        }
        final AuthAssistantEntity assistantEntity = JsParamParserUtils.parseObject(entryparam, AuthAssistantEntity.class);
        if (assistantEntity == null) {
            return;
        }
        // Boolean.parseBoolean is true only for "true" ignoring case, so any other value shows the
        // guide.
        if (Boolean.parseBoolean(assistantEntity.hideView)) {
            if (mAssistantGuideHelper != null) {
                // Hiding before any guide was created is a no-op, and no helper is created for it.
                mAssistantGuideHelper.setVisible(false);
            }
            return;
        }
        // The activity is used only when the helper is first created; later calls reuse it until
        // clean() runs.
        if (mAssistantGuideHelper == null) {
            mAssistantGuideHelper = new PackageAssistantGuideHelper(activity, "logistic_detail");
        }
        // The listener is replaced on every call, so a tap fires the tap event of the latest entry
        // only.
        mAssistantGuideHelper.showGuide(assistantEntity);
        mAssistantGuideHelper.setTapEventListener(new PackageAssistantGuideHelper.TapEventListener() {
            @Override
            public void onClick() {
                // A tap does nothing when the entry has no tap event or when the page has no JS
                // manager.
                if (assistantEntity.tapEvent != null && LogisticDetailContainer.getInstance().jsManager != null) {
                    LogisticDetailContainer.getInstance().jsManager.onFireActionEvent(assistantEntity.tapEvent);
                }
            }
        });
    }

    @Override
    public void clean() {
        if (mAssistantGuideHelper != null) {
            mAssistantGuideHelper.destroy();
        }
        // Nulling the field makes the next updateFloatEntry build a fresh helper.
        mAssistantGuideHelper = null;
    }

    @Override
    public boolean getPickUpV3Switch() {
        // Reads the switch from the pickup config singleton.
        return PickUpConfig.config.getPickUpV3Switch();
    }

    @Override
    public boolean routerOtherAppByPackageName(Context context, String packageName, String deeplink, String uri, IRouterDeeplinkResult listener) {
        // Both callbacks are forwarded unchanged to the caller's listener, so listener must be
        // non-null when they fire; the boolean result comes from the router.
        return AdsRouterManager.INSTANCE.routeByPackage(
                packageName, deeplink, context, false, false, uri, new AdsRouterManager.IDeeplinkResult() {
                    @Override
                    public void onPreLaunch() {
                        listener.onPreLaunch();
                    }

                    @Override
                    public void onResult(boolean b) {
                        listener.onResult(b);
                    }
                });
    }

    @Override
    public boolean handleH5(String url, Context context) {
        // The H5 route is called with every flag false and no result listener.
        return AdsRouterManager.INSTANCE.routeH5(url, false, context, false, null);
    }

    @Override
    public void setLDFeedsRewardGuideState(int priority) {
        // Stores the guide priority in the ads utility singleton.
        AdsInfoUtils.INSTANCE.setLDFeedsRewardGuideState(priority);
    }

    @Override
    public void setLDFeedsRewardGuideGifExpose() {
        MtopCnactivitycenterFeedsactivityLdGuideReportCnRequest request = new MtopCnactivitycenterFeedsactivityLdGuideReportCnRequest();
        // The report carries the current feeds session id, the same value getFeedsProcessSessionId
        // returns.
        request.setSessionId(AdsInfoUtils.INSTANCE.getSessionId());
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        // Both success and error handlers are empty, so the report is sent and its result is
        // ignored.
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
            }
        });
        mtopBusiness.useWua();
        // The request is sent with the response class so the response can be parsed into that
        // type.
        mtopBusiness.startRequest(MtopCnactivitycenterFeedsactivityLdGuideReportCnResponse.class);
    }

    @Override
    public String getFeedsProcessSessionId() {
        // Returns the ads utility's session id unchanged.
        return AdsInfoUtils.INSTANCE.getSessionId();
    }

    @Override
    public String getInstallBannerPitId() {
        // The pit id is returned as the text "10".
        return String.valueOf(10);
    }

    /**
     * Saves nothing; the recent-query history is written only by saveRecentQuery during
     * checkCompensateAndSaveHistory.
     */
    @Override
    public void saveHistoryRecentQuery(String mailNo1, String cpCode, String companyName) {

    }
}
