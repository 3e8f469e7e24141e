/*
 * Drives the logistics detail screen: it parses the launch intent, requests the detail data and
 * chooses which fragment shows the result. Responses arrive through the IRemoteListener callbacks
 * and through handlerProtocolData or handlerJSData. These update the shared LogisticDetailState
 * singleton, and goRealFragment then either updates the fragment already on screen or swaps in a
 * template fragment or a JS fragment. A delayed EmptyCheckHandler message acts as a timeout
 * fallback and is cancelled by every response. Empty results can send the user to an after-query
 * route, a third-party H5 page or an empty view. The constructor must run first; destroy releases
 * the managers and pending messages.
 */
package com.taobao.cainiao.logistic.ui.view.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.model.LogisticDetailJSDO;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGlobalModel;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticResponseProtocolModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.jsnewview.LogisticDetailJSFragment;
import com.taobao.cainiao.logistic.ui.newview.LogisticDetailTemplateFragment;
import com.taobao.cainiao.logistic.ui.view.CustomDialog;
import com.taobao.cainiao.logistic.ui.view.ILogisticDetailView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailActivity;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.cainiao.logistic.ui.view.preload.LogisticDetailCacheManager;
import com.taobao.cainiao.logistic.ui.view.preload.LogisticDetailPreLoadManager;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.LogisticDetailAppMonitorService;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.util.KeyValueStore;
import com.taobao.cainiao.util.UriUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.ApplicationServiceManager;
import unnamed.LogUtil2;
import unnamed.LogisticDetailContainer;
import unnamed.LogisticDxManager;
import unnamed.OrangeProxy;
import unnamed.PageTimingReporter;
import unnamed.RouterProxy;
import unnamed.ServiceManager;
import unnamed.SpmTracker;

/**
 * Acts as the network listener for detail requests, and LogisticMtopDataSource and
 * LogisticDetailJsManager also receive it to call back into it.
 */
public class LogisticDetailActivityPresenter implements IRemoteListener {

