/*
 * Shows the tracking detail of one package. Parameters come from a JSON "input" extra, or from URI
 * query parameters when that extra gives nothing. swapData asks LogisticBusiness for the package,
 * and this activity, as listener, handles the answer in onSuccess or onError. The first package
 * returned goes into a LogisticDetailFragment, or a not-found layout is shown instead. The same
 * answer may also show a guide image, save a recent query, rewrite the package's local Dorado row
 * when the passed logistics time differs from the server's, and send packages without trace lines
 * to a configured carrier page. Fragments share values through saveConstantData and get touch
 * events through registerOnTouchListener.
 */
package com.taobao.milavan.logistic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.model.DoradoDeleteModel;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;
import com.milavan.wireless.components.hybrid.model.DoradoSaveModel;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.milavan.R;
import com.taobao.cainiao.logistic.response.MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetResponse;
import com.taobao.cainiao.logistic.response.model.ButtonInfo;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.LogisticsdetailOrderCodeMailNoGetResponseData;
import com.taobao.milavan.logistic.ui.view.customer.LogisticActionBar;
import com.taobao.milavan.logistic.ui.view.customer.NewLogisticDetailTopAdsView;
import com.taobao.cainiao.service.DeviceService;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.LocationService;
import com.taobao.milavan.service.ShareService;
import com.taobao.cainiao.service.impl.business.LogisticDetailFeedsListAdapterListenerImpl;
import com.taobao.tao.remotebusiness.IRemoteListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.AppLogger;
import unnamed.LogisticsRefreshEvent;
import unnamed.LogisticsSubscriptionManager;
import unnamed.RecentQueryStore;
import unnamed.BasePresenter;
import unnamed.LogisticBusiness;
import unnamed.TouchEventListener;
import unnamed.ActionTracker;
import unnamed.CommonDialogBuilder;
import unnamed.ActivityDataHost;
import unnamed.ImageLoader2;
import unnamed.ShareServiceHolder;
import unnamed.NetworkService;
import unnamed.LogisticsDataService;
import unnamed.ClipboardService;
import unnamed.FeedsListAdapterListener;
import unnamed.ContactService;
import unnamed.PhoneService;
import unnamed.CameraService;
import unnamed.SmsService;
import unnamed.NotificationService;
import unnamed.DeviceServiceImpl;
import unnamed.EnvironmentServiceImpl;
import unnamed.ImageServiceImpl;
import unnamed.LocationServiceImpl;
import unnamed.ShareServiceImpl;
import unnamed.NetworkServiceImpl;
import unnamed.ShareServiceProvider;
import unnamed.LogisticsDataServiceImpl;
import unnamed.ClipboardServiceImpl;
import com.milavan.wireless.im.contact.ContactServiceImpl;
import unnamed.PhoneServiceImpl;
import unnamed.CameraServiceImpl;
import unnamed.SmsServiceImpl;
import unnamed.NotificationServiceImpl;
import unnamed.ServiceLocator;
import unnamed.ImmersionConfig;
import unnamed.ImageLoader3;
import unnamed.ConfigManager;
import unnamed.JumpNavigator;
import unnamed.DisplayUtils;
import unnamed.HybridScreenshotObserver;
import unnamed.LocalStorage;

/**
 * 主页面：运单详情+广告
 */
public class LogisticDetailActivity extends BaseFragmentActivity implements IRemoteListener, ActivityDataHost {

    //input
    private String mOrderCode;

    /**
     * Set by initParam, from the JSON input or from URI query parameters, and passed to
     * LogisticBusiness.fetch; mMailNo and mCpCode also go into the recent-query record.
     */
    private String mMailNo;
    private String mCpCode;
    /**
     * Only read by checkLogisticsTime, which parses it as a long; it is never set from a URI, so
     * it stays null there and that check is skipped.
     */
    private String mLogisticsTime;

    public static final String TAG = "LogisticDetailActivity";
    /**
     * Bundle keys under which jumpToLogisticDetail passes the package object and package id to a
     * new LogisticDetailFragment.
     */
    public static final String FRAGMENT_CURRENT_PACKAGE_DATA = "logistic_current_package_data";
    public static final String FRAGMENT_CURRENT_PACKAGE_ID = "logistic_current_package_id";

    /**
     * Zero when the JSON input lacks packageId (getLongValue default), and never set from a URI;
     * compensationDorado does nothing while it is zero.
     */
    private long mPackageId;
    /**
     * Passed to fetch; set by isAddToPackage in the JSON input, or by is_add_to_package or ld_type
     * 3 in the URI.
     */
    private boolean mIsAddToPackage;
    /**
     * Read by checkSaveHistory; true when from is 0 or 3 in the JSON input, or ld_type is 0 or 3
     * in the URI.
     */
    private boolean mIsSaveSearchHistory;
    /**
     * Exposed to the host interface through isShowPickDeliveryWayDialog; false unless the input or
     * URI sets it.
     */
    private boolean showPickDeliveryWayDialog;

