/*
 * Fetches and routes the data behind a logistics detail screen. It picks a page-layout protocol
 * from a resource config, a disk cache or a preset file, and sends the detail query through
 * LogisticDetailRequester. When onMtopResponse is later called with the result, it parses it and
 * hands it to the presenter and the view. The needLoad flag of the shared LogisticDetailState
 * singleton chooses between the protocol-based path and the older trade-detail path; it must hold
 * the same value at request time and at response time, since onMtopResponse casts the response by
 * it. refreshAds starts the ad and reward queries, whose callbacks feed the presenter and its JS
 * manager, and a per-user daily entry count kept in runtime storage is added to the ad query
 * condition.
 */
package com.taobao.cainiao.logistic.ui.view.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisement.ui.util.UserAgentUtils;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.ServiceLocator;
import com.taobao.cainiao.logistic.business.LDMtopUtils;
import com.taobao.cainiao.logistic.business.LogisticDetailRequester;
import com.taobao.cainiao.logistic.constant.LogisticConstants2;
import com.taobao.cainiao.logistic.request.MtopMilavanNbfriendBirdAssistantEntranceinfoShowRequest;
import com.taobao.cainiao.logistic.response.MtopMilavanLogisticsProtocolGetResponse;
import com.taobao.cainiao.logistic.response.MtopMilavanLogisticsdetailPackageresultTradeIdGetResponse;
import com.taobao.cainiao.logistic.response.MtopMilavanNbfriendBirdAssistantEntranceinfoShowResponse;
import com.taobao.milavan.logistic.response.model.LdAdsJsonObjectCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.LogisticsdetailPackageresultTradeIdGetResponseData;
import com.taobao.cainiao.logistic.ui.view.ILogisticDetailView;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.cainiao.logistic.ui.view.preload.LogisticDetailCacheManager;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.RuntimeService;
import com.taobao.cainiao.service.business.LogisticDetailBannerSDKBusiness;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.util.DateUtils2;
import com.taobao.cainiao.util.JsonFileUtils;
import com.taobao.milavan.util.NumberUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

import unnamed.SpmTracker;
import unnamed.LogUtil2;
import unnamed.ServiceManager;
import unnamed.ApplicationServiceManager;

public class LogisticMtopDataSource {
    /**
     * When this static holds an IpChange, every method below except the constructor hands its call
     * and arguments to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "NewLogisticMtopDataSource";
    private Activity mActivity;
    private ILogisticDetailView mView;
    private LogisticDetailActivityPresenter presenter;
    /**
     * Resolved at field initialisation, before the constructor body runs; it can be null, which
     * registerBannerAdsDataInfo, registerFeedsRewardAds and refreshAds check before use.
     */
    private AdvertisementService mCommerceBusiness = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
    /**
     * Set the first time refreshAds registers the multi-pit ad callback, so later refreshes do not
     * register it again on this instance.
     */
    private boolean isRegisterAd = false;
    private RuntimeService mRuntimeService;
    /**
     * Today's number of detail-page entries for this user, including the current one; computed
     * once in the constructor and read by queryAdsForScene.
     */
    private int mEnterLogCount = 0;
    /**
     * Storage keys built from the user id; the first stores the last entry day and the second,
     * with a "_count" suffix, stores that day's count.
     */
    private String mAdEnterLogisticKey;
    private String mAdEnterLogisticCountKey;
    private LogisticDetailRequester mLogisticBusiness;
    private LogisticDetailGuoguoBusiness mGuoguoBusiness;
    /**
     * Keeps the last non-empty lpcCoreData; an entry param with an empty value leaves the previous
     * value in place.
     */
    private String lpcCoreData;
    /**
     * Final for the instance: when true, a ready resource-center protocol is used in
     * requestLogisticDetail and queryCubeXData skips the remote layout fetch.
     */
    private final boolean logisticsDetailUseResourceCenter;

    /**
     * Replaced on each requestLogisticDetail call; the response handlers read it for the
     * empty-view mail number and cpCode and for the cache key, so a response must not be handled
     * before a request was made.
     */
    private LogisticDetailEntryParam mEntryParam;
    private LogisticDetailBannerSDKBusiness bannerBusiness;
    /**
     * Layout protocol for the new detail page, passed to the presenter together with the response
     * data and stored as extra JSON in LogisticDetailState.
     */
    private JSONObject mCubeXData;
    /**
     * Lets queryCubeXData run its body only once per instance, however many responses arrive.
     */
    private boolean isFirstRequest = true;

