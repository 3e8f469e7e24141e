/*
 * Drives the logistic detail screen. It reads launch parameters from the Intent, trying a JSON
 * "input" extra first and falling back to URI query parameters. It then requests package data
 * through LogisticBusiness, with itself as the remote listener, and shows either an empty view or
 * a LogisticDetailFragment for the first package. After display it may send the user to a
 * per-carrier third-party page and may save the query to recent history. When the package carries
 * compensate data whose modified time differs from the launch time, it rewrites the cached
 * package-list record in the Dorado store and posts a refresh event. A static block registers
 * service and business implementations once per class load. Callers construct it with a view whose
 * activity is available, call loadPageData, and call destroy at the end.
 */
package com.taobao.milavan.logistic.mvp.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.model.DoradoDeleteModel;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.components.hybrid.model.DoradoSaveModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.milavan.R;
import com.taobao.milavan.logistic.mvp.view.LogisticDetailFragment;
import com.taobao.cainiao.logistic.response.MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetResponse;
import com.taobao.cainiao.logistic.response.model.ButtonInfo;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.LogisticsdetailOrderCodeMailNoGetResponseData;
import com.taobao.cainiao.service.DeviceService;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.LocationService;
import com.taobao.milavan.service.ShareService;
import com.taobao.cainiao.service.impl.business.LogisticDetailFeedsListAdapterListenerImpl;
import com.taobao.tao.remotebusiness.IRemoteListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.LogUtils;
import unnamed.DoradoRefreshEvent;
import unnamed.EvaluationGuideManager;
import unnamed.RecentQueryManager;
import unnamed.LogisticBusiness;
import unnamed.LogisticDetailView;
import unnamed.TrackUtils;
import unnamed.AlertDialogBuilder;
import unnamed.LogisticsPackageUtils;
import unnamed.UserService;
import unnamed.ThirdPartyService;
import unnamed.ImageService;
import unnamed.BagBusiness;
import unnamed.PackageBusiness;
import unnamed.FeedsListAdapterListener;
import com.milavan.wireless.share.ShareBusiness;
import unnamed.ExpressBusiness;
import unnamed.DeliveryBusiness;
import unnamed.GuideBusiness;
import unnamed.RouteBusiness;
import unnamed.DeviceServiceImpl;
import unnamed.EnvironmentServiceImpl;
import unnamed.LocationServiceImpl;
import unnamed.ShareServiceImpl;
import unnamed.UserServiceImpl;
import unnamed.ThirdPartyServiceImpl;
import unnamed.ImageServiceImpl;
import unnamed.BagBusinessImpl;
import unnamed.PackageBusinessImpl;
import unnamed.ShareBusinessImpl;
import unnamed.ExpressBusinessImpl;
import unnamed.DeliveryBusinessImpl;
import unnamed.GuideBusinessImpl;
import unnamed.RouteBusinessImpl;
import unnamed.ConfigService;
import unnamed.Navigator;
import unnamed.HybridScreenshotObserver;
import unnamed.ConfigStorage;
import unnamed.BusinessRegistry;
import unnamed.ServiceRegistry;

/**
 * Implements IRemoteListener so that the request made in loadPageData reports back through
 * onSuccess and onError; all instance fields belong to one screen.
 */
public class LogisticDetailActivityPresenter implements IRemoteListener {
    static {
        // Static blocks run once per class load, so these registrations happen before the first
        // instance exists and are not repeated by later instances in the same process.
        ServiceRegistry.getInstance().init(MilavanApplication.getInstance());
        registerServiceImpl();
        regiserBusinessImpl();
    }

    /**
     * Maps each service interface to its implementation by class-name strings; the registry
     * receives names, not instances.
     */
    private static void registerServiceImpl() {
        ServiceRegistry.getInstance().register(UserService.class.getName(), UserServiceImpl.class.getName());
        ServiceRegistry.getInstance().register(ThirdPartyService.class.getName(), ThirdPartyServiceImpl.class.getName());
        ServiceRegistry.getInstance().register(ImageService.class.getName(), ImageServiceImpl.class.getName());
        ServiceRegistry.getInstance().register(ShareService.class.getName(), ShareServiceImpl.class.getName());
        ServiceRegistry.getInstance().register(LocationService.class.getName(), LocationServiceImpl.class.getName());
        ServiceRegistry.getInstance().register(EnvironmentService.class.getName(), EnvironmentServiceImpl.class.getName());
        ServiceRegistry.getInstance().register(DeviceService.class.getName(), DeviceServiceImpl.class.getName());
    }