    /**
     * Replaced by a new instance on every swapData, so each refresh uses a fresh business object.
     */
    private LogisticBusiness mLogisticBusiness;

    /**
     * Null until inflateActionBar runs, so getCustomerActionBar can return null before that.
     */
    private LogisticActionBar mActoinBar;
    /**
     * Inflated from its stub the first time showAdsView gets qualifying data, then reused.
     */
    private NewLogisticDetailTopAdsView mLogisticTopAdsView;
    private HybridScreenshotObserver mHybridScreenshotObserverApi;
    /**
     * Created lazily in compensationDorado; queryDoradoDB, deleteDoradoDB and saveDoradoDB
     * dereference it, so they must run after that.
     */
    private HybridDoradoApi mDoradoApi;
    private ImageView mGuideImageView;
    private ViewStub mActoinBarViewStub;
    private ViewStub mLogistiTopAdsViewStub;
    /**
     * Looked up in initView but may still be null while its stub is not inflated;
     * showEmptyLogisticsView inflates it on demand.
     */
    private View mLayoutLogisticNotFound;
    private ViewStub mLayoutLogisticNotFoundViewStub;
    /**
     * Set only when this activity adds the detail fragment; getCurrentShowFragment removes a
     * fragment found in the container while this is still null.
     */
    private Fragment mCurrentFragment;
    /**
     * Created on the first saveConstantData call; until then getConstantData returns null for
     * every key.
     */
    private HashMap<String, Object> saveForSubViewMap;
    /**
     * Set by needRefreshWhenResume and cleared in onResume before the refetch.
     */
    private boolean needRefreshWhenResume=false;
    /**
     * One listener per fragment; dispatchTouchEvent only calls the listener whose key is the
     * fragment now in the content container.
     */
    private Map<Fragment, TouchEventListener> mOnTouchListenerMap;
    /**
     * Never reassigned here, so the KITKAT checks in setTopBarImmersion and isTopBarImmersion
     * depend only on the SDK version.
     */
    private boolean isNeedFillActionBar = true;

    //后端补赏的数据，用于防止新旧数据一致时，能提交修改dorado数据引起的刷新
    private String mtopResponseDataJsonString;

    // 注册页面用到的服务接口及其实现
    static {
        // Runs once, when the class is initialised and before any instance exists. The locator is
        // initialised with the application, then each interface class name is mapped to an
        // implementation class name, both as strings.
        ServiceLocator.getInstance().init(MilavanApplication.getInstance());
        ServiceLocator.getInstance().register(ImageLoader2.class.getName(), ImageServiceImpl.class.getName());
        ServiceLocator.getInstance().register(NetworkService.class.getName(), NetworkServiceImpl.class.getName());
        ServiceLocator.getInstance().register(ShareServiceHolder.class.getName(), ShareServiceImpl.class.getName());
        ServiceLocator.getInstance().register(ShareService.class.getName(), ShareServiceProvider.class.getName());
        ServiceLocator.getInstance().register(LocationService.class.getName(), LocationServiceImpl.class.getName());
        ServiceLocator.getInstance().register(EnvironmentService.class.getName(), EnvironmentServiceImpl.class.getName());
        ServiceLocator.getInstance().register(DeviceService.class.getName(), DeviceServiceImpl.class.getName());
        ServiceLocator.getInstance().register(LogisticsDataService.class.getName(), LogisticsDataServiceImpl.class.getName());
        ServiceLocator.getInstance().register(ClipboardService.class.getName(), ClipboardServiceImpl.class.getName());
        ServiceLocator.getInstance().register(FeedsListAdapterListener.class.getName(), LogisticDetailFeedsListAdapterListenerImpl.class.getName());
        ServiceLocator.getInstance().register(ContactService.class.getName(), ContactServiceImpl.class.getName());
        ServiceLocator.getInstance().register(PhoneService.class.getName(), PhoneServiceImpl.class.getName());
        ServiceLocator.getInstance().register(CameraService.class.getName(), CameraServiceImpl.class.getName());
        ServiceLocator.getInstance().register(SmsService.class.getName(), SmsServiceImpl.class.getName());
        ServiceLocator.getInstance().register(NotificationService.class.getName(), NotificationServiceImpl.class.getName());
    }

    /**
     * Only raises a flag; the refetch runs on the next onResume, so several calls before that give
     * a single fetch.
     */
    @Override
    public void needRefreshWhenResume() {
        this.needRefreshWhenResume=true;
    }

    private String mSkipThirdPageBaseUrl;