    /**
     * Receives the layout JSON fetched by getCubeXData; onSuccess may be given null, which the
     * implementation in queryCubeXData tolerates.
     */
    public interface ILogisticCubeXMtopCallback {
        public void onSuccess(JSONObject data);
    }

    /**
     * The order matters: mRuntimeService must be resolved before the storage keys are built and
     * initEnterCount runs. presenter must be non-null because it is dereferenced at once, while a
     * null view leaves mActivity null and that null is passed to LogisticDetailRequester.
     */
    public LogisticMtopDataSource(ILogisticDetailView view, LogisticDetailActivityPresenter presenter, boolean logisticsDetailUseResourceCenter) {
        mRuntimeService = (RuntimeService) ApplicationServiceManager.getInstance().findServiceByInterface(RuntimeService.class.getName());
        bannerBusiness = (LogisticDetailBannerSDKBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailBannerSDKBusiness.class.getName());
        this.presenter = presenter;
        mView = view;
        this.logisticsDetailUseResourceCenter = logisticsDetailUseResourceCenter;
        if (mView != null) {
            mActivity = mView.getActivity();
        }
        mLogisticBusiness = new LogisticDetailRequester(mActivity);
        mGuoguoBusiness = this.presenter.getGuoguoBusinessService();
        // For a user id of u1 the keys become "u1_logistic_enter_day" and
        // "u1_logistic_enter_day_count".
        mAdEnterLogisticKey = mRuntimeService.getUserId() + "_logistic_enter_day";
        mAdEnterLogisticCountKey = mAdEnterLogisticKey + "_count";
        initEnterCount();
    }

    //物流详情进入次数
    private void initEnterCount() {
        // Counts entries per day. If the stored day equals today and the stored count is "3", the
        // count becomes 4 and is saved. On a new day only the day is stored, the count starts from
        // 0 and 1 is saved. A non-numeric stored count parses to the default 0.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad87174e", new Object[]{this});
            return;
        }

        String lastEntryTime = mRuntimeService.getStringStorage(mAdEnterLogisticKey);
        String currentTime = DateUtils2.getCurrentDay();

        mEnterLogCount = 0;
        // TextUtils.equals also treats two nulls as equal, but getCurrentDay is compared, so a
        // missing stored day always takes the new-day branch unless that day is null too.
        if (TextUtils.equals(lastEntryTime, currentTime)) {
            String countStr = mRuntimeService.getStringStorage(mAdEnterLogisticCountKey);
            if (!TextUtils.isEmpty(countStr)) {
                mEnterLogCount = NumberUtils.parseInt(countStr, 0);
            }
        } else {
            //新的一天，清零
            mRuntimeService.saveStorage(mAdEnterLogisticKey, currentTime);
        }