    /**
     * Same name-to-name mapping for business interfaces; the feeds list adapter listener is bound
     * to the logistic-detail implementation.
     */
    private static void regiserBusinessImpl() {
        BusinessRegistry.getInstance().register(BagBusiness.class.getName(), BagBusinessImpl.class.getName());
        BusinessRegistry.getInstance().register(PackageBusiness.class.getName(), PackageBusinessImpl.class.getName());
        BusinessRegistry.getInstance().register(FeedsListAdapterListener.class.getName(), LogisticDetailFeedsListAdapterListenerImpl.class.getName());
        BusinessRegistry.getInstance().register(ShareBusiness.class.getName(), ShareBusinessImpl.class.getName());
        BusinessRegistry.getInstance().register(ExpressBusiness.class.getName(), ExpressBusinessImpl.class.getName());
        BusinessRegistry.getInstance().register(DeliveryBusiness.class.getName(), DeliveryBusinessImpl.class.getName());
        BusinessRegistry.getInstance().register(GuideBusiness.class.getName(), GuideBusinessImpl.class.getName());
        BusinessRegistry.getInstance().register(RouteBusiness.class.getName(), RouteBusinessImpl.class.getName());
    }

    /**
     * Compensate data is nested JSON: the outer object's "dataAsString" value is itself a JSON
     * string whose "logisticsGmtModified" entry is compared with mLogisticsTime.
     */
    private static final String COMPENSATE_DATA_AS_STRING = "dataAsString";
    private static final String COMPENSATE_DATA_LOGISTIC_MODIFIED = "logisticsGmtModified";
    // logistic detail fragment common keys
    public static final String FRAGMENT_CURRENT_PACKAGE_DATA = "logistic_current_package_data";
    /**
     * Bundle keys under which jumpToLogisticDetail hands the package object and package id to a
     * new LogisticDetailFragment; public so other classes can read them.
     */
    public static final String FRAGMENT_CURRENT_PACKAGE_ID = "logistic_current_package_id";
    /**
     * Host activity taken from the view at construction; used for the intent, dialogs and
     * navigation.
     */
    private Activity mContext;
    private LogisticDetailView mView;
    private LogisticBusiness mLogisticBusiness;
    private String mOrderCode;
    private String mMailNo;
    private String mCpCode;
    /**
     * Set only from the JSON input path; when it is empty, haveCompensateData returns false and
     * compensation never runs.
     */
    private String mLogisticsTime;
    private boolean showPickDeliveryWayDialog;
    /**
     * Stays 0 when absent, because getLongValue defaults to 0; compensationDorado does nothing for
     * 0.
     */
    private long mPackageId;
    private boolean mIsAddToPackage;
    /**
     * Only ever set to true here, by either parameter path; checkSaveHistory reads it.
     */
    private boolean mIsSaveSearchHistory;
    /**
     * Serialized form of the last handled response; used to skip a response identical to the one
     * already shown.
     */
    private String mtopResponseDataJsonString;
    /**
     * Written as a side effect of isThirdPackageConfigContainsKey and read by skipToThirdPage, so
     * that check must run before any skip.
     */
    private String mSkipThirdPageBaseUrl;
    /**
     * Created lazily in compensationDorado before the query, delete and save helpers use it.
     */
    private HybridDoradoApi mDoradoApi;
    private HybridScreenshotObserver mHybridScreenshotObserverApi;


    /**
     * Parameters are parsed right away, so the view must already return its activity and that
     * activity's intent here.
     */
    public LogisticDetailActivityPresenter(LogisticDetailView view) {
        mContext = view.getActivity();
        mView = view;
        initParam();
    }

    @Override
    public void onSuccess(int id, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // The progress dialog is hidden for every id, while only id 25 is handled further.
        mView.showProgressDialog(false);
        // The BaseOutDo is cast to the package response type only for this id; other ids end after
        // the dialog is hidden.
        if (id == 25) {
            handleMtopResponse((MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetResponse) baseOutDo);
        }
    }