    /**
     * A null or empty key is ignored. A null value is stored, and a repeated key overwrites the
     * earlier value.
     */
    @Override
    public void saveConstantData(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            if (saveForSubViewMap == null) {
                saveForSubViewMap = new HashMap<String, Object>();
            }
            saveForSubViewMap.put(key, value);
        }
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value; callers cannot
     * tell these apart.
     */
    @Override
    public Object getConstantData(String key) {
        return saveForSubViewMap != null && saveForSubViewMap.containsKey(key) ? saveForSubViewMap.get(key) : null;
    }

    public void addRemoteListener(String url, IRemoteListener listener) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The first onResume after onCreate sees the flag false, so it does not repeat the fetch
     * onCreate already started. The flag is cleared before onRefresh, so one request gives one
     * refetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(needRefreshWhenResume){
            needRefreshWhenResume=false;
            onRefresh();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Refetches the package and shows the progress mask; the answer again arrives in onSuccess or
     * onError.
     */
    @Override
    public void onRefresh() {
        swapData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isNeedFillActionBar) {
            setNeedFillActionBar(true);
        }
        // setNeedFillActionBar is called before super.onCreate.
        super.onCreate(savedInstanceState);
        ImmersionConfig.getInstance().init(this);
        // The layout must be set before initView looks up views and stubs by id.
        setContentView(R.layout.logistic_activity_detail);
        setActionBarMode(true);
        initView();
        initData();
        // initParam fills the identifiers that swapData passes to fetch, so it must run before
        // swapData.
        initParam();
        swapData();
    }

    /**
     * Starts the screenshot observer, which onDestroy stops. Subscribes under the order code, mail
     * number and cp code joined in that order, and registers this activity with the manager only
     * when the manager is enabled.
     */
    private void initData() {
        registerScreenshotListener();
        LogisticsSubscriptionManager.getInstance().subscribe(mOrderCode + mMailNo + mCpCode);
        if (LogisticsSubscriptionManager.getInstance().isEnabled()) {
            LogisticsSubscriptionManager.getInstance().register(this);
        }
    }

    /**
     * fetch is asynchronous; its result comes back to this activity under request type 25, and
     * both callbacks hide the progress mask again.
     */
    private void swapData() {
        mLogisticBusiness = new LogisticBusiness(this);
        mLogisticBusiness.fetch(mPackageId, mOrderCode, mMailNo, mCpCode, mIsAddToPackage, "GUOGUO", this);
        showProgressDialog(true);
    }

    private void initView() {
        mLayoutLogisticNotFound = findViewById(R.id.layout_logistic_not_found);
        mActoinBarViewStub = (ViewStub) findViewById(R.id.logistic_actionbar_viewstub);
        mLogistiTopAdsViewStub = (ViewStub) findViewById(R.id.logistic_detail_top_ads_viewstub);
        mGuideImageView = (ImageView) findViewById(R.id.logistic_detail_guide_view);

        // Pushes the action-bar stub down below the status bar when immersion applies.
        setTopBarImmersion(mActoinBarViewStub);
    }