    /**
     * Result value that handlerProtocolData passes to getLogMonitor for the "result" key when the
     * protocol data is empty.
     */
    public static final String ARGS_ERROR = "error";
    private Activity mContext;
    //物流详情界面
    private ILogisticDetailView mView;
    private LogisticDetailEntryParam mEntryParams;
    /**
     * Extra startup metrics taken from the last protocol or JS response; getLogMonitor merges them
     * last, so they override earlier keys.
     */
    private Map<String, String> mStarUpMonitorData;
    /**
     * Passed to the data source with each handled response and cleared after the first one, so
     * later responses are treated as non-first.
     */
    private boolean isFirstTime = true;
    /**
     * Set by onSaveInstance and forwarded with every detail request.
     */
    private boolean isReStart = false;
    private boolean mTimeOutError = true;
    /**
     * EmptyCheckHandler posting the delayed empty check; responses and destroy clear it.
     */
    private Handler mHandler;
    private LogisticDetailJsManager mJsManager;
    private LogisticDetailGuoguoBusiness mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
    private LogisticDetailAppMonitorService mAppMonitorService = (LogisticDetailAppMonitorService) ApplicationServiceManager.getInstance().findServiceByInterface(LogisticDetailAppMonitorService.class.getName());
    /**
     * Delay in milliseconds for the empty check, kept as a string from config; it stays null when
     * the activity has no intent.
     */
    private String mCheckEmptyTime;
    /**
     * Storage key recording that the user once agreed to open the third-party page, so later empty
     * results skip the dialog.
     */
    public static final String LD_OPEN_THIRD_PAGE = "ld_openThirdPage";
    /**
     * Set once the after-query route has been opened, so jumpH5UrlCheck and
     * routerToThirdPhoneUrlAndRefresh do not navigate a second time.
     */
    private boolean hasRefreshPhoneCheck = false;
    /**
     * Starts true and is overwritten from config in initParam before the JS manager and data
     * source read it.
     */
    private boolean logisticsDetailUseResourceCenter = true;
    private LogisticMtopDataSource mDataSource;
    private AdvertisementService mCommerceBusiness = (AdvertisementService)ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());

    /**
     * The order matters here: field initialisers have already found the services, initParam then
     * reads config before the JS manager is built with it, and updateRouterIntent strips
     * parameters only after parseEntryParams has read the original intent.
     */
    public LogisticDetailActivityPresenter(ILogisticDetailView iLogisticDetailView) {
        mView = iLogisticDetailView;
        mContext = mView.getActivity();
        // The handler holds only weak references, so a pending delayed message does not keep this
        // presenter or the view alive.
        mHandler = new EmptyCheckHandler(mView, mAppMonitorService, this);
        initParam();


        //这里没有Container，传null就行
        mJsManager = new LogisticDetailJsManager(mContext, null, this, logisticsDetailUseResourceCenter);
        // Publishes this manager on two shared holders, so the most recently built presenter's
        // manager replaces any earlier one.
        LogisticDetailContainer.getInstance().jsManager = mJsManager;
        LogisticDetailDataManager.jsManager = mJsManager;
        mDataSource = new LogisticMtopDataSource(mView,this,logisticsDetailUseResourceCenter);
        // 这里更新intent
        updateRouterIntent();

    }

    /**
     * Starts the first network load; it does the same as getOrderLogisticDetailByOrderId.
     */
    public void loadPageData() {
        getOrderLogisticDetailByOrderId();
    }


    /**
     * Any non-null bundle marks the next request as a restart; a null bundle resets the flag to
     * false.
     */
    public void onSaveInstance(Bundle outState) {
        isReStart = outState != null;
    }

    /**
     * Reads ad-driven page flags and then the entry parameters and config; an activity without an
     * intent leaves mEntryParams null and the config fields at their initial values.
     */
    private void initParam() {
        //获取广告视图相关的参数
        List<LdAdsInfoBean> datas = mCommerceBusiness.getAdByPitIdWithSceneAndCache(1429L, new AdvertisementService.AdCallback<LdAdsInfoBean>() {
            @Override
            public void notifyAdUpdate(List<LdAdsInfoBean> list) {
                // 这里不通知界面层
            }
            @Override
            public void onFail(int s, int i1, String s2) {

            }

        });
        // Only the first ad bean is used; the string "1" turns a flag on and any other value,
        // including null, turns it off.
        if (datas != null && datas.size() > 0) {
            LdAdsInfoBean ldAdsInfoBean = datas.get(0);
            if(ldAdsInfoBean != null){
                LogisticDetailState.getInstance().autoRefresh = (TextUtils.equals(ldAdsInfoBean.closeStationMap,"1"));
                LogisticDetailState.getInstance().enableCache = (TextUtils.equals(ldAdsInfoBean.canCache,"1"));
                LogisticDetailState.getInstance().bizAdData = ldAdsInfoBean.bizAdData;
            }
        }

        //初始化参数
        Intent intent = mContext.getIntent();
        if (intent == null) {
            return;
        }
        mEntryParams = LogisticDetailParamsPresenter.getInstance().parseEntryParams(intent);
        if(mEntryParams == null){
            LogUtil2.i("LogisticDetailPreLoadManager_cache"," init entry after null");
        }else{
            LogUtil2.i("LogisticDetailPreLoadManager_cache"," init entry after" + mEntryParams.mailNo + "，orderCode" + mEntryParams.orderCode);
        }

        LogisticDxManager.getInstance().showBubbleView(mContext);
        // Config values are strings: "true" in any letter case enables the resource center, and
        // any other value disables it.
        logisticsDetailUseResourceCenter = Boolean.parseBoolean(OrangeProxy.getInstance().getConfig("logistic_detail", "logistics_detail_use_resource_center", "true"));
        mCheckEmptyTime = OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_detail_empty_check_time", "5000");
    }

    /**
     * Shows the template fragment early with preloaded data when preload mode is on; a later
     * handlerProtocolData call then updates that same fragment in place.
     */
    public void preLoadView() {
        //判断预加载逻辑是否开启
        if(!LogisticDetailPreLoadManager.getInstance().checkPreLoadMode()){
            return;
        }
        LogisticMtopUIPageProtocolModel modelPre = LogisticDetailPreLoadManager.getInstance().generateNewPreData(mEntryParams);
        if(modelPre != null){
            goRealFragment(true,modelPre,null);
        }
    }


    /**
     * Starts a request, arms the empty check timer and shows the loading view; a response later
     * cancels the timer and hides the loading view again.
     */
    public void getOrderLogisticDetailByOrderId() {
        LogUtil2.e("logistic_detail_tag", "LDAP start request getOrderLogisticDetailByOrderId");
        PageTimingReporter.getInstance().pageStarRequestTime();
        // bizType不置空可能会带入原来的值，需要重置
        LogisticDetailState.getInstance().bizType = "";

        // The empty check is armed after the request is sent, so the delay is measured from the
        // start of the request.
        mDataSource.requestLogisticDetail(mEntryParams,isReStart);
        checkEmptyHandler();
        mView.showLoadingLogisticsView(true);
    }

    /**
     * Clears the loading flags and the pending empty check first, so the timeout fallback cannot
     * also fire for this request.
     */
    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        LogisticDetailState.getInstance().loading = false;
        LogisticDetailState.getInstance().refreshing = false;
        mHandler.removeCallbacksAndMessages(null);
        PageTimingReporter.getInstance().pageRequestCallbackTime(false);
        LogUtil2.e("logistic_detail_tag", "request error(type):" + i);
        mView.showLoadingLogisticsView(false);
        // Only type 25 is forwarded, as a null response, which lets the data source run its
        // failure handling through the same entry point as a success.
        if(i == 25){
            mTimeOutError = true;
            mDataSource.onMtopResponse((BaseOutDo) null,isFirstTime);
            isFirstTime = false;
            HashMap<String, String> map = new HashMap<String, String>();
            // Falls back to the literal "mailno" for tracking when entry parameters were never
            // parsed.
            map.put("mailNo", mEntryParams != null ? mEntryParams.mailNo : "mailno");
            SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "getlogistic_onerror", map);
        }
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        LogisticDetailState.getInstance().loading = false;
        LogisticDetailState.getInstance().refreshing = false;
        mHandler.removeCallbacksAndMessages(null);
        // Hides any empty view left from an earlier attempt before the new data is handled.
        mView.showEmptyLogisticsView(false,null,null,null,null,null);
        PageTimingReporter.getInstance().pageRequestCallbackTime(true);
        LogUtil2.e("logistic_detail_tag", "request success(type):" + i);
        // Only type 25 reaches the data source; each such success also increments the shared retry
        // count.
        if (i == 25 ) {
            mTimeOutError = false;
            mDataSource.onMtopResponse(baseOutDo,isFirstTime);
            isFirstTime = false;
            LogisticDetailState.getInstance().incrementRetryCount();
        }

    }

    /**
     * Entry point for protocol-based page data. Missing data at any level, or an empty body, is
     * reported to monitoring and shown as the empty view; any other result replaces the template
     * fragment or updates it.
     */
    public void handlerProtocolData(LogisticResponseProtocolModel model){
        LogUtil2.e("logistic_detail_tag", "handlerProtocolData start");
        if (model == null ||  model.pageProtocolData == null || model.pageProtocolData.globalData == null ||
                model.pageProtocolData.uiProtocolData == null ||
                model.pageProtocolData.uiProtocolData.body == null || model.pageProtocolData.uiProtocolData.body.size() == 0) {
            mAppMonitorService.monitor("LogisticDetailNew","error",
                    getLogMonitor(ARGS_ERROR,"handlerProtocolData_empty"),"handlerProtocolData_empty","","");
            mView.showEmptyLogisticsView(true,mEntryParams != null ? mEntryParams.mailNo : null,mEntryParams != null ? mEntryParams.cpCode : null,null,null,null);
        }else{
            // 补充数据修改
            LogisticsPackageDO logisticsPackageDO = LogisticDetailState.getInstance().getPackageDO();
            if(logisticsPackageDO != null){
                LogisticMtopGlobalModel logisticMtopGlobalModel = model.pageProtocolData.globalData;
                if(logisticMtopGlobalModel != null && logisticMtopGlobalModel.formerModel != null && logisticMtopGlobalModel.formerModel.extPackageAttr != null && logisticMtopGlobalModel.formerModel.extPackageAttr.ADS_QUERY_PARAM != null){
                    logisticsPackageDO.extPackageAttr.ADS_QUERY_PARAM = logisticMtopGlobalModel.formerModel.extPackageAttr.ADS_QUERY_PARAM;
                }

                model.pageProtocolData.globalData.formerModel = logisticsPackageDO;
            }

            if(model.pageProtocolData.globalData.starUpMonitorData != null){
                mStarUpMonitorData = model.pageProtocolData.globalData.starUpMonitorData;
            }
            // 刷新广告数据
            if(model.needRefreshAd != null && model.needRefreshAd){
                mDataSource.refreshAds(logisticsPackageDO);
            }
            // Passes null for the old-style package because the protocol path uses only the
            // template fragment.
            goRealFragment(true,model.pageProtocolData,null);
        }
    }

    /**
     * Hands the new-protocol JSON straight to the JS manager; the results return later through
     * handlerProtocolData.
     */
    public void invokeJsNewViewModel(JSONObject models, JSONObject viewsModel) {
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "new_protocol_logistic_detail_version");
        mJsManager.updateNewLogisticsData(models, viewsModel);
    }

    /**
     * Caches the package under the entry's cache key before showing it, so a later open with the
     * same key can read it from LogisticDetailCacheManager.
     */
    private void goFragmentNew(LogisticsPackageDO tempLogisticsPackageDO) {
        LogUtil2.i("LogisticDetailPreLoadManager_cache","init goFragmentNew (entry.mailNo)" + mEntryParams.mailNo
                + ",tempLogisticsPackageDO" + tempLogisticsPackageDO.mailNo
                + "(entry.orderCode)" + mEntryParams.orderCode
                + ",orderCode" + tempLogisticsPackageDO.orderCode);

        LogisticDetailCacheManager.addInCache(mEntryParams.getCacheKey(), tempLogisticsPackageDO);

        goRealFragment(false,null,tempLogisticsPackageDO);
    }


    /**
     * Chooses the fragment type from newModel: true means LogisticDetailTemplateFragment with a
     * protocol model, false means LogisticDetailJSFragment with a package. A fragment of the right
     * type already on screen is updated in place; otherwise a new one gets its data in arguments
     * and replaces the current fragment.
     */
    private void goRealFragment(boolean newModel, LogisticMtopUIPageProtocolModel model, LogisticsPackageDO tempLogisticsPackageDO){
        Fragment currentFragment = mView.getCurrentShowFragment();
        if(newModel){
            // State and the lifecycle callback are updated only when the model carries a
            // formerModel; the fragment is still updated or replaced either way.
            if(model != null && model.globalData != null && model.globalData.formerModel != null){
                LogisticDetailState.getInstance().setPackageDO(model.globalData.formerModel);
                LogisticDetailState.getInstance().pageProtocolData = model;
                if(null != mView.getLifecycleService()){
                    mView.getLifecycleService().onMtopSuccessExecuting(mEntryParams.lpcCoreData);
                }
            }
            if (currentFragment instanceof LogisticDetailTemplateFragment) {
                ((LogisticDetailTemplateFragment) currentFragment).updateLogisticData(model);
            } else {
                Fragment targetFragment = new LogisticDetailTemplateFragment();
                // 注入参数
                Bundle args = new Bundle();
                args.putParcelable("logistic_current_package_data", model);
                targetFragment.setArguments(args);
                mView.replaceFragment(targetFragment);
            }
        }else{
            // 老版本normalModel
            if(tempLogisticsPackageDO != null){
                LogisticDetailState.getInstance().setPackageDO(tempLogisticsPackageDO);
            }
            if (currentFragment instanceof LogisticDetailJSFragment) {
                ((LogisticDetailJSFragment) currentFragment).updateLogisticData(tempLogisticsPackageDO);
            } else {
                Fragment targetFragment = new LogisticDetailJSFragment();
                // 注入参数
                Bundle args = new Bundle();
                args.putParcelable("logistic_current_package_data", tempLogisticsPackageDO);
                args.putString("orderID", mEntryParams.tradeId);
                args.putLong("fragment_current_package_id", mEntryParams.packageId);
                targetFragment.setArguments(args);
                mView.replaceFragment(targetFragment);
            }
        }
    }

    /**
     * Stores the package first so later JS results can reuse it, then asks the JS manager to build
     * the view data.
     */
    public void invokeJsViewModel(LogisticsPackageDO tempLogisticsPackageDO) {
        LogisticDetailState.getInstance().setPackageDO(tempLogisticsPackageDO);
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "new_logistic_detail_version");
        mJsManager.generateLogisticsData(tempLogisticsPackageDO);
    }

    /**
     * Handles the JS engine's result. A missing or empty first detail view degrades to native
     * rendering; otherwise the package is cached and the JS fragment is shown.
     */
    public void handlerJSData(LogisticDetailJSDO obj) {
        LogUtil2.e("logistic_detail_tag", "handlerJSData start");

        if (obj == null || obj.result == null || obj.result.detailViewList == null || obj.result.detailViewList.size() <= 0 || obj.result.detailViewList.get(0) == null) {
            LogUtil2.e("logistic_detail_tag", "goFragmentNew else");
            jsiDegradeToNative();
            return;
        }
        LogUtil2.e("logistic_detail_tag", "goFragmentNew：");
        LogisticsPackageDO tempLogisticsPackageDO = obj.result.detailViewList.get(0);
        // When state already holds a package, that object is kept and only the three template,
        // protocol and share fields come from the JS result, so data already on the held package
        // survives.
        if(LogisticDetailState.getInstance().getPackageDO() != null){
            tempLogisticsPackageDO = LogisticDetailState.getInstance().getPackageDO();
            tempLogisticsPackageDO.templateInfoData = obj.result.detailViewList.get(0).templateInfoData;
            tempLogisticsPackageDO.pageProtocolData = obj.result.detailViewList.get(0).pageProtocolData;
            tempLogisticsPackageDO.sharePackageData = obj.result.detailViewList.get(0).sharePackageData;
        }

        // js埋点数据的补充
        if(obj.starUpMonitorData != null && tempLogisticsPackageDO != null){
            mStarUpMonitorData = obj.starUpMonitorData;
        }

        goFragmentNew(tempLogisticsPackageDO);
    }

    /**
     * Returns false when the package has at least one detail entry. Otherwise it returns true
     * after handling the empty case: first it tries a redirect or an H5 page, then it falls back
     * to the empty view.
     */
    public boolean handleFeedsListEmpty(LogisticsPackageDO logisticsPackageDO, boolean isTimeOut) {
        if (logisticsPackageDO != null && logisticsPackageDO.detailList != null && logisticsPackageDO.detailList.size() > 0) {
            return false;
        }

        // Entry parameters win and the package only fills gaps. For example, an empty entry mailNo
        // with package mailNo "A1" gives "A1". The company name always comes from the first
        // company entry.
        String tempMailNo = mEntryParams != null ? mEntryParams.mailNo : null;
        String tempCPCode = mEntryParams != null ? mEntryParams.cpCode : null;
        String tempCompanyName = "";
        if (logisticsPackageDO != null) {
            if (TextUtils.isEmpty(tempMailNo) && !TextUtils.isEmpty(logisticsPackageDO.mailNo)) {
                tempMailNo = logisticsPackageDO.mailNo;
            }
            if (logisticsPackageDO.companyList != null  && logisticsPackageDO.companyList.size() > 0) {
                if (TextUtils.isEmpty(tempCPCode)) {
                    tempCPCode = logisticsPackageDO.companyList.get(0).resCode;
                }
                tempCompanyName = logisticsPackageDO.companyList.get(0).companyName;
            }
        }

        LogUtil2.i("logistic_detail_tag", "handleFeedsListEmpty start");

        //主动监测
        if (!jumpH5UrlCheck(logisticsPackageDO)) {
            mView.showEmptyLogisticsView(true, tempMailNo, tempCPCode, tempCompanyName, null, logisticsPackageDO);
        }
        return true;
    }

    /**
     * Returns true only when it has navigated, shown the H5 view or opened the dialog; false tells
     * the caller to show the plain empty view.
     */
    public boolean jumpH5UrlCheck(LogisticsPackageDO logisticsPackageDO) {
        boolean systemWebViewEnable;
        // Building a WebView tests whether the system WebView can be created; any exception marks
        // it unavailable. The test runs on every call, even when the method returns early below.
        try {
            WebView webView = new WebView(mContext);
            systemWebViewEnable = true;
        } catch (Exception e) {
            systemWebViewEnable = false;
            LogUtil2.i("logistic_detail_tag", "systemWebViewEnable e" + e.getMessage());
        }
        if (logisticsPackageDO == null || hasRefreshPhoneCheck) {
            return false;
        }

        // Continues only when the third-party jump switch is "open" (the default) and there is
        // either an after-query jump URL or an H5 URL together with a usable WebView. For example,
        // an H5 URL with no WebView and no jump URL returns false.
        if (!(canGoToThirdPhoneUrl(logisticsPackageDO) || (!TextUtils.isEmpty(logisticsPackageDO.h5Url) && systemWebViewEnable)) ||
                !TextUtils.equals("open", OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_third_jump_switch", "open"))) {
            return false;
        }

        // The after-query jump URL takes priority over the H5 URL.
        if (logisticsPackageDO.extPackageAttr != null && !TextUtils.isEmpty(logisticsPackageDO.extPackageAttr.AFTER_LOGISTICS_QUERY_JUMP_URL)) {
            routerToThirdPhoneUrlAndRefresh(logisticsPackageDO.extPackageAttr.AFTER_LOGISTICS_QUERY_JUMP_URL);
            return true;
        }

        if (TextUtils.isEmpty(logisticsPackageDO.h5Url)) {
            return false;
        }
        String tempMailNo = mEntryParams != null ? mEntryParams.mailNo : null;
        String tempCPCode = mEntryParams != null ? mEntryParams.cpCode : null;

        if (TextUtils.isEmpty(tempMailNo) && !TextUtils.isEmpty(logisticsPackageDO.mailNo)) {
            tempMailNo = logisticsPackageDO.mailNo;
        }

        String tempCompanyName = "";
        if (logisticsPackageDO.companyList != null  && logisticsPackageDO.companyList.size() > 0) {
            if (TextUtils.isEmpty(tempCPCode)) {
                tempCPCode = logisticsPackageDO.companyList.get(0).resCode;
            }
            tempCompanyName = logisticsPackageDO.companyList.get(0).companyName;
        }

        // Once the stored key exists the H5 page opens directly; until then the user is asked
        // through the dialog.
        if (KeyValueStore.getInstance().containsKey(LD_OPEN_THIRD_PAGE)) {
            showThirdPageWebView(tempMailNo, tempCPCode, tempCompanyName, logisticsPackageDO.h5Url);
        } else {
            showJumpThirdPageDialog(tempMailNo, tempCPCode, tempCompanyName, logisticsPackageDO.h5Url);

        }

        LogUtil2.i("logistic_detail_tag", "showThirdPageWebView or showJumpThirdPageDialog:" + KeyValueStore.getInstance().containsKey(LD_OPEN_THIRD_PAGE));
        return true;
    }

    private boolean canGoToThirdPhoneUrl(LogisticsPackageDO logisticsPackageDO) {
        return logisticsPackageDO != null && logisticsPackageDO.extPackageAttr != null && !TextUtils.isEmpty(logisticsPackageDO.extPackageAttr.AFTER_LOGISTICS_QUERY_JUMP_URL);
    }

    private void showThirdPageWebView(String tempMailNo, String tempCPCode, String tempCompanyName, String h5Url) {
        mView.showEmptyLogisticsView(true, tempMailNo, tempCPCode, tempCompanyName, h5Url, null);
    }

    /**
     * The dialog cannot be dismissed by touching outside, so the user must choose. Cancel shows
     * the empty view without the H5 URL; confirm shows the H5 view and stores the key that skips
     * this dialog later.
     */
    private void showJumpThirdPageDialog(final String mailNo, final String cpCode, final String dSI, final String h5Url) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessageResId(R.string.logistic_detail_jump_third_page_dialog_content);
        builder.setCanceledOnTouchOutside(false);
        builder.setNegativeButton(R.string.logistic_detail_customer_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mView.showEmptyLogisticsView(true, mailNo, cpCode, dSI, null, null);
            }
        });
        builder.setPositiveButton(R.string.logistic_detail_jump_third_page_dialog_positive_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showThirdPageWebView(mailNo, cpCode, dSI, h5Url);
                KeyValueStore.getInstance().saveStorage(LD_OPEN_THIRD_PAGE, "true");
            }
        });
        builder.create().show();
    }

    /**
     * Navigates only once per presenter and marks the container to refresh on resume, so the page
     * reloads when the user comes back; the tracking event is sent on every call.
     */
    private void routerToThirdPhoneUrlAndRefresh(String afterLogisticUrl) {
        if(!hasRefreshPhoneCheck){
            RouterProxy.getInstance().navigation(mContext,afterLogisticUrl);
            LogisticDetailContainer.getInstance().needRefreshWhenResume();
            hasRefreshPhoneCheck = true;
        }

        SpmTracker.sendPageFieldClick("Page_CNMailDetail","after_logistics_query_jump_url");
        LogUtil2.i("logistic_detail_tag", "showThirdPageWebView under AFTER_LOGISTICS_QUERY_JUMP_URL:" + afterLogisticUrl);
    }

    /**
     * Arms the timeout fallback only for delays above 3000 ms. For example, the default "5000"
     * posts message 0 after 5000 ms, "3000" arms nothing, and a non-numeric value is caught and
     * logged.
     */
    private void checkEmptyHandler() {
        if (TextUtils.isEmpty(mCheckEmptyTime)) {
            return;
        }
        try {
            int delayTime = Integer.parseInt(mCheckEmptyTime);
            //3s及以下不做空检测
            if (delayTime > 3000) {
                mHandler.sendEmptyMessageDelayed(0, delayTime);
            }
        } catch (Exception e) {
            LogUtil2.e("logistic_detail_tag", "checkEmptyHandler:" + e.toString());
        }
    }

    /**
     * Tracking failures are ignored so that the ad exposure below still runs.
     */
    public void exposeComeFrom() {
        try {
            if (mEntryParams != null && !TextUtils.isEmpty(mEntryParams.comefrom)) {
                SpmTracker.sendPageFieldClick("Page_CNMailDetail", "com_from_" + mEntryParams.comefrom);
            }

            if (mEntryParams != null && !TextUtils.isEmpty(mEntryParams.from)) {
                SpmTracker.sendPageFieldClick("Page_CNMailDetail", "from_" + mEntryParams.from);
            }
        } catch (Exception e) {
            // 埋点异常忽略
        }

        mJsManager.exposeAdData();
    }

    /**
     * Fallback when the JS result is unusable. With a held package and needLoad set, it clears
     * needLoad and requests again, which allows only one retry; with a held package and no
     * needLoad, it enables degrade mode and shows the held package in the JS fragment; with no
     * package, it shows the empty view.
     */
    public void jsiDegradeToNative() {
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "js_degrade");
        if (LogisticDetailState.getInstance().getPackageDO() != null) {
            if (LogisticDetailState.getInstance().needLoad) {
                LogUtil2.e("logistic_detail_tag", "jsiDegradeToNativeOnUIThread newVersion not null");
                LogisticDetailState.getInstance().needLoad = false;
                mDataSource.requestLogisticDetail(mEntryParams,isReStart);
            } else {
                LogisticDetailState.getInstance().enableDegrade();
                LogUtil2.e("logistic_detail_tag", "jsiDegradeToNativeOnUIThread getPackageData not null");
                goFragmentNew(LogisticDetailState.getInstance().getPackageDO());
            }
        } else {
            LogUtil2.e("logistic_detail_tag", "jsiDegradeToNativeOnUIThread getPackageData null");
            mView.showEmptyLogisticsView(true, mEntryParams != null ? mEntryParams.mailNo : null, mEntryParams != null ? mEntryParams.cpCode : null, null, null, null);
        }
    }


    /**
     * Builds the monitoring properties. Entry fields are added only when entry parameters exist,
     * and startup data is merged last, so a "result" key in it would override the value passed in.
     */
    public HashMap<String, String> getLogMonitor(String result, String resultError) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("result", result);
        hashMap.put("emptyType", LogisticDetailState.getInstance().bizType);
        if (!TextUtils.isEmpty(resultError)) {
            hashMap.put("resultError", resultError);
        }


        if (mEntryParams != null) {
            hashMap.put("isNewVersion", String.valueOf(LogisticDetailState.getInstance().needLoad));
            hashMap.put("mailNo", mEntryParams.mailNo);
            hashMap.put("cpCode", mEntryParams.cpCode);
            hashMap.put("orderCode", mEntryParams.orderCode);
            hashMap.put("tradeId", mEntryParams.tradeId);
            hashMap.put("templateCardVersion", "1.0.9");
            hashMap.put("nativeProtocolVersion", "1.0.10");
            hashMap.put("prefetchType", LogisticDetailPreLoadManager.getInstance().getPrefetchType().toString());
            hashMap.put("emptyType",LogisticDetailState.getInstance().bizType);
            if(!TextUtils.isEmpty(mEntryParams.extParams)){
                hashMap.put("extParams",mEntryParams.extParams);
            }
        }

        if(mStarUpMonitorData != null && mStarUpMonitorData.size() != 0){
            hashMap.putAll(mStarUpMonitorData);
        }

        return hashMap;
    }

    /**
     * Rebuilds the launch intent without the preload, spm, and (when config is "true", the
     * default) lpcCoreData and referrer parameters, and installs it on the activity, so later
     * readers of the intent no longer see them.
     */
    private void updateRouterIntent(){
        if(mContext == null){
            return;
        }
        Intent contextIntent = mContext.getIntent();
        if(contextIntent == null){
            return;
        }

        Intent resultIntent = UriUtils.removeParam(contextIntent,"logisticPreData");
        resultIntent = UriUtils.removeParam(resultIntent,"querySpm");
        boolean needReduceLpCoreData = "true".equals(OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_detail_param_lpcData_clean","true"));
        if(needReduceLpCoreData){
            resultIntent = UriUtils.removeParam(resultIntent,"lpcCoreData");
        }
        boolean needReduceReferrer = "true".equals(OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_detail_param_referrer_clean","true"));
        if(needReduceReferrer){
            resultIntent = UriUtils.removeParam(resultIntent,"referrer");
        }
        mContext.setIntent(resultIntent);
    }

    /**
     * Drops every pending empty check message; responses and destroy call this through the
     * handler.
     */
    public void removeEmptyCheckHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Releases the JS manager, the shared Dx manager, pending timeout messages and the business
     * service; after this the presenter should not be used.
     */
    public void destroy() {
        if (mJsManager != null) {
            mJsManager.destroy();
        }
        LogisticDxManager.getInstance().onDestroy();
        removeEmptyCheckHandler();
        if (mGuoguoBusiness != null) {
            mGuoguoBusiness.clean();
        }
    }

    /**
     * Timeout fallback. When the delayed message arrives with no response yet, the page is handled
     * as a timed-out empty result. It is static and holds weak references so that a queued message
     * does not keep the screen alive.
     */
    public static class EmptyCheckHandler extends Handler {
        public WeakReference<ILogisticDetailView> viewRef;
        public WeakReference<LogisticDetailAppMonitorService> monitorServiceRef;
        public WeakReference<LogisticDetailActivityPresenter> presenterRef;

        public EmptyCheckHandler(ILogisticDetailView view, LogisticDetailAppMonitorService service, LogisticDetailActivityPresenter presenter) {
            this.viewRef = new WeakReference<>(view);
            this.monitorServiceRef = new WeakReference<>(service);
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ILogisticDetailView view = this.viewRef.get();
            // Nothing happens once the view has been collected.
            if (view == null) {
                return;
            }

            // Sets the empty type so that getLogMonitor reports "request_timeout".
            LogisticDetailState.getInstance().bizType = "request_timeout";
            LogisticDetailActivityPresenter presenter = this.presenterRef.get();
            if (presenter != null) {
                // Feeds a null response, as onError does, and clears isFirstTime so a response
                // arriving later is not treated as the first.
                presenter.mDataSource.onMtopResponse((BaseOutDo) null, presenter.isFirstTime);
                presenter.isFirstTime = false;
                LogisticDetailState.getInstance().loading = false;
                LogisticDetailState.getInstance().refreshing = false;
                LogisticDetailAppMonitorService monitorService = this.monitorServiceRef.get();
                if(monitorService != null){
                    monitorService.monitor("LogisticDetail","startup",presenterRef.get().getLogMonitor("error","getlogistic_empty_check"),
                            "error","","");
                }
            }

            // Sent whenever the view still exists, even if the presenter has already been
            // collected.
            SpmTracker.sendPageFieldClick("Page_CNMailDetail","getlogistic_empty_check");

        }
    }

    /**
     * Expects the presenter's activity to be a LogisticDetailActivity, because it is cast before
     * the business service is called.
     */
    public void updateFloatEntry(String currentTradeId) {
        if (mGuoguoBusiness != null) {
            mGuoguoBusiness.updateFloatEntry((LogisticDetailActivity) mContext, currentTradeId);
        }
    }

    /**
     * True when at least one of the trade id, mail number, carrier code or order code is
     * non-empty; it expects entry parameters to have been parsed.
     */
    public boolean isParamValid() {
        return !TextUtils.isEmpty(mEntryParams.tradeId) || !TextUtils.isEmpty(mEntryParams.mailNo)
                || !TextUtils.isEmpty(mEntryParams.cpCode) || !TextUtils.isEmpty(mEntryParams.orderCode);
    }

    public LogisticDetailEntryParam getEntryParams() {
        return mEntryParams;
    }

    /**
     * Returns an empty string rather than null when there is no source id.
     */
    public String getQuerySourceId() {
        if (mEntryParams != null && !TextUtils.isEmpty(mEntryParams.querySourceId)) {
            return mEntryParams.querySourceId;
        }
        return "";
    }

    public LogisticDetailJsManager getJsManager() {
        return mJsManager;
    }

    public LogisticDetailGuoguoBusiness getGuoguoBusinessService() {
        return mGuoguoBusiness;
    }

    public LogisticDetailEntryParam getLogisticDetailEntryParam() {
        return mEntryParams;
    }

    public long getPackageId() {
        return mEntryParams.packageId;
    }

    /**
     * Banner data reaches only a template fragment that has a presenter; with any other fragment
     * it is dropped.
     */
    public void setBannerData(List<LdAdsInfoBean> list) {
        Fragment currentFragment = mView.getCurrentShowFragment();
        if (currentFragment instanceof LogisticDetailTemplateFragment) {
            LogisticDetailTemplateFragment tempFragment = (LogisticDetailTemplateFragment) currentFragment;
            if (tempFragment.getPresenter() != null) {
                tempFragment.getPresenter().setBannerData(list);
            }
        }
    }

    /**
     * Hides the banner in the template fragment when the ad request failed or returned nothing.
     */
    public void getBannerAdsDataErrorOrEmpty() {
        Fragment currentFragment = mView.getCurrentShowFragment();
        if (currentFragment instanceof LogisticDetailTemplateFragment) {
            LogisticDetailTemplateFragment tempFragment = (LogisticDetailTemplateFragment) currentFragment;
            if (tempFragment.getPresenter() != null) {
                tempFragment.getPresenter().showBanner(false);
            }
        }
    }

    /**
     * When the template fragment is not showing, the feeds reward guide state is reset to 0
     * instead.
     */
    public void setFeedsRewardHadBack(String rewardHadBack) {
        Fragment currentFragment = mView.getCurrentShowFragment();
        if (!(currentFragment instanceof LogisticDetailTemplateFragment)) {
            if (mGuoguoBusiness != null) {
                mGuoguoBusiness.setLDFeedsRewardGuideState(0);
            }
            return;
        }

        LogisticDetailTemplateFragment tempFragment = (LogisticDetailTemplateFragment) currentFragment;
        if (tempFragment.getPresenter() != null && tempFragment.getPresenter().getRecommendBusiness() != null) {
            tempFragment.getPresenter().getRecommendBusiness().setFeedsRewardDataHadBack(rewardHadBack);
        }
    }

    /**
     * Same fragment rule as setFeedsRewardHadBack: reward data goes to the template fragment, and
     * otherwise the guide state is reset to 0.
     */
    public void updateFeedsRewardData(JSONObject extData) {
        Fragment currentFragment = mView.getCurrentShowFragment();
        if (!(currentFragment instanceof LogisticDetailTemplateFragment)) {
            if (mGuoguoBusiness != null) {
                mGuoguoBusiness.setLDFeedsRewardGuideState(0);
            }
            return;
        }

        LogisticDetailTemplateFragment tempFragment = (LogisticDetailTemplateFragment) currentFragment;
        tempFragment.updateFeedsRewardData(extData);
    }

    public boolean isTimeOutError(){
        return false;
    }




}