    private void handleMtopResponse(MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetResponse mtopResponse) {
        if (mtopResponse != null) {
            mView.showEmptyLogisticsView(false);
            try {
                // Serializes the response and compares it with the previous one. An equal result
                // returns early and leaves the screen as it is, for example on a second identical
                // callback. If serialization throws, the error is logged and the response is
                // treated as new.
                if (TextUtils.isEmpty(mtopResponseDataJsonString) || !mtopResponseDataJsonString.equals(JSONObject.toJSONString(mtopResponse)))
                    mtopResponseDataJsonString = JSONObject.toJSONString(mtopResponse);
                else
                    return;
            } catch (Exception e) {
                LogUtils.e("LogisticDetailActivity", "compare old data error", e);
            }

            // Null data and an empty result list both lead to the empty view.
            List<LogisticsPackageDO> bagDatas = mtopResponse.getData() == null ? null : mtopResponse.getData().result;
            if (bagDatas == null || bagDatas.size() == 0) {
                // 为空时 显示无数据view
                mView.showEmptyLogisticsView(true);
                return;
            } else {
                // Only the first package decides. When it has no detail entries, the fragment is
                // still shown and then a third-party redirect is attempted with its carrier code
                // and mail number. A null first element takes the else branch.
                if (bagDatas.get(0) != null && (bagDatas.get(0).detailList == null || bagDatas.get(0).detailList.size() == 0)) {
                    mView.showEmptyLogisticsView(false);
                    initPageFragments(mtopResponse.getData());
                    handleThirdPackage(bagDatas.get(0).brandCodeOrResCode, bagDatas.get(0).mailNo);
                } else {
                    mView.showEmptyLogisticsView(false);
                    initPageFragments(mtopResponse.getData());

                }
            }
        } else {
            mView.showEmptyLogisticsView(true);
        }
    }