        mEnterLogCount++;
        mRuntimeService.saveStorage(mAdEnterLogisticCountKey, String.valueOf(mEnterLogCount));
    }

    /**
     * 根据入口参数请求物流详情
     */
    public void requestLogisticDetail(LogisticDetailEntryParam entryParam, boolean isNetworkDetailRequest) {
        // Chooses the layout protocol and sends the detail query; its result does not come back
        // here but arrives later through onMtopResponse.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2ceb1984", new Object[]{this, entryParam, Boolean.valueOf(isNetworkDetailRequest)});
            return;
        }

        mEntryParam = entryParam;
        // An empty lpcCoreData on the new param does not clear the value kept from an earlier
        // call.
        if (null != mEntryParam && !TextUtils.isEmpty(mEntryParam.lpcCoreData)) {
            lpcCoreData = mEntryParam.lpcCoreData;
        }

        //准备请求参数
        Map<String, Object> params = LogisticDetailParamsPresenter.getInstance().buildQueryParams(entryParam, isNetworkDetailRequest);
        // buildQueryParams may return null; an empty map is sent instead so the requester always
        // receives a map.
        if (params == null) {
            params = new HashMap<>();
        }
        // needLoad selects the protocol-based query and layout loading; otherwise only the
        // trade-detail query is sent and mCubeXData is left as it was.
        if (LogisticDetailState.getInstance().needLoad) {
            //重新设计后的详情，后端新协议
            CNResourceConfigItem lc = ServiceLocator.INSTANCE.getResource2().getLoadConfigSync("logistics", mActivity);
            // The resource center is used only when all hold: a config exists, its resource is
            // ready, the instance flag is on and the local protocol path is non-empty.
            if (lc != null && lc.isResourceReady() && logisticsDetailUseResourceCenter && lc.getProtocolLocalPath() != null && !TextUtils.isEmpty(lc.getProtocolLocalPath())) {
                String content;
                // Preset resources are read from the app's assets by path, others from a file on
                // disk; both are parsed as one JSON object.
                if (lc.isPreset()) {
                    content = ServiceLocator.INSTANCE.getUtils2().getStringFromAssets(lc.getProtocolLocalPath());
                    mCubeXData = JSON.parseObject(content);
                } else {
                    content = ServiceLocator.INSTANCE.getUtils2().getStringFromFile(lc.getProtocolLocalPath());
                    mCubeXData = JSON.parseObject(content);
                }
            } else {
                //资源不存在或者不准备好，还是先走自建缓存
                JSONObject object = LogisticDetailCacheManager.getLegoProtocolInCacheDisk();
                //缓存为空
                if (object == null) {
                    //缓存为空，从assets拿
                    CNResourceConfigItem configItem = ServiceLocator.INSTANCE.getResource2().getPresetConfig("logistics");
                    // The empty branch means a usable preset was found. In a debug build without
                    // one, a toast is shown and the method returns before any query is sent; in
                    // other builds it falls through.
                    if (configItem != null && configItem.isResourceReady() && !TextUtils.isEmpty(configItem.getProtocolLocalPath())) {
                        //获取到assets中预设模版
                    } else {
                        if (ServiceLocator.INSTANCE.getEnv2().isDebug()) {
                            ToastUtil.show(mActivity, "物流详情协议未预置，请预置");
                            return;
                        }
                    }
                    // A null config leaves mCubeXData null; a config that exists but is not ready
                    // is still read from its path.
                    mCubeXData = configItem != null ? JsonFileUtils.readJsonObject(configItem.getProtocolLocalPath()) : null;
                } else {
                    //缓存不为空，走缓存
                    mCubeXData = object;
                }
            }

            LogUtil2.i("logistic_detail_tag", "mCubeXData:" + (mCubeXData != null ? mCubeXData.toJSONString() : "null"));

            // The bird-assistant query is started before the main detail query and runs
            // independently of it; neither is sent when entryParam is null.
            if (null != entryParam) {
                requestBirdIm(entryParam);
                mLogisticBusiness.queryProtocolDetail(entryParam.tradeId, entryParam.orderCode, entryParam.mailNo, entryParam.cpCode, entryParam.appName, params, presenter);
            }
        } else {
            if (null != entryParam) {
                // The older path sends the same identifiers and params but expects the
                // trade-detail response type in onMtopResponse.
                mLogisticBusiness.queryTradeDetail(entryParam.tradeId, entryParam.orderCode, entryParam.mailNo, entryParam.cpCode, entryParam.appName, params, presenter);
            }
        }
    }

    /**
     * Queries the assistant entrance info and always ends by calling updateBirdImData, with the
     * response data on success or null on a missing param, missing identifiers or an error.
     */
    private void requestBirdIm(LogisticDetailEntryParam entryParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dd60350", new Object[]{this, entryParam});
            return;
        }

        if (null == entryParam) {
            LogUtil2.e(TAG, "getRequestBirdImMtop entryParam is null");
            presenter.getJsManager().updateBirdImData(null);
            return;
        }
        final String mailNo = entryParam.mailNo;
        final String cpCode = entryParam.cpCode;
        final long packageId = entryParam.packageId;
        final String orderCode = entryParam.orderCode;
        // A packageId of 0 counts as absent, so the query is skipped only when all four
        // identifiers are missing; for example, only an orderCode still sends the request.
        if (packageId == 0 && TextUtils.isEmpty(mailNo) && TextUtils.isEmpty(cpCode) && TextUtils.isEmpty(orderCode)) {
            LogUtil2.e(TAG, "getRequestBirdImMtop mailNo、cpCode、orderCode... is null");
            presenter.getJsManager().updateBirdImData(null);
            return;
        }
        MtopMilavanNbfriendBirdAssistantEntranceinfoShowRequest request = new MtopMilavanNbfriendBirdAssistantEntranceinfoShowRequest();
        request.setMailNo(mailNo);
        request.setCpCode(cpCode);

        Map<String, String> stringStringMap = new HashMap<>();
        // packageId and orderCode go in the extra params only when present; mailNo and cpCode are
        // set directly even if empty.
        if (packageId != 0) {
            stringStringMap.put("packageId", String.valueOf(packageId));
        }
        if (!TextUtils.isEmpty(orderCode)) {
            stringStringMap.put("orderCode", orderCode);
        }

        request.setExtraParams(stringStringMap);
        MtopBusiness mtopBusiness = LDMtopUtils.buildBusiness(request)
                .registerListener(new IRemoteListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, o});
                            return;
                        }

                        MtopMilavanNbfriendBirdAssistantEntranceinfoShowResponse response = (MtopMilavanNbfriendBirdAssistantEntranceinfoShowResponse) baseOutDo;
                        // The cast relies on the response class passed to startRequest below; the
                        // static accessor reaches the outer presenter from inside the anonymous
                        // listener.
                        getPresenter(LogisticMtopDataSource.this).getJsManager().updateBirdImData(response.getData());
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("d8806274", new Object[]{this, Integer.valueOf(i), mtopResponse, o});
                            return;
                        }

                        getPresenter(LogisticMtopDataSource.this).getJsManager().updateBirdImData(null);
                    }
                });
        // The request is bound to the activity and gets a 3000 ms connect timeout before it is
        // started; these calls must come before startRequest to affect it.
        MtopBuilder builder = mtopBusiness.reqContext(mActivity);
        builder.setConnectionTimeoutMilliSecond(3000);
        builder.useWua();
        mtopBusiness.startRequest(25, MtopMilavanNbfriendBirdAssistantEntranceinfoShowResponse.class);
    }

    /**
     * Dispatches by the same needLoad flag that chose the request, so the caller must pass the
     * matching response type or the cast throws ClassCastException.
     */
    public void onMtopResponse(BaseOutDo baseOutDo, boolean useLocalFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ccf1cee2", new Object[]{this, baseOutDo, Boolean.valueOf(useLocalFrom)});
            return;
        }

        if (LogisticDetailState.getInstance().needLoad) {
            handleNewMtopResponse((MtopMilavanLogisticsProtocolGetResponse) baseOutDo, useLocalFrom);
        } else {
            handleOldMtopResponse((MtopMilavanLogisticsdetailPackageresultTradeIdGetResponse) baseOutDo, useLocalFrom);
        }
    }

    /**
     * With data, it decodes the former package model, may stop for an H5 jump or an empty body,
     * and otherwise renders and stores the cache key. Without data, the JS side is told only when
     * useLocalFrom is set.
     */
    private void handleNewMtopResponse(MtopMilavanLogisticsProtocolGetResponse protocolGetResponse, boolean useLocalFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c2fcde8", new Object[]{this, protocolGetResponse, Boolean.valueOf(useLocalFrom)});
            return;
        }

        if (protocolGetResponse != null && protocolGetResponse.getData() != null) {
            try {
                JSONObject data = protocolGetResponse.getData();
                JSONObject globalData = data.getJSONObject("globalData");
                JSONObject uiProtocolData = data.getJSONObject("uiProtocolData");
                // A missing globalData makes this line throw; the exception is only logged at the
                // catch below and rendering continues with the received data.
                JSONObject logisticModel = globalData.getJSONObject("formerModel");
                //先解析成item的类型，判断是否需要跳转nav
                if (logisticModel != null) {
                    LogisticsPackageDO packageDO = JSON.parseObject(logisticModel.toJSONString(), LogisticsPackageDO.class);
                    LogisticDetailState.getInstance().setPackageDO(packageDO);
                    // The package model is stored in LogisticDetailState before the jump check, so
                    // it is kept even when the page redirects and nothing is rendered.
                    boolean isJump = presenter.jumpH5UrlCheck(packageDO);
                    if (isJump) {
                        return;
                    }
                }
                // 没有UI协议或body为空时展示空页面
                if (uiProtocolData == null || jsonArrayIsEmpty(uiProtocolData.getJSONArray(LogisticProtocolModuleEnum.BODY.getKey()))) {
                    showEmptyLogisticsView(true);
                    return;
                }
            } catch (Exception e) {
                LogUtil2.e("logistic_detail_tag", "handleNewMtopResponse:" + e.toString());
            }

            // Reached on success or after a caught exception. Extra JSON is set before
            // invokeJsNewViewModel, and the cache key is read from mEntryParam, which must be
            // non-null here.
            showEmptyLogisticsView(false);
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "new_logistic_detail_version");
            LogisticDetailState.getInstance().setExtraJson(mCubeXData);
            presenter.invokeJsNewViewModel(protocolGetResponse.getData(), mCubeXData);
            LogisticDetailState.getInstance().cacheKey = mEntryParam.getCacheKey();
            queryCubeXData();
        } else {
            // A null response or null data with useLocalFrom false leaves the page untouched.
            if (useLocalFrom) {
                presenter.getJsManager().updateNewLogisticsData(null, this.mCubeXData);
            }
        }
    }

    /**
     * Treats null and a zero-size array alike as empty.
     */
    private boolean jsonArrayIsEmpty(JSONArray jsonArray) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("75da6765", new Object[]{this, jsonArray});
        }
        return jsonArray == null || jsonArray.size() < 1;
    }

    /**
     * When shown, the empty view gets the mail number and cpCode of the current entry param, or
     * nulls if there is none; when hidden, every detail argument is null.
     */
    private void showEmptyLogisticsView(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f542a745", new Object[]{this, Boolean.valueOf(show)});
            return;
        }

        if (show) {
            mView.showEmptyLogisticsView(true, mEntryParam != null ? mEntryParam.mailNo : null, mEntryParam != null ? mEntryParam.cpCode : null,
                    null, null, null);
        } else {
            mView.showEmptyLogisticsView(false, null, null, null, null, null);
        }
    }

    /**
     * Fetches the remote layout once per instance to refresh the disk cache used by
     * requestLogisticDetail on a later visit; it does not change the current page's mCubeXData.
     */
    private void queryCubeXData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf6e60f0", new Object[]{this});
            return;
        }

        if (!isFirstRequest) {
            return;
        }

        // The flag is cleared before the resource-center check, so under the resource center this
        // method returns early on every call and never fetches.
        isFirstRequest = false;
        //使用资源中心时不请求
        if (logisticsDetailUseResourceCenter) {
            LogUtil2.e("logistic_detail_tag", "current use resource center not query");
            return;
        }
        mGuoguoBusiness.getCubeXData(mActivity, "pegasus_2423543", new ILogisticCubeXMtopCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(JSONObject data) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("980108a5", new Object[]{this, data});
                    return;
                }

                // 更新Lego版物流详情页缓存
                if (data != null) {
                    // The layout is cached only if components exists and its first entry has a
                    // non-empty children array; otherwise the previously cached layout stays in
                    // place.
                    JSONArray components = data.getJSONArray("components");
                    if (components == null || components.isEmpty()) {
                        return;
                    }
                    JSONArray children = components.getJSONObject(0).getJSONArray("children");
                    if (children != null && children.size() > 0) {
                        LogisticDetailCacheManager.saveLegoProtocolInCacheDisk(data);
                    }
                }
                LogUtil2.e("logistic_detail_tag", "getCubeXData" + JSON.toJSONString(data));
            }
        });
    }

    /**
     * Three outcomes: a null response with useLocalFrom false does nothing; a null response with
     * useLocalFrom true, or missing data or an empty detailViewList, shows the empty view;
     * otherwise the view is unhidden and the first package is rendered.
     */
    private void handleOldMtopResponse(MtopMilavanLogisticsdetailPackageresultTradeIdGetResponse response, boolean useLocalFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e71cd3", new Object[]{this, response, Boolean.valueOf(useLocalFrom)});
            return;
        }

        if (null == response || response.getData() == null || response.getData().detailViewList == null || response.getData().detailViewList.size() == 0) {
            if (response == null && !useLocalFrom) {
                return;
            }
            showEmptyLogisticsView(true);
            return;
        }

        showEmptyLogisticsView(false);
        handleOldResponseData(response.getData());
    }

    /**
     * Only the first entry of detailViewList is used; the caller guarantees the list is non-empty.
     */
    private void handleOldResponseData(LogisticsdetailPackageresultTradeIdGetResponseData nonNullResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ed0432e5", new Object[]{this, nonNullResponseData});
            return;
        }

        LogisticsPackageDO packageDO = nonNullResponseData.detailViewList.get(0);
        // The combined-order fields are merged before the compensate/history call and rendering,
        // so both see the merged package.
        mergeCombinedOrder(packageDO, nonNullResponseData);
        if (mGuoguoBusiness != null) {
            mGuoguoBusiness.checkCompensateAndSaveHistory(mEntryParam, packageDO);
        }

        LogUtil2.e("logistic_detail_tag", "LDAP jumpToLogisticDetail");
        // When handleFeedsListEmpty reports a jump, the view model is not invoked.
        boolean isJump = presenter.handleFeedsListEmpty(packageDO, false);
        if (isJump) {
            return;
        }

        presenter.invokeJsViewModel(packageDO);
    }

    /**
     * Copies the combined-order title, icons and trade list from the response onto the package
     * only when combinedOrder is true; otherwise the package keeps its own fields.
     */
    private void mergeCombinedOrder(LogisticsPackageDO packageDO, LogisticsdetailPackageresultTradeIdGetResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f9838a5", new Object[]{this, packageDO, data});
            return;
        }

        if (null != data && data.combinedOrder) {
            packageDO.combinedOrder = data.combinedOrder;
            packageDO.title = data.title;
            packageDO.highLightTitle = data.highLightTitle;
            packageDO.iconTitle = data.iconTitle;
            packageDO.iconJumpUrl = data.iconJumpUrl;
            packageDO.tradeViewList = data.tradeViewList;
        }

    }

    /**
     * Skips the query when the remote switch is off (it defaults to on) or the ad service is
     * missing. A non-empty list resets the banner request id and passes the ads to the presenter;
     * an empty list or a failure reports error-or-empty.
     */
    public void registerBannerAdsDataInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ac976120", new Object[]{this});
            return;
        }

        boolean flag = ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "logistic_banner_get_ads_data_switch", true);
        if (!flag) {
            return;
        }
        if (mCommerceBusiness == null) {
            return;
        }
        mCommerceBusiness.queryAdsInfoByPitIdNoCache(LogisticConstants2.AD_LOGISTIC_BANNER_PID, new GetAdInfoListener<LdAdsInfoBean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<LdAdsInfoBean> list) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5f87642d", new Object[]{this, list});
                    return;
                }

                if (null != list && !list.isEmpty()) {
                    getBannerBusiness(LogisticMtopDataSource.this).initBannerRequestId();
                    getPresenter(LogisticMtopDataSource.this).setBannerData(list);
                } else {
                    getPresenter(LogisticMtopDataSource.this).getBannerAdsDataErrorOrEmpty();
                }
            }

            @Override
            public void onFail(int status, int code, String reason) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a94ab7ce", new Object[]{this, Integer.valueOf(status), Integer.valueOf(code), reason});
                    return;
                }

                getPresenter(LogisticMtopDataSource.this).getBannerAdsDataErrorOrEmpty();
                LogUtil2.e("LogisticMtopDataSource", "query banner data error, error msg:" + reason);
            }
        });
    }

    /**
     * 注册反馈有奖文案
     */
    private void registerFeedsRewardAds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf7c7871", new Object[]{this});
            return;
        }

        // The switch is read with a default of true, so a missing config still allows the query.
        boolean flag = ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "logistic_feeds_reward_get_ads_data_switch", true);
        if (!flag) {
            return;
        }
        if (mCommerceBusiness == null) {
            return;
        }
        // The reward guide state is set to -1 before the query; each callback path then either
        // passes reward data to the presenter or sets the state to 0 through
        // triggerLuckyPackageDialog.
        if (mGuoguoBusiness != null) {
            mGuoguoBusiness.setLDFeedsRewardGuideState(-1);
        }
        mCommerceBusiness.queryAdsInfoByPitIdWithJsonNoCache(LogisticConstants2.AD_LOGISTIC_REWARD_ID, new GetAdInfoJsonListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(String adJson) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("74852206", new Object[]{this, adJson});
                    return;
                }

                // The pit listener is removed on the first callback, so this listener handles one
                // result per registration.
                getAdvertisementService(LogisticMtopDataSource.this).removeSinglePitListener(LogisticConstants2.AD_LOGISTIC_REWARD_ID);

                getPresenter(LogisticMtopDataSource.this).setFeedsRewardHadBack(adJson);
                if (TextUtils.isEmpty(adJson)) {
                    triggerLuckyPackageDialog(LogisticMtopDataSource.this);
                    return;
                }
                JSONArray jsonArray;
                JSONObject jsonObject = null;
                try {
                    // Only the first element of a JSON array is used. For example, "[]" and "[{}]"
                    // both end in triggerLuckyPackageDialog, as does text that fails to parse,
                    // which is only logged.
                    jsonArray = JSON.parseArray(adJson);
                    if (jsonArray != null && !jsonArray.isEmpty()) {
                        jsonObject = jsonArray.getJSONObject(0);
                    }
                } catch (Exception e) {
                    LogUtil2.e(TAG, "realQuery feeds reward error:" + e.getMessage());
                }
                if (jsonObject == null || jsonObject.isEmpty()) {
                    triggerLuckyPackageDialog(LogisticMtopDataSource.this);
                    LogUtil2.e(TAG, "realQuery feeds reward is empty");
                } else {
                    getPresenter(LogisticMtopDataSource.this).updateFeedsRewardData(jsonObject);
                }
            }

            @Override
            public void onFail(int status, int code, String reason) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a94ab7ce", new Object[]{this, Integer.valueOf(status), Integer.valueOf(code), reason});
                    return;
                }

                triggerLuckyPackageDialog(LogisticMtopDataSource.this);
                getAdvertisementService(LogisticMtopDataSource.this).removeSinglePitListener(LogisticConstants2.AD_LOGISTIC_REWARD_ID);
                getPresenter(LogisticMtopDataSource.this).setFeedsRewardHadBack(null);
                LogUtil2.e(TAG, "realQuery feeds reward fail error:" + reason);
            }
        });
    }

    /**
     * Static so the anonymous ad listeners can reach the private method through the outer instance
     * they pass in.
     */
    public static void triggerLuckyPackageDialog(LogisticMtopDataSource dataSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ae20c56", new Object[]{dataSource});
            return;
        }

        dataSource.setCanShowLuckyPackageDialogByAccs();
    }

    /**
     * 设置可以显示lucky_pkg弹窗
     */
    private void setCanShowLuckyPackageDialogByAccs() {
        // Sets the reward guide state to 0 after the reward query ends without usable data; with
        // no guoguo business nothing changes.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b0e4d6a1", new Object[]{this});
            return;
        }

        if (mGuoguoBusiness == null) {
            return;
        }
        mGuoguoBusiness.setLDFeedsRewardGuideState(0);
    }


    /**
     * Builds the ad query condition from the package's own condition plus local context, wrapped
     * as {"option": {...}}, stores the inner object under "logistic_ad_condition" and queries ads
     * for the scene. isRefreshAd does not affect the request.
     */
    public void queryAdsForScene(LogisticsPackageDO packageDO, boolean isRefreshAd) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b320692c", new Object[]{this, packageDO, Boolean.valueOf(isRefreshAd)});
            return;
        }

        AdvertisementService service = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());
        if (null == service) {
            return;
        }

        String condition = null;

        // The package condition is used only when every link from packageDO to ADS_QUERY_PARAM is
        // present and the condition text is non-empty; otherwise the build starts from an empty
        // object.
        if (packageDO != null && packageDO.extPackageAttr != null && packageDO.extPackageAttr.ADS_QUERY_PARAM != null && !TextUtils.isEmpty(packageDO.extPackageAttr.ADS_QUERY_PARAM.condition)) {
            condition = packageDO.extPackageAttr.ADS_QUERY_PARAM.condition;
        }

        try {
            JSONObject conditionJson;
            if (TextUtils.isEmpty(condition)) {
                conditionJson = new JSONObject();
            } else {
                conditionJson = JSONObject.parseObject(condition);
            }
            JSONObject packageJson = new JSONObject();
            // For example, a third entry today with a package that can show a map adds
            // enterLogisticCount 3 and scene "detail_with_map".
            conditionJson.put("enterLogisticCount", mEnterLogCount);
            boolean canShowMap = LogisticsPackageUtil2.canShowMap(packageDO);
            conditionJson.put("scene", canShowMap ? "detail_with_map" : "detail");
            conditionJson.put("installedAppList", mGuoguoBusiness.getInstalledAppList(mGuoguoBusiness.getInstallBannerPitId()));
            conditionJson.put("wxOpenSdkVer", "android 5.5.8");

            // Whether the package named here is installed is reported as a boolean.
            boolean wxInstalled = ServiceLocator.INSTANCE.getEnv2().isAppInstall("com.tencent.mm");
            conditionJson.put("wxInstalled", wxInstalled);

            conditionJson.put("tencentBuyerId", bannerBusiness.getBuyerId());
            conditionJson.put("tencentSdkInfo", bannerBusiness.getTencentSDKInfo());
            conditionJson.put("extPidInfo", bannerBusiness.getExtPidInfo());
            conditionJson.put("extPidStrategyInfo", bannerBusiness.getExtPidStrategyInfo());
            //物流版本号上传固定值。
            conditionJson.put("logisticsVersion", "1.0");
            conditionJson.put("CNUserAgent", UserAgentUtils.getUserAgent());
            conditionJson.put("rewardSessionId", mGuoguoBusiness.getFeedsProcessSessionId());

            packageJson.put("option", conditionJson);
            // condition is replaced only after every field is added. If parsing or any getter
            // throws, the catch leaves condition as the raw package string, or null, and that is
            // what gets sent below.
            condition = JSON.toJSONString(packageJson);
            mRuntimeService.saveStorage("logistic_ad_condition", JSON.toJSONString(conditionJson));
        } catch (Exception ex) {
            LogUtil2.e("logistic_detail_tag", "condition parse error, error msg = " + ex.getMessage());
        }

        // The query runs whether or not the condition build succeeded.
        service.getAdsInfoByScene(LogisticConstants2.AD_LOGISTIC_C_SCENE_DETAIL_NEW, "LogisticsDetail", 0l, condition);
    }

    /**
     * 刷新广告
     */
    public void refreshAds(LogisticsPackageDO packageDO) {
        // Re-queries banner, reward and scene ads on every call, in that order, but registers the
        // multi-pit callback only once per instance and only if the ad service exists.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ead7ced2", new Object[]{this, packageDO});
            return;
        }

        registerBannerAdsDataInfo();
        registerFeedsRewardAds();
        queryAdsForScene(packageDO, true);

        if (!isRegisterAd && mCommerceBusiness != null) {
            isRegisterAd = true;
            long[] ids = new long[]{1427L, 1428L, 1554L, 1555L, LogisticConstants2.AD_LOGISTIC_DETAIL_PIT_ID, 2447L};
            mCommerceBusiness.getAdInfoByPitIdWithSceneJsonObject(ids, new AdvertisementService.AdCallback<LdAdsJsonObjectCommonEntity>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void notifyAdUpdate(List<LdAdsJsonObjectCommonEntity> beans) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5f87642d", new Object[]{this, beans});
                        return;
                    }

                    // Groups ads by pitId as a string key and drops entries that are null or have
                    // empty material. For example, pit 1427 twice and pit 1428 once give {"1427":
                    // [a, b], "1428": [c]}.
                    if (beans != null && beans.size() > 0) {
                        Map<String, List<LdAdsJsonObjectCommonEntity>> cacheMaps = new HashMap<>();
                        for (LdAdsJsonObjectCommonEntity adsJsonObjectCommonEntity : beans) {
                            if (adsJsonObjectCommonEntity != null && !TextUtils.isEmpty(adsJsonObjectCommonEntity.materialContentString)) {

                                if (cacheMaps.containsKey(String.valueOf(adsJsonObjectCommonEntity.pitId))) {
                                    cacheMaps.get(String.valueOf(adsJsonObjectCommonEntity.pitId)).add(adsJsonObjectCommonEntity);
                                } else {
                                    List<LdAdsJsonObjectCommonEntity> pitList = new ArrayList<>();
                                    pitList.add(adsJsonObjectCommonEntity);
                                    cacheMaps.put(String.valueOf(adsJsonObjectCommonEntity.pitId), pitList);
                                }
                            }
                        }
                        // The grouped map is sent only while the view is present, even if every
                        // entry was dropped and the map is empty; otherwise, as with an empty list
                        // or a failure, a bare Object is sent instead.
                        if (getView(LogisticMtopDataSource.this) != null) {
                            getPresenter(LogisticMtopDataSource.this).getJsManager().updateAdData(cacheMaps);
                            return;
                        }
                    }
                    getPresenter(LogisticMtopDataSource.this).getJsManager().updateAdData(new Object());
                }

                @Override
                public void onFail(int status, int code, String reason) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("a94ab7ce", new Object[]{this, Integer.valueOf(status), Integer.valueOf(code), reason});
                        return;
                    }

                    getPresenter(LogisticMtopDataSource.this).getJsManager().updateAdData(new Object());
                    Log.e("queryMapMarkerAds", String.format("status:%d;code:%d;reason:%s", status, code, reason));
                }
            });
        }

    }

    /**
     * These static accessors let the anonymous callbacks read the outer instance's private fields;
     * each returns the field as it is, which may be null.
     */
    public static LogisticDetailActivityPresenter getPresenter(LogisticMtopDataSource source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticDetailActivityPresenter) ipChange.ipc$dispatch("271fc9b3", new Object[]{source});
        }
        return source.presenter;
    }

    public static LogisticDetailBannerSDKBusiness getBannerBusiness(LogisticMtopDataSource source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticDetailBannerSDKBusiness) ipChange.ipc$dispatch("adb4f02f", new Object[]{source});
        }
        return source.bannerBusiness;
    }

    public static ILogisticDetailView getView(LogisticMtopDataSource source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ILogisticDetailView) ipChange.ipc$dispatch("f7611f9", new Object[]{source});
        }
        return source.mView;
    }

    public static AdvertisementService getAdvertisementService(LogisticMtopDataSource source) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AdvertisementService) ipChange.ipc$dispatch("9ab97f2e", new Object[]{source});
        }
        return source.mCommerceBusiness;
    }
}