    /**
     * Adds the status bar height to the view's current top margin, so calling it twice on one view
     * shifts it twice. Views whose layout params are not MarginLayoutParams are left unchanged.
     */
    public void setTopBarImmersion(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isNeedFillActionBar
                && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = params.topMargin + mSystemBarTintManager.getConfig().getStatusBarHeight();
            view.setLayoutParams(params);
        }
    }

    public LogisticActionBar getCustomerActionBar() {
        return mActoinBar;
    }

    /**
     * The first call inflates the stub by making it visible and looks up the inflated bar. Later
     * calls do nothing, which also keeps the stub from being used after it has been replaced.
     */
    public void inflateActionBar() {
        if (mActoinBar == null) {
            mActoinBarViewStub.setVisibility(View.VISIBLE);
            mActoinBar = (LogisticActionBar) findViewById(R.id.logistic_actionbar);
        }
    }

    /**
     * The JSON "input" extra wins; the URI is read only when the extra is missing, empty or parses
     * to an empty object. A parse exception returns at once, without the URI fallback.
     */
    private void initParam() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean hasParam = false;
            String inputParams = getIntent().getStringExtra("input");
            if (!TextUtils.isEmpty(inputParams)){
                try {
                    JSONObject inputParamsJson = JSON.parseObject(inputParams);
                    // An empty object leaves hasParam false, so the URI is tried instead.
                    if (inputParamsJson!=null&&inputParamsJson.size()>0){
                        mOrderCode = inputParamsJson.getString("orderCode");
                        mMailNo = inputParamsJson.getString("mailNo");
                        mCpCode = inputParamsJson.getString("cpCode");
                        mLogisticsTime= inputParamsJson.getString("logisticsTime");
                        mPackageId = inputParamsJson.getLongValue("packageId");
                        mIsAddToPackage = inputParamsJson.getBooleanValue("isAddToPackage");
                        showPickDeliveryWayDialog = inputParamsJson.getBooleanValue("showPickDeliveryWayDialog");
                        // getIntValue gives 0 for a missing key, so input without from counts as a
                        // search and turns on history saving.
                        int from = inputParamsJson.getIntValue("from");
                        if (from == 0 || from == 3) {//搜索和深链跳转，需要存储历史记录
                            mIsSaveSearchHistory = true;
                        }
                        hasParam = true;
                    }
                } catch (Exception e){
                    AppLogger.e(TAG, "get param error",e);
                    return;
                }
            }
            if(!hasParam){
                getParamFromUrl(intent);
            }
        }
    }

    /**
     * Fills the three identifiers from query parameters, each under three spellings. mPackageId
     * and mLogisticsTime are not set here, so they keep 0 and null.
     */
    private void getParamFromUrl(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            mOrderCode = getTargetParam("orderCode", "ordercode", "order_code");
            mMailNo = getTargetParam("mailNo", "mailno", "mail_number");
            mCpCode = getTargetParam("cpCode", "cpcode", "company_code");

            try {
                // Boolean.parseBoolean gives false for a missing or non-"true" value.
                showPickDeliveryWayDialog = Boolean.parseBoolean(data.getQueryParameter("showPickDeliveryWayDialog"));
            } catch (Exception e) {
                AppLogger.e(TAG, "parase ldtype error", e);
            }

            int ldType = 0;
            try {
                // A missing ld_type makes parseInt throw, which is logged; ldType stays 0 and so
                // counts as a search below.
                ldType = Integer.parseInt(data.getQueryParameter("ld_type"));
            } catch (Exception e) {
                AppLogger.e(TAG, "parase ldtype error", e);
            }
            // Absent is_add_to_package gives false; ld_type 3 turns the flag on by itself.
            boolean newPickingCode = data.getBooleanQueryParameter("is_add_to_package", false);
            if (newPickingCode || 3 == ldType) {
                mIsAddToPackage = true;
            }

            if (3 == ldType || ldType == 0) {//深链和搜索 存储历史记录
                mIsSaveSearchHistory = true;
            }
        }
    }

    /**
     * Tries the keys in order and returns the first non-empty value. For example, with orderCode
     * absent and ordercode=123 it returns "123". If every key is empty, it returns the last
     * lookup's value, which is null or an empty string.
     */
    private String getTargetParam (String... keys) {
        if (getIntent() == null || getIntent().getData() == null || keys.length == 0)
            return null;

        String param = null;
        for (String key : keys) {
            param = getIntent().getData().getQueryParameter(key);
            if (!TextUtils.isEmpty(param))
                break;
        }
        return param;
    }

    /**
     * Only the first package in result is shown, checked against mLogisticsTime and saved to
     * history; null or empty data shows the not-found layout.
     */
    private void initPageFragments(LogisticsdetailOrderCodeMailNoGetResponseData logisticDetalData) {
        if (logisticDetalData == null || logisticDetalData.result == null || logisticDetalData.result.size() == 0) {
            showEmptyLogisticsView(true);
        } else {
            LogisticsPackageDO tempLogisticBagObject = logisticDetalData.result.get(0);
            jumpToLogisticDetail(tempLogisticBagObject);
            checkLogisticsTime(tempLogisticBagObject);
            checkSaveHistory(tempLogisticBagObject);
        }
    }



    /**
     * Does nothing unless the package carries an ad with a non-empty promptLogo; the stub is
     * inflated only once.
     */
    public void showAdsView(LogisticsPackageDO bagDatas) {
        if (isShowAdsView(bagDatas)) {
            if (mLogisticTopAdsView == null) {
                mLogisticTopAdsView = (NewLogisticDetailTopAdsView) mLogistiTopAdsViewStub.inflate().findViewById(R.id.logistic_detail_top_ads_root);
            }
            mLogisticTopAdsView.setData(bagDatas.extPackageAttr.ADS_SERVICE.ldAdsMarketActivityDTO);
        }
    }

    /**
     * bagDatas itself is dereferenced, so it must be non-null; the ad counts only when its
     * promptLogo is non-empty.
     */
    private boolean isShowAdsView(LogisticsPackageDO bagDatas) {
        return bagDatas.extPackageAttr != null && bagDatas.extPackageAttr.ADS_SERVICE != null
                && bagDatas.extPackageAttr.ADS_SERVICE.ldAdsMarketActivityDTO != null
                && !TextUtils.isEmpty(bagDatas.extPackageAttr.ADS_SERVICE.ldAdsMarketActivityDTO.promptLogo);
    }

    /**
     * If the container already holds this activity's detail fragment, that fragment is given the
     * new package. Otherwise a new fragment gets the package and id as arguments and replaces the
     * container's content.
     */
    private void jumpToLogisticDetail(LogisticsPackageDO tempLogisticBagObject) {
        Fragment currentShowFragment = getCurrentShowFragment();
        if(currentShowFragment instanceof LogisticDetailFragment){
           ((LogisticDetailFragment)currentShowFragment).updateLogisticData(tempLogisticBagObject);
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new LogisticDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(FRAGMENT_CURRENT_PACKAGE_DATA, tempLogisticBagObject);
            bundle.putLong(FRAGMENT_CURRENT_PACKAGE_ID,mPackageId);
            fragment.setArguments(bundle);
            transaction.replace(R.id.logistic_detail_activity_content,fragment,LogisticDetailFragment.TAG);
            // commitAllowingStateLoss lets the commit go through even when the async answer
            // arrives after the activity saved its state, instead of throwing
            // IllegalStateException.
            transaction.commitAllowingStateLoss();
            // Recorded so that getCurrentShowFragment keeps this fragment instead of removing it
            // as foreign.
            mCurrentFragment=fragment;
        }
        // The guide check runs on each update, so new data can also hide the guide.
        showGuideView(tempLogisticBagObject);
    }

    /**
     * Every error hides the progress mask, but only request type 25 switches to the not-found
     * layout.
     */
    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        showProgressDialog(false);
        switch (i) {
            case 25:
                showEmptyLogisticsView(true);
                break;
        }
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        showProgressDialog(false);
        switch (i) {
            case 25:
                MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetResponse response =
                        (MtopMilavanLogisticsdetailPackagesPidOrderCodeMailNoGetResponse) baseOutDo;
                if (response != null) {
                    showEmptyLogisticsView(false);
                    try {
                        // The whole response is serialised and compared with the last one. An
                        // identical refresh returns before any fragment update or Dorado rewrite;
                        // a serialisation failure is only logged, and processing continues.
                        if (!TextUtils.isEmpty(mtopResponseDataJsonString) && mtopResponseDataJsonString.equals(JSONObject.toJSONString(response))) {
                            return;
                        } else {
                            mtopResponseDataJsonString = JSONObject.toJSONString(response);
                        }
                    } catch (Exception e) {
                        AppLogger.e(TAG, "compare old data error", e);
                    }

                    List<LogisticsPackageDO> bagDatas = response.getData() == null ? null : response.getData().result;
                    if (bagDatas == null || bagDatas.size() == 0) {
                        showEmptyLogisticsView(true);
                    } else {
                        // A first package with no detailList entries is shown too and may also
                        // redirect to a carrier page; packages with entries are only shown.
                        if (bagDatas.get(0) != null
                                && (bagDatas.get(0).detailList == null || bagDatas.get(0).detailList.size() == 0)) {
                            showEmptyLogisticsView(false);
                            initPageFragments(response.getData());
                            // The package's own brandCodeOrResCode, not mCpCode, picks the carrier
                            // configuration.
                            handleThirdPackage(bagDatas.get(0).brandCodeOrResCode, bagDatas.get(0).mailNo);
                        } else {
                            showEmptyLogisticsView(false);
                            initPageFragments(response.getData());
                        }
                    }
                } else {
                    showEmptyLogisticsView(true);
                }
                break;
        }

    }

    /**
     * Stops the screenshot observer that initData started, and drops the business reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLogisticBusiness != null) {
            mLogisticBusiness = null;
        }
        unregisterScreenshotListener();
    }

    /**
     * Returns when either argument is empty or the carrier code has no configured URL. A carrier
     * the user already confirmed is opened at once; otherwise the user is asked first.
     */
    private void handleThirdPackage(String cpCode,String mailNo){
        if(TextUtils.isEmpty(mailNo)||TextUtils.isEmpty(cpCode)){
            return;
        }

        // Besides testing the key, this sets mSkipThirdPageBaseUrl, which skipToThirdPage reads,
        // so it has to run first.
        boolean isJumpConfig = isThirdPackageConfigContainsKey(cpCode);
        if(!isJumpConfig){
            return;
        }
        // One storage flag per carrier code, so consent for one carrier does not cover another.
        String currentUserLCTag = "logistic_detail_third_cp_jump_config" + cpCode;
        boolean isContainsKey = LocalStorage.getInstance().containsKey(currentUserLCTag);
        if (isContainsKey) {
            skipToThirdPage(mailNo);
        } else {
            showJumpThirdPageDialog(cpCode,mailNo);
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. The negative button only closes it
     * and leaves the user on this page; the positive button stores consent, then redirects.
     */
    private void showJumpThirdPageDialog(final String cpCode,final String mailNo){
        CommonDialogBuilder.Builder builder = new CommonDialogBuilder.Builder(LogisticDetailActivity.this);
        builder.setMessage(R.string.logistic_detail_jump_third_page_dialog_content);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.logistic_detail_jump_third_page_dialog_negative_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(R.string.logistic_detail_jump_third_page_dialog_positive_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActionTracker.ctrlClick("Page_CNMailDetail","tripartite-alert-go");
                String currentUserLCTag = "logistic_detail_third_cp_jump_config" + cpCode;
                // Once stored, handleThirdPackage skips the dialog for this carrier code on later
                // visits.
                LocalStorage.getInstance().saveStorage(currentUserLCTag,true);
                skipToThirdPage(mailNo);
            }
        });
        builder.create().show();
        ActionTracker.exposure("Page_CNMailDetail","tripartite-alert-show");
    }

    /**
     * The mail number is appended to the configured base URL; a base ending in billno= with mail
     * number 123 gives ...billno=123. This activity finishes after opening it.
     */
    private void skipToThirdPage(String mailNo){
        String url = mSkipThirdPageBaseUrl + mailNo;
        JumpNavigator.getInstance().openUrl(LogisticDetailActivity.this,url);
        ActionTracker.ctrlClick("Page_CNMailDetail","tripartite-openUrl");
        LogisticDetailActivity.this.finish();
    }

    /**
     * Reads the carrier-to-URL JSON from remote config, falling back to the built-in default. It
     * stores the value for the key in mSkipThirdPageBaseUrl and returns true when that value is
     * non-null. A missing key sets the field to null; a parse failure or null parse result is
     * caught, printed and returns false.
     */
    private boolean isThirdPackageConfigContainsKey(String key){
        //默认顺丰首选
        String configStr = "{\"SF\":\"http://www.sf-express.com/mobile/cn/sc/dynamic_function/waybill/waybill_query_info.html?billno=\"}";
        String configContent = ConfigManager.getInstance().getConfig("logistic_detail", "cp_detail_url", configStr);
        try {
            JSONObject object = JSON.parseObject(configContent);
            mSkipThirdPageBaseUrl = object.getString(key);
            if(mSkipThirdPageBaseUrl != null){
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delegates to the base activity's progress mask.
     */
    public void showProgressDialog(boolean show) {
        showProgressMask(show);
    }

    /**
     * The not-found layout is inflated from its stub only when it must be shown, so hiding it
     * before it exists does nothing. After that, its visibility just follows isEmpty.
     */
    private void showEmptyLogisticsView(boolean isEmpty) {
        if (mLayoutLogisticNotFound == null) {
            if (!isEmpty) {
                return;
            }
            mLayoutLogisticNotFoundViewStub = (ViewStub) findViewById(R.id.layout_logistic_not_found_viewstub);
            // Making a ViewStub visible inflates it and replaces it, so the inflated layout is
            // then looked up by its own id.
            mLayoutLogisticNotFoundViewStub.setVisibility(View.VISIBLE);
            mLayoutLogisticNotFound = findViewById(R.id.layout_logistic_not_found);
        }
        mLayoutLogisticNotFound.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * One listener per fragment; registering again for the same fragment replaces the earlier
     * listener.
     */
    public void registerOnTouchListener(Fragment subFragment, TouchEventListener touchListener) {
        if (mOnTouchListenerMap == null) {
            mOnTouchListenerMap = new HashMap<>();
        }
        mOnTouchListenerMap.put(subFragment, touchListener);
    }

    /**
     * Returns the fragment in the content container. While mCurrentFragment is null, a fragment
     * found there is removed and null is returned.
     */
    public Fragment getCurrentShowFragment() {
        Fragment fragment =getSupportFragmentManager().findFragmentById(R.id.logistic_detail_activity_content);
        //不是本页面创建的Fragment，移除掉
        if(mCurrentFragment==null&&fragment!=null){
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragment=null;
        }
        return fragment;
    }

    /**
     * The current fragment's listener sees each event first. Normal dispatch always runs after it,
     * and its result is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Fragment fragment= getCurrentShowFragment();
        if (fragment != null && mOnTouchListenerMap != null) {
            for (Map.Entry<Fragment, TouchEventListener> entry : mOnTouchListenerMap.entrySet()) {
                if (fragment == entry.getKey()) {
                    entry.getValue().onTouchEvent(ev);
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Saves the mail number, the first company's name (or "" when there is no package, company
     * list or first entry) and the cp code. Nothing happens unless the launch turned history
     * saving on.
     */
    private void checkSaveHistory(LogisticsPackageDO tempLogisticBagObject) {
        if (mIsSaveSearchHistory) {
            RecentQueryDTO recentQueryDTO = new RecentQueryDTO(
                    mMailNo,
                    (tempLogisticBagObject == null ? "" :
                            ((tempLogisticBagObject.companyList == null
                                    || tempLogisticBagObject.companyList.size() == 0) ? "" :
                                    tempLogisticBagObject.companyList.get(0) == null ? "" : tempLogisticBagObject.companyList.get(0).companyName)),
                    mCpCode);
            RecentQueryStore.with(SharedPreUtils.getInstance())
                    .save(recentQueryDTO);
        }
    }

    /**
     * Shows the guide when the package qualifies and the guide has never been dismissed. The flag
     * is stored only on tap, so the guide appears on each load until the user taps it.
     */
    private void showGuideView(LogisticsPackageDO bagDatas) {
        if (isShowGuideView(bagDatas) && !LocalStorage.getInstance().containsKey("logistic_detail_showed_user_guide")) {
            ActionTracker.exposure("Page_CNMailDetail", "detail_pickupcard2.0_guidedisplay");
            mGuideImageView.setVisibility(View.VISIBLE);
            final String imageUrl = "https://cdn.example/logistic_detail_guide.png";
            ImageLoader3.getInstance().load(imageUrl, new ImageLoader2.Listener() {
                @Override
                public void onLoaded(String bitmapUrl, Bitmap bitmap) {//校正图片宽高
                    if (bitmap != null) {
                        int oldWidth = bitmap.getWidth();
                        int oldHeight = bitmap.getHeight();
                        // Scales the bitmap to the screen width and keeps its aspect ratio; a
                        // 720x1280 image on a 1080-pixel-wide screen gets scale 1.5 and becomes
                        // 1080x1920.
                        float scale = (float) DisplayUtils.getDisplayMetrics(LogisticDetailActivity.this).widthPixels / oldWidth;
                        Matrix matrix=new Matrix();
                        matrix.postScale(scale,scale);
                        mGuideImageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true));
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
            mGuideImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionTracker.ctrlClick("Page_CNMailDetail", "detail_pickupcard2.0_guideclick");
                    mGuideImageView.setVisibility(View.GONE);
                    LocalStorage.getInstance().saveStorage("logistic_detail_showed_user_guide", true);
                }
            });
        } else {
            mGuideImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the station delivery service's showGuidePage flag and a dispatch-card button whose
     * id is "2".
     */
    private boolean isShowGuideView(LogisticsPackageDO bagDatas) {
        return bagDatas != null && bagDatas.extPackageAttr != null && bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE != null
                && bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.showGuidePage
                && isContainSendToDoorButton(bagDatas);
    }

    /**
     * Any null link in the chain, or an empty button list, gives false. Null buttons are skipped,
     * and the first button with id "2" gives true.
     */
    private boolean isContainSendToDoorButton(LogisticsPackageDO bagDatas) {
        if (bagDatas == null || bagDatas.extPackageAttr == null || bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE == null || bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo == null || bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo.buttonInfos == null || bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo.buttonInfos.size() == 0) {
            return false;
        }
        for (ButtonInfo item : bagDatas.extPackageAttr.STATION_DELIVERY_SERVICE.stationDispatchCardInfo.buttonInfos) {
            if (item == null) {
                continue;
            }
            if ("2".equals(item.buttonId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isTopBarImmersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isNeedFillActionBar;
    }

    @Override
    public int getCommonDialogAnimStyle() {
        return R.style.VoiceDialogAnimation;
    }

    @Override
    public boolean isShowPickDeliveryWayDialog() {
        return showPickDeliveryWayDialog;
    }

    /**
     * Finishes directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /*************hybrid screenshot api*****/

    private void registerScreenshotListener() {
        // Started with the application context; each reported screenshot records an exposure
        // event, and failures are ignored.
        mHybridScreenshotObserverApi = new HybridScreenshotObserver();
        mHybridScreenshotObserverApi.start(ServiceLocator.getInstance().getApplicationContext(), new HybridScreenshotObserver.Listener(){

            @Override
            public void onSuccess() {
                ActionTracker.exposure("Page_CNMailDetail","detail_screenshots");
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Does nothing if the observer was never started.
     */
    private void unregisterScreenshotListener() {
        if (mHybridScreenshotObserverApi != null) {
            mHybridScreenshotObserverApi.onPageDestroy();
        }
    }

    //*****logistic

    private void checkLogisticsTime(LogisticsPackageDO tempLogisticBagObject) {
        // Parses compensate, then the JSON text in its dataAsString, and compares
        // logisticsGmtModified with mLogisticsTime as longs. For example, 1000 passed in and 1500
        // from the server count as different, which triggers compensationDorado. Any parse or
        // number error is only logged.
        try {
            if (tempLogisticBagObject != null && tempLogisticBagObject.extPackageAttr != null && !TextUtils.isEmpty(tempLogisticBagObject.extPackageAttr.compensate) && !TextUtils.isEmpty(mLogisticsTime)) {
                JSONObject compensateObject = JSON.parseObject(tempLogisticBagObject.extPackageAttr.compensate);
                if (compensateObject != null && !TextUtils.isEmpty(compensateObject.getString("dataAsString"))) {
                    JSONObject dataAsStringObject = JSON.parseObject(compensateObject.getString("dataAsString"));

                    if (dataAsStringObject != null && !TextUtils.isEmpty(dataAsStringObject.getString("logisticsGmtModified"))) {
                        if (Long.parseLong(dataAsStringObject.getString("logisticsGmtModified")) == Long.parseLong(mLogisticsTime)) {
                            ActionTracker.ctrlClick("Page_CNMailDetail", "logistics_state_same");
                        } else {
                            ActionTracker.ctrlClick("Page_CNMailDetail", "logistics_state_different");
                            compensationDorado(tempLogisticBagObject.extPackageAttr.compensate);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.e(TAG, "checkLogisticsTime error", e);
        }

    }

    /**
     * Does nothing for package id 0. Otherwise it reads the local package_list_v2 row for this id
     * and rewrites it with the server's fields; if no row exists, it only records an event.
     */
    private void compensationDorado(String compensate) {
        if (mPackageId == 0) {
            return;
        }
        if (mDoradoApi == null) {
            mDoradoApi = new HybridDoradoApi();
        }
        String dbData = queryDoradoDB(mPackageId);
        if (!TextUtils.isEmpty(dbData)) {
            // The old row is deleted before the merged row is saved. If the delete fails, nothing
            // is saved. If the save fails after the delete, the old row is saved back and no
            // refresh event is posted.
            if (deleteDoradoDB(dbData)) {
                // Replaces the row's server-owned fields with those from the compensate data's
                // dataAsString object.
                String updateData = updateDoradoData(dbData, JSONObject.parseObject(compensate).getJSONObject("dataAsString"));
                if (saveDoradoDB(updateData)) {
                    EventBus.getDefault().post(new LogisticsRefreshEvent(true));
                } else {
                    saveDoradoDB(dbData);
                }
            }
        } else {
            ActionTracker.ctrlClick("Page_CNMailDetail", "logistics_queryDB_null");
        }
    }

    //更新dbData
    private String updateDoradoData(String dbData, JSONObject mtopDataJsonObject) {
        // Keeps each non-null row field except packageStation and the server-owned keys, then adds
        // the server-owned keys that have non-null values in the server data. A server-owned key
        // missing from the server data is dropped. For example, row {mailNo:A, note:x,
        // packageStation:...} with server {mailNo:B, foo:1} gives {note:x, mailNo:B}.
        JSONObject tempJsonObject = new JSONObject();
        //取自后端补赏数据的字段，不沿用数据库中的值
        final List<String> excludeKeys = new ArrayList<String>() {{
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
        }};

        //数据库中不需要保留的字段
        final List<String> noneedKeys = new ArrayList<String>() {{
            add("packageStation");
        }};

        JSONObject dbDataJsonOjbect = JSONObject.parseObject(dbData);
        for (Map.Entry<String, Object> entry : dbDataJsonOjbect.entrySet()) {
            if (entry.getValue() != null && !noneedKeys.contains(entry.getKey()) && !excludeKeys.contains(entry.getKey())) {
                tempJsonObject.put(entry.getKey(), entry.getValue());
            }
        }

        //包含的字段以起返回值为主
        for (Map.Entry<String, Object> entry : mtopDataJsonObject.entrySet()) {
            // Server fields outside the server-owned list are ignored.
            if (entry.getValue() != null && excludeKeys.contains(entry.getKey())) {
                tempJsonObject.put(entry.getKey(), entry.getValue());
            }
        }
        return tempJsonObject.toJSONString();
    }

    //查询本地dorado数据
    private String queryDoradoDB(long packageId) {
        // Returns the string form of the first row matching this package id, or null when there is
        // none.
        DoradoQueryModel queryModel = new DoradoQueryModel();
        queryModel.topic = "package_list_v2";
        queryModel.where = "where package_id = " + packageId;
        JSONArray jsonArray = mDoradoApi.query(queryModel);
        if (jsonArray != null && jsonArray.size() > 0 && jsonArray.get(0) != null) {
            return jsonArray.get(0).toString();
        }
        return null;
    }

    //删除旧的dorado数据
    private boolean deleteDoradoDB(String dbData) {
        // The delete is matched on the full row text returned by queryDoradoDB.
        DoradoDeleteModel deleteModel = new DoradoDeleteModel();
        deleteModel.topic = "package_list_v2";
        deleteModel.doradoData = dbData;
        return mDoradoApi.deleteByData(deleteModel);
    }

    //缓存新的dorado数据
    private boolean saveDoradoDB(String updateData) {
        // Returns the API's success flag, which compensationDorado uses to choose between posting
        // the refresh event and saving the old row back.
        DoradoSaveModel saveModel = new DoradoSaveModel();
        saveModel.topic = "package_list_v2";
        saveModel.doradoData = updateData;
        return mDoradoApi.saveByData(saveModel);
    }

}