    /**
     * Needs both values non-empty and the carrier present in the remote config. Earlier consent
     * for this carrier skips the dialog and redirects at once.
     */
    private void handleThirdPackage(String cpCode, String mailNo) {
        if (TextUtils.isEmpty(mailNo) || TextUtils.isEmpty(cpCode))
            return;
        if (isThirdPackageConfigContainsKey(cpCode)) {
            // Consent is stored per carrier code by appending the code to a fixed prefix.
            String key = "logistic_detail_third_cp_jump_config" + cpCode;
            if (ConfigStorage.getInstance().containsKey(key)) {
                skipToThirdPage(mailNo);
            } else {
                showJumpThirdPageDialog(cpCode, mailNo);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. The negative button only
     * dismisses it. The positive button records consent for this carrier and redirects.
     */
    private void showJumpThirdPageDialog(final String cpCode, final String mailNo){
        AlertDialogBuilder.Builder dialogBuilder = new AlertDialogBuilder.Builder(mContext);

        dialogBuilder.setMessage(R.string.logistic_detail_jump_third_page_dialog_content);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setNegativeButton(R.string.logistic_detail_jump_third_page_dialog_negative_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogBuilder.setPositiveButton(R.string.logistic_detail_jump_third_page_dialog_positive_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TrackUtils.ctrlClick("Page_CNMailDetail", "tripartite-alert-go");       //追点
                String key = "logistic_detail_third_cp_jump_config" + cpCode;
                ConfigStorage.getInstance().saveStorage(key, true);
                skipToThirdPage(mailNo);
            }
        });

        dialogBuilder.create().show();
        TrackUtils.exposure("Page_CNMailDetail", "tripartite-alert-show");

    }

    private void skipToThirdPage(String mailNo) {
        // Plain concatenation of the configured base URL and the mail number; the mail number is
        // appended as it is.
        String url = mSkipThirdPageBaseUrl + mailNo;
        Navigator.getInstance().openUrl(mContext, url);
        TrackUtils.ctrlClick("Page_CNMailDetail", "tripartite-openUrl");        //追点
        // The detail activity is closed after opening the external page, so back navigation does
        // not return to it.
        mView.getActivity().finish();
    }

    private boolean isThirdPackageConfigContainsKey(String cpCode) {
        // The config is a JSON object mapping carrier codes to base URLs, with a built-in default
        // when none is configured.
        String configs = ConfigService.getInstance().getConfig("logistic_detail", "cp_detail_url", "{\"SF\":\"http://www.sf-express.com/mobile/cn/sc/dynamic_function/waybill/waybill_query_info.html?billno=\"}");
        try {
            // A code missing from the object yields null and so false. Malformed JSON throws, is
            // caught, and also yields false.
            mSkipThirdPageBaseUrl = JSON.parseObject(configs).getString(cpCode);
            return mSkipThirdPageBaseUrl != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onError(int id, MtopResponse mtopResponse, Object o) {
        // Mirrors onSuccess: the dialog is always hidden, and only id 25 switches to the empty
        // view.
        mView.showProgressDialog(false);
        if (id == 25) {
            mView.showEmptyLogisticsView(true);
        }
    }

    /**
     * Value comes from the launch parameters; false when neither path supplied it.
     */
    public boolean isShowPickDeliveryWayDialog() {
        return showPickDeliveryWayDialog;
    }

    /**
     * 注册截屏监听器
     */
    public void registerScreenshotListener() {
        // Each call creates a new observer and overwrites the field, so
        // unregisterScreenshotListener reaches only the most recent one.
        mHybridScreenshotObserverApi = new HybridScreenshotObserver();
        // The callback's onSuccess only records a tracking exposure; onFail does nothing.
        mHybridScreenshotObserverApi.start(ServiceRegistry.getInstance().getApplicationContext(), new HybridScreenshotObserver.Callback() {
            @Override
            public void onSuccess() {
                TrackUtils.exposure("Page_CNMailDetail", "detail_screenshots");     //追点
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 注销截屏监听器
     */
    public void unregisterScreenshotListener() {
        // Null when registerScreenshotListener was never called, so the call is skipped.
        if (mHybridScreenshotObserverApi != null) {
            mHybridScreenshotObserverApi.onPageDestroy();
        }
    }

    public void configPositiveEvaluationGuide(Activity activity) {
        if (activity != null) {
            // The key joins three strings, and a null part becomes the text "null". For example, a
            // null order code, mail "123" and carrier "A" give "null123A".
            EvaluationGuideManager.getInstance().setKey(mOrderCode+mMailNo+mCpCode);
            if (EvaluationGuideManager.getInstance().isEligible()) {
                EvaluationGuideManager.getInstance().show(activity);

            }
        }
    }

    /**
     * init params before load data
     */
    private void initParam() {
        // Without an intent every parameter keeps its default: null strings, 0 and false.
        Intent intent = mContext.getIntent();
        if (intent == null) {
            return;
        }
        // URI parameters are read only when the input extra is missing, empty, not parseable, or
        // an empty object.
        if(!getParamFromInput(intent.getStringExtra("input"))){
            getParamFromUrl(intent);
        }
    }

    private boolean getParamFromInput(String input) {
        if(!TextUtils.isEmpty(input)) {
            try {
                JSONObject jsonObject = JSON.parseObject(input);
                // An empty object returns false so that the URI path gets a chance.
                if (jsonObject == null || jsonObject.size() == 0) {
                    return false;
                }
                mOrderCode = jsonObject.getString("orderCode");
                mMailNo = jsonObject.getString("mailNo");
                mCpCode = jsonObject.getString("cpCode");
                mLogisticsTime = jsonObject.getString("logisticsTime");
                // Typed getters default missing keys to 0 or false; getString yields null.
                mPackageId = jsonObject.getLongValue("packageId");
                mIsAddToPackage = jsonObject.getBooleanValue("isAddToPackage");
                showPickDeliveryWayDialog = jsonObject.getBooleanValue("showPickDeliveryWayDialog");
                // A missing "from" also reads as 0, so a launch without it saves history.
                int from = jsonObject.getIntValue("from");
                if (from == 0 || from == 3)
                    mIsSaveSearchHistory = true;
                return true;
            } catch (Exception e) {
                // 参数错误 无法展示物流详情页
                LogUtils.e("LogisticDetailActivity", "get param error", e);
            }
        }
        return false;
    }

    /**
     * mLogisticsTime is never set on this path, so launches by URI never compensate.
     */
    private void getParamFromUrl(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            // Alternate spellings are tried in order, and the first non-empty one wins.
            mOrderCode = getTargetParam(intent, "orderCode", "ordercode", "order_code");
            mMailNo = getTargetParam(intent, "mailNo", "mailno", "mail_number");
            mCpCode = getTargetParam(intent, "cpCode", "cpcode", "company_code");
            boolean showPick = false;
            try {
                // parseBoolean returns true only for "true" in any case; a missing parameter gives
                // false.
                showPick = Boolean.parseBoolean(uri.getQueryParameter("showPickDeliveryWayDialog"));
                showPickDeliveryWayDialog = showPick;
            } catch (Exception e) {
                LogUtils.e("LogisticDetailActivity", "parase showPick boolean error", e);
            }

            boolean isAddToPackage = false;
            boolean isSaveToHistory = false;
            try {
                // A missing or non-numeric ld_type makes parseInt throw. The catch then skips both
                // flags, so is_add_to_package is ignored as well.
                int history = Integer.parseInt(uri.getQueryParameter("ld_type"));
                // For example, ld_type=3 sets both flags, ld_type=0 sets history only, and
                // is_add_to_package=true with ld_type=1 sets add-to-package only.
                isAddToPackage = uri.getBooleanQueryParameter("is_add_to_package", false) || 3 == history;
                isSaveToHistory = 3 == history || 0 == history;

                if (isAddToPackage) {
                    mIsAddToPackage = true;
                }
                if (isSaveToHistory) {
                    mIsSaveSearchHistory = true;
                }
            } catch (Exception e) {
                LogUtils.e("LogisticDetailActivity", "parase ldtype error", e);
            }
        }

    }

    /**
     * Returns the first non-empty value among the given names. If all are empty, it returns the
     * last lookup's result, which can be null or "".
     */
    private String getTargetParam(Intent intent, String... param) {
        if (intent == null || intent.getData() == null || param.length == 0) {
            return null;
        }
        String result = null;
        for (String s : param) {
            result = intent.getData().getQueryParameter(s);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }

        return result;
    }

    /**
     * load logistic package data
     */
    public void loadPageData() {
        // Created once and reused for later reloads.
        if (mLogisticBusiness == null)
            mLogisticBusiness = new LogisticBusiness(mView.getActivity());
        // Passes this presenter as the listener, so results arrive in onSuccess or onError.
        mLogisticBusiness.request(mPackageId, mOrderCode, mMailNo, mCpCode, mIsAddToPackage, "GUOGUO", this);
        // Shown on every request; both callbacks hide it.
        mView.showProgressDialog(true);  // 每次查询都显示加载状态
    }

    /**
     * show the first package's logistic detail, or the empty view when there is none
     *
     * @param mtopResponse logistic data for fragments
     */
    private void initPageFragments(LogisticsdetailOrderCodeMailNoGetResponseData mtopResponse) {
        if (mtopResponse == null || mtopResponse.result == null || mtopResponse.result.size() == 0) {
            mView.showEmptyLogisticsView(true);
            return;
        }

        // Only the first package is displayed; any further packages in the result are ignored.
        LogisticsPackageDO tempLogisticBagObject = mtopResponse.result.get(0);
        // The fragment is updated first. Compensation and history saving follow and do not affect
        // what is shown.
        jumpToLogisticDetail(tempLogisticBagObject);
        checkIfNeedCompensate(tempLogisticBagObject);
        checkSaveHistory(tempLogisticBagObject);

    }

    private void checkSaveHistory(LogisticsPackageDO logisticsPackageDO) {
        if (mIsSaveSearchHistory) {
            // The mail number and carrier code come from the launch parameters; only the carrier
            // name comes from the response and may be null.
            RecentQueryDTO recentQueryDTO = new RecentQueryDTO(mMailNo, getCpName(logisticsPackageDO), mCpCode);      //保存运单到历史记录
            RecentQueryManager.getInstance(SharedPreUtils.getInstance()).save(recentQueryDTO);
        }
    }

    private String getCpName(LogisticsPackageDO logisticsPackageDO) {
        // Uses the first company's name when the package has a company list, else null.
        return !LogisticsPackageUtils.hasCompanyList(logisticsPackageDO) ? null : logisticsPackageDO.companyList.get(0).companyName;
    }

    /**
     * Any exception from malformed JSON or non-numeric times is logged and swallowed, so display
     * is unaffected.
     */
    private void checkIfNeedCompensate(LogisticsPackageDO tempLogisticBagObject) {
        try {
            if (!haveCompensateData(tempLogisticBagObject)) {
                return;
            }
            JSONObject logisticsPackageDOCompensate = JSON.parseObject(tempLogisticBagObject.extPackageAttr.compensate);
            // A missing or empty "dataAsString" ends the check with no tracking.
            if (logisticsPackageDOCompensate == null || TextUtils.isEmpty(logisticsPackageDOCompensate.getString(COMPENSATE_DATA_AS_STRING))) {
                return;
            }
            JSONObject logisticsPackageDOData = JSON.parseObject(logisticsPackageDOCompensate.getString(COMPENSATE_DATA_AS_STRING));
            if (logisticsPackageDOData == null || TextUtils.isEmpty(logisticsPackageDOData.getString(COMPENSATE_DATA_LOGISTIC_MODIFIED))) {
                return;
            }
            // Both sides are parsed as longs. For example, a modified value "6" with
            // mLogisticsTime "5" differs, so the whole compensate string is sent to
            // compensationDorado; "5" and "5" only record a tracking event.
            if (Long.parseLong(logisticsPackageDOData.getString(COMPENSATE_DATA_LOGISTIC_MODIFIED))
                    == Long.parseLong(mLogisticsTime)) {
                // 补偿校验数据相同
                TrackUtils.ctrlClick("Page_CNMailDetail", "logistics_state_same");
            } else {
                // 补偿校验数据不同
                TrackUtils.ctrlClick("Page_CNMailDetail", "logistics_state_different");
                // 补偿dorado数据
                compensationDorado(tempLogisticBagObject.extPackageAttr.compensate);
            }
        } catch (Exception e) {
            LogUtils.e("LogisticDetailActivity", "checkIfNeedCompensate error", e);
        }
    }

    /**
     * Also requires mLogisticsTime, which only the JSON input path sets.
     */
    private boolean haveCompensateData(LogisticsPackageDO tempLogisticBagObject) {
        return tempLogisticBagObject != null && tempLogisticBagObject.extPackageAttr != null &&
                !TextUtils.isEmpty(tempLogisticBagObject.extPackageAttr.compensate) &&
                !TextUtils.isEmpty(mLogisticsTime);
    }

    private void jumpToLogisticDetail(LogisticsPackageDO tempLogisticBagObject) {
        Fragment fragment;
        // A LogisticDetailFragment already on screen is updated in place instead of being
        // replaced.
        fragment = mView.getCurrentShowFragment();
        if (fragment instanceof LogisticDetailFragment) {
            ((LogisticDetailFragment) fragment).updateLogisticData(tempLogisticBagObject);
        } else {
            // Otherwise a new fragment gets the package and mPackageId through its arguments
            // bundle.
            fragment = new LogisticDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(FRAGMENT_CURRENT_PACKAGE_DATA, tempLogisticBagObject);
            bundle.putLong(FRAGMENT_CURRENT_PACKAGE_ID, mPackageId);
            fragment.setArguments(bundle);
            mView.jumpToFragment(fragment);
        }
        // Called in both branches with the same package.
        mView.showGuideView(tempLogisticBagObject);
    }

    /**
     * The argument must be non-null. The method returns true only when the whole chain down to a
     * non-empty prompt logo is present.
     */
    public boolean isShowAdsView(LogisticsPackageDO bagDatas) {
        return bagDatas.extPackageAttr != null
                && bagDatas.extPackageAttr.ADS_SERVICE != null
                && bagDatas.extPackageAttr.ADS_SERVICE.ldAdsMarketActivityDTO != null
                && !TextUtils.isEmpty(bagDatas.extPackageAttr.ADS_SERVICE.ldAdsMarketActivityDTO.promptLogo);
    }

    /**
     * Requires the station service's showGuidePage flag and at least one button with id "2".
     */
    public boolean isShowGuideView(LogisticsPackageDO bagDatas) {
        return bagDatas != null
            && bagDatas.extPackageAttr != null
            && bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE != null
            && bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.showGuidePage
            && isContainSendToDoorButton(bagDatas);
    }

    private boolean isContainSendToDoorButton(LogisticsPackageDO bagDatas) {
        if (bagDatas != null
                && bagDatas.extPackageAttr != null
                && bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE != null
                && bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo != null
                && bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo.buttonInfos != null
                && bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo.buttonInfos.size() != 0) {
            for (ButtonInfo buttonInfo: bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo.buttonInfos) {
                // Null entries are skipped; the match is string equality on buttonId.
                if(buttonInfo != null && "2".equals(buttonInfo.buttonId)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing for package id 0. An empty query result only records a tracking event.
     * Otherwise the cached row is deleted and a merged row saved. A failed delete stops here, and
     * a refresh event is posted only after a successful merged save.
     */
    private void compensationDorado(String logisticsDetailJsonString) {
        if (mPackageId != 0) {
            if (mDoradoApi == null) {
                mDoradoApi = new HybridDoradoApi();
            }
            String packageListData = queryDoradoDB(mPackageId);
            if (TextUtils.isEmpty(packageListData)) {
                // 上报数据库查询为空埋点
                TrackUtils.ctrlClick("Page_CNMailDetail", "logistics_queryDB_null");
            } else {
                if (deleteDoradoDB(packageListData)) {
                    // Reparses the compensate string and takes its "dataAsString" entry as the
                    // object whose listed keys overwrite the cached row.
                    String newPackageListJsonString = updateDoradoData(packageListData, JSONObject.parseObject(logisticsDetailJsonString).getJSONObject(COMPENSATE_DATA_AS_STRING));
                    if (saveDoradoDB(newPackageListJsonString)) {
                        EventBus.getDefault().post(new DoradoRefreshEvent(true));
                    } else {
                        // On a failed save the original row data is saved back, so the deleted
                        // record is restored.
                        saveDoradoDB(packageListData);
                    }
                }
            }
        }
    }

    /**
     * Keeps the old row's non-null entries except for both key lists, then copies the listed keys'
     * non-null values from the new data. For example, old {mailNo:"A", packageStation:{},
     * note:"x"} and new {mailNo:"B"} give {note:"x", mailNo:"B"}. A listed key absent from the new
     * data is dropped, and packageStation is always dropped.
     */
    private String updateDoradoData(String packageListJsonString, JSONObject logisticsDetailJsonString) {
        JSONObject packageListNewJsonObject = new JSONObject();
        List<String> needCompensationKeys = new ArrayList<String>() {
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
        List<String> notCompensationKeys = new ArrayList<String>(){
            {
                add("packageStation");
            }
        };
        //通过插入旧的值填充新的JSONObject
        JSONObject packageListJsonObject = JSONObject.parseObject(packageListJsonString);
        for (Map.Entry<String, Object> entry : packageListJsonObject.entrySet()) {
            // Listed keys are excluded here so that an old value never survives when the new data
            // lacks that key.
            if (entry.getValue() != null && !notCompensationKeys.contains(entry.getKey()) && !needCompensationKeys.contains(entry.getKey())) {
                packageListNewJsonObject.put(entry.getKey(), entry.getValue());
            }
        }
        //覆盖修改列表相关key
        for (Map.Entry<String, Object> temLogisticsDetailJsonString : logisticsDetailJsonString.entrySet()) {
            if (temLogisticsDetailJsonString.getValue() != null && needCompensationKeys.contains(temLogisticsDetailJsonString.getKey())) {
                packageListNewJsonObject.put(temLogisticsDetailJsonString.getKey(), temLogisticsDetailJsonString.getValue());
            }
        }
        // Key order of the result follows insertion into the new object.
        return packageListNewJsonObject.toJSONString();
    }

    private String queryDoradoDB(long pkgId) {
        DoradoQueryModel doradoQueryModel = new DoradoQueryModel();
        doradoQueryModel.topic = "package_list_v2";
        // The id is a long, so the clause holds only digits and an optional minus sign.
        doradoQueryModel.where = "where package_id = " + pkgId;
        JSONArray queryResultJSONArray = mDoradoApi.query(doradoQueryModel);
        // When several rows match, only the first is used, as its JSON string.
        if (queryResultJSONArray != null && queryResultJSONArray.size() > 0 && queryResultJSONArray.get(0) != null) {
            return queryResultJSONArray.get(0).toString();
        }
        return null;
    }

    /**
     * Removes the row whose stored data matches the queried string; the return value decides
     * whether compensationDorado goes on.
     */
    private boolean deleteDoradoDB(String packgeListDoradoData) {
        DoradoDeleteModel doradoDeleteModel = new DoradoDeleteModel();
        doradoDeleteModel.topic = "package_list_v2";
        doradoDeleteModel.doradoData = packgeListDoradoData;
        return mDoradoApi.deleteByData(doradoDeleteModel);
    }

    private boolean saveDoradoDB(String newPackgeListDoradoData) {
        DoradoSaveModel doradoSaveModel = new DoradoSaveModel();
        doradoSaveModel.topic = "package_list_v2";
        doradoSaveModel.doradoData = newPackgeListDoradoData;
        return mDoradoApi.saveByData(doradoSaveModel);
    }

    /**
     * Stops the screenshot observer, then calls exit on the business registry.
     */
    public void destroy() {
        unregisterScreenshotListener();
        BusinessRegistry.getInstance().exit();
    }
}
