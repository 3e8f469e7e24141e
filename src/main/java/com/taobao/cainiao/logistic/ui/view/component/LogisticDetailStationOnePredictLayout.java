/*
 * Builds a card on the logistics detail page that shows a station arrival or delivery prediction,
 * an optional ad panel and a row of up to two action buttons. setData is the entry point: it fills
 * the icon and texts, requests end-card ads once, rebuilds the button row, and then either reuses
 * a cached all-package entity or asks for the package count. The count comes back in onSuccess and
 * is merged with remotely configured tag text and link in getRemoteAllPackageConfig.
 * updateAllPackageButtonData then decorates the last button with that data. Display statistics are
 * sent only while mFirstShow is true, and setData clears it once it reaches its end.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.business.LogisticDetailPackageNumberBusiness;
import com.taobao.milavan.logistic.constant.LogisticPitConstants;
import com.taobao.cainiao.logistic.entity.LogisticDetailAllPackageEntity;
import com.taobao.cainiao.logistic.entity.LogisticDetailEndCardEntity;
import com.taobao.milavan.logistic.ui.view.component.LogisticDetailCardItemLayout;
import com.taobao.cainiao.logistic.response.MtopMilavanCntsStationPackageNumGetResponse;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.StationPredictService;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.logistic.util.PermissionUtil;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.cainiao.service.manager.ContainerServiceManager;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements IRemoteListener so that the package-count request sent from queryPackageNumber
 * reports back to onSuccess and onError on this same layout.
 */
public class LogisticDetailStationOnePredictLayout extends LogisticDetailCardBaseLayout implements IRemoteListener {

    private StationPredictService mPredictService;
    private LogisticsPackageDO mBagsData;
    private ViewStub mPredictAdsViewStub;
    private ViewGroup mPredictStationInfoArea;
    private ImageView mPredictStationIcon;
    private TextView mPredictMessage;
    private TextView mPredictStationName;
    private TextView mPredictTime;
    private ViewGroup mActionViewContainer;
    private LinearLayout mActionViewLayout;
    /**
     * Describes the buttons for the current data and is rebuilt on every setBottomActionView call.
     * Order matters: the push or station-introduction button comes first and the all-package
     * button last, which updateAllPackageButtonData relies on.
     */
    private List<LogisticDetailCardRelayPanel.ActionButtonInfo> mButtonInfoList =
            new ArrayList<LogisticDetailCardRelayPanel.ActionButtonInfo>();
    /**
     * Null means ads were never requested, so queryAds will ask the service. An empty list means
     * the service returned no ads, and the panel is hidden.
     */
    private List<LogisticDetailEndCardEntity> mAdsList;
    /**
     * Created lazily by inflating mPredictAdsViewStub in getAdsView and reused afterwards, because
     * a ViewStub can be inflated only once.
     */
    private LogisticDetailEndCardAdsView mPredictAdsViewPanel;
    /**
     * Cache of the package count plus its configured tag text, link and ad tracking args. While it
     * is non-null, setData reuses it and sends no new count request.
     */
    private LogisticDetailAllPackageEntity allPackageEntity;
    private LogisticDetailPackageNumberBusiness mGetPackageNumberBusiness;
    /**
     * Guards the display statistics in setData and setBottomActionView so they fire only on the
     * first pass. Later refreshes of the same view do not report a second display.
     */
    private boolean mFirstShow = true;
    /**
     * Ensures the expose event for the configured all-package link is reported only once per
     * layout instance, even though updateAllPackageButtonData can run several times from cache and
     * from callbacks.
     */
    private boolean mFirstShowAllPackageAds = true;


    /**
     * Must equal the name given to the all-package button in setBottomActionView.
     * updateAllPackageButtonData compares the last button's text with it to find that button.
     */
    private static final String ALL_PKG_TAG = "全部包裹";

    public LogisticDetailStationOnePredictLayout(Context context) {
        super(context);
    }

    public LogisticDetailStationOnePredictLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LogisticDetailStationOnePredictLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.logistic_detail_station_one_predict_card_layout;
    }

    /**
     * Resolves every child view once after the layout is inflated. The ads stub is kept uninflated
     * here and is only inflated on demand in getAdsView.
     */
    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        mPredictAdsViewStub = (ViewStub) findViewById(R.id.staion_one_predict_ads_viewstub);
        mPredictStationInfoArea = (ViewGroup) findViewById(R.id.station_one_predict_info_area);
        mPredictStationIcon = (ImageView) findViewById(R.id.prediction_station_icon);
        mPredictMessage = (TextView) findViewById(R.id.prediction_message);
        mPredictStationName = (TextView) findViewById(R.id.prediction_station_name);
        mPredictTime = (TextView) findViewById(R.id.prediction_time);
        mActionViewContainer = (ViewGroup) findViewById(R.id.action_view_container);
        mActionViewLayout = (LinearLayout) findViewById(R.id.action_view_layout);
    }


    /**
     * Null prediction data hides the whole card. mPredictService must be assigned before queryAds
     * runs, because updateAdsView reads its serviceType for the click statistics.
     */
    public void setData(StationPredictService predictData, LogisticsPackageDO bagsData) {

        if (predictData == null) { //没有数据，隐藏卡片
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        mPredictService = predictData;
        mBagsData = bagsData;

        // Called on every setData call, but the ad service is contacted only while mAdsList is
        // still null. Later calls only refresh the panel from the stored list.
        queryAds(bagsData);

        if (!TextUtils.isEmpty(predictData.iconUrl)) { //图片地址不为空时才加载
            // The load callbacks are wrapped in runOnUiThread so that the icon's visibility and
            // bitmap change on the UI thread. A completed load with a null bitmap leaves the icon
            // as it was.
            ImageLoaderSupport.getInstance().loadImage(predictData.iconUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(final String url, final Bitmap bitmap) {
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                mPredictStationIcon.setVisibility(VISIBLE);
                                mPredictStationIcon.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPredictStationIcon.setVisibility(GONE);
                        }
                    });
                }
            });
        } else {
            mPredictStationIcon.setVisibility(GONE);
        }

        setTextViewContent(mPredictMessage, predictData.desc, false);
        setTextViewContent(mPredictStationName, predictData.stationName, false);
        // Only the detail line can be highlighted, and only when stationDescHighlight is set. The
        // message and station name always keep their default color.
        setTextViewContent(mPredictTime, predictData.detailInfo, predictData.stationDescHighlight);
        setStationInfoAreaClickListener(predictData);
        setBottomActionView(predictData);

        if (allPackageEntity != null) {
            Log.d("AllPackageData", "onPredict setData: has cache::" + JSON.toJSONString(allPackageEntity));
            // With no configured text, no link and a count of 0 or 1, the all-package button gets
            // no decoration. For example, desc and link empty with count 1 returns here.
            if (TextUtils.isEmpty(allPackageEntity.allPackageDesc)
                    && TextUtils.isEmpty(allPackageEntity.allPackageLinkUrl)
                    && allPackageEntity.allPackageNum <= 1) { //没有配置信息,不显示
                return;
            }
            updateAllPackageButtonData(allPackageEntity);
        } else {
            Log.d("AllPackageData", "onPredict setData: start query ::" + JSON.toJSONString(predictData));
            // The result arrives asynchronously in onSuccess, which fills allPackageEntity. Later
            // setData calls then take the cached branch above.
            queryPackageNumber(predictData.stationId,predictData.stationName, bagsData);
        }

        if (mFirstShow) {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("type", String.valueOf(predictData.serviceType));
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_PreStacard_display", paramMap);
        }

        mFirstShow = false;
    }

    /**
     * The service returns its cached list at once and may later push fresher ads through
     * notifyAdUpdate. Each path calls updateAdsView, so the panel shows cached data first and is
     * then replaced.
     */
    private void queryAds(final LogisticsPackageDO bagsData) {
        if (mAdsList == null) {
            AdvertisementService adsService = (AdvertisementService) CNServiceManager.getInstance()
                    .findServiceByInterface(AdvertisementService.class.getName());
            if (adsService == null) {
                return;
            }

            mAdsList = adsService.getAdInfoByPitIdWithCache(LogisticPitConstants.END_CARD_ADS_PIT,
                    "ad", 0L, JSON.toJSONString(LogisticDetailCardItemLayout.getEndCardAdsParams(bagsData)),
                    new GetAdInfoListener<LogisticDetailEndCardEntity>() {
                @Override
                public void notifyAdUpdate(List<LogisticDetailEndCardEntity> adInfoList) {
                    mAdsList = adInfoList;
                    updateAdsView(); //收到回调之后去更新一下界面
                }

                @Override
                public void onFail(int errorCode, int resultCode, String msg) {

                }
            });
        }

        updateAdsView(); // 初始调一次
    }

    /**
     * 更新广告信息
     */

    private void updateAdsView() {
        // Null means no ad service was found or the request is still pending, so nothing is shown
        // or inflated yet.
        if (mAdsList == null) {
            return;
        }

        if (mAdsList.size() <= 0) {
            getAdsView(null).setVisibility(GONE);
            return;
        }

        // Only the first ad in the list is displayed. Any further entries are ignored.
        LogisticDetailEndCardEntity adEntity = mAdsList.get(0);
        getAdsView(adEntity).setVisibility(VISIBLE);

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("type", String.valueOf(mPredictService.serviceType));
        getAdsView(adEntity).setData(adEntity, "detail_PreStacard_newadsclick", paramMap);

    }

    /**
     * Inflates the stub on the first call and returns the same panel after that. The panel display
     * statistic and the ad expose report are therefore sent only on that first inflation, and the
     * expose is skipped when the first caller passes null.
     */
    public LogisticDetailEndCardAdsView getAdsView(LogisticDetailEndCardEntity adEntity) {
        if (mPredictAdsViewPanel == null) {
            mPredictAdsViewPanel = (LogisticDetailEndCardAdsView) mPredictAdsViewStub.inflate().findViewById(R.id.end_card_ads_view);

            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("type", String.valueOf(mPredictService.serviceType));
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_PreStacard_newadsdisplay", paramMap);
            if (adEntity != null) {
                AdEngine.getInstance().reportAdsExpose(adEntity.adUtArgs);
            }
        }

        return mPredictAdsViewPanel;
    }

    /**
     * 设置跳转信息
     *
     * @param predictData
     */
    private void setStationInfoAreaClickListener(final StationPredictService predictData) {
        // With no station link, no listener is set and the info area is not clickable. A click
        // sends both a station-info click event and the general card click event.
        if (!TextUtils.isEmpty(predictData.stationLinkUrl)) {
            mPredictStationInfoArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterSupport.getInstance().navigation(mContext, predictData.stationLinkUrl);

                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("type", String.valueOf(predictData.serviceType));
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_PreStacard_stationinfoclick", paramMap);
                    //同时上报通用点击
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_PreStacard_click", paramMap);
                }
            });
        }
    }

    /**
     * 设置文本内容，为空时隐藏
     *
     * @param textView
     * @param content
     * @param highLight
     */
    private void setTextViewContent(TextView textView, String content, boolean highLight) {
        // Empty or null content hides the view, so each text row appears only when the server
        // supplied text for it.
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(VISIBLE);
            textView.setText(content);

            if (highLight) {
                textView.setTextColor(mContext.getResources().getColor(R.color.logistic_detail_common_storke_color));
            }
        } else {
            textView.setVisibility(GONE);
        }
    }

    /**
     * 设置最底下按钮
     *
     * @param predictData
     */
    private void setBottomActionView(final StationPredictService predictData) {
        // Clearing first keeps buttons from a previous setData call from adding up. Because the
        // push and introduction buttons are mutually exclusive, the list ends with zero, one or
        // two entries.
        mButtonInfoList.clear();
        // When notifications are disabled, the only leading button is the one that opens the push
        // settings. The station introduction button is offered only once notifications are on.
        if (!PermissionUtil.isNotificationEnabled(getContext())) { //没开启推送
            LogisticDetailCardRelayPanel.ActionButtonInfo openPushInfo = new LogisticDetailCardRelayPanel.ActionButtonInfo();
            // Service type 2 gets the delivery wording plus a description. Every other type gets
            // the arrival wording with no description.
            if (predictData.serviceType == 2) { //派件预测
                openPushInfo.name = "开启派送提醒";
                openPushInfo.desc = "不错过";
            } else {
                openPushInfo.name = "开启到站提醒";
            }
            openPushInfo.iconUrl = "https://gw.alicdn.com/tfs/TB1hmpKxYr1gK0jSZFDXXb9yVXa-48-48.png";
            openPushInfo.clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The settings jump needs an Activity, so a click from a non-Activity context
                    // does nothing, sends no statistic and sets no refresh flag.
                    if (getContext() instanceof Activity) {
                        PermissionUtil.jumpToSetPushPermission((Activity) getContext());

                        HashMap<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("type", String.valueOf(predictData.serviceType));
                        MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_PreStacard_openpushclick", paramMap);

                        //设置一下，以便返回页面之后知道要刷新
                        ContainerServiceManager.getInstance().setNeedRefreshItemType(LogisticDetailRecycleAdapter.LogisticListItemType.STATION_ONE_PREDICT);
                    }
                }
            };

            if (mFirstShow) {
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("type", String.valueOf(predictData.serviceType));
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_PreStacard_openpush", paramMap);
            }

            mButtonInfoList.add(openPushInfo);
        } else { //推送开启后，显示了解站点信息
            // The introduction button is added only when an introduction URL is present, so with
            // notifications on and no URL the row may be left with only the all-package button.
            if (!TextUtils.isEmpty(predictData.stationIntroduceUrl)) {
                final LogisticDetailCardRelayPanel.ActionButtonInfo introduceStation = new LogisticDetailCardRelayPanel.ActionButtonInfo();
                introduceStation.name = "了解菜鸟驿站";
                introduceStation.iconUrl = "https://gw.alicdn.com/tfs/TB1nGUTsGL7gK0jSZFBXXXZZpXa-48-48.png";
                introduceStation.url = predictData.stationIntroduceUrl;
                introduceStation.clickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterSupport.getInstance().navigation(mContext, introduceStation.url);

                        HashMap<String, String> paramMap = new HashMap<String, String>();
                        paramMap.put("type", String.valueOf(predictData.serviceType));
                        MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_PreStacard_learnstaclick", paramMap);
                    }
                };

                if (mFirstShow) {
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("type", String.valueOf(predictData.serviceType));
                    MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_PreStacard_learnsta", paramMap);
                }

                mButtonInfoList.add(introduceStation);
            }
        }

        //添加全部包裹
        if (!TextUtils.isEmpty(predictData.stationLinkUrl)) {
            final LogisticDetailCardRelayPanel.ActionButtonInfo allPackage = new LogisticDetailCardRelayPanel.ActionButtonInfo();
            allPackage.name = "全部包裹";
            allPackage.iconUrl = "https://gw.alicdn.com/tfs/TB1ZoWOfrj1gK0jSZFuXXcrHpXa-48-48.png";
            allPackage.style = 1;
            allPackage.url = predictData.stationLinkUrl;
            allPackage.clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterSupport.getInstance().navigation(mContext, allPackage.url);

                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("type", String.valueOf(predictData.serviceType));
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_PreStacard_allpackageclick", paramMap);
                }
            };

            if (mFirstShow) {
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("type", String.valueOf(predictData.serviceType));
                MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_PreStacard_allpackage", paramMap);
            }

            mButtonInfoList.add(allPackage);
        }

        // With no buttons, the whole action container is hidden instead of showing an empty row.
        if (mButtonInfoList.size() <= 0) {
            mActionViewContainer.setVisibility(GONE);
            return;
        }

        mActionViewContainer.setVisibility(VISIBLE);
        // Old action views are removed before the new ones are added, so repeated setData calls
        // rebuild the row rather than appending to it.
        mActionViewLayout.removeAllViews();
        mActionViewLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int buttonCount = mButtonInfoList.size();

        for (int i = 0; i < buttonCount; i++) {
            LogisticDetailCardActionView actionView = new LogisticDetailCardActionView(mContext);
            actionView.setData(mButtonInfoList.get(i), i);

            // A width of 0 with weight 1 splits the row evenly. For example, two buttons each take
            // half the width and a single button takes all of it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            mActionViewLayout.addView(actionView, params);
        }
    }

    /**
     * 更新全部包裹样式（聚合了全部包裹数目+配置的动态样式（ads））
     *
     * @param entity
     */
    public void updateAllPackageButtonData(final LogisticDetailAllPackageEntity entity) {
        //因为全部包裹按钮在最下角，取最下面view的就可以了
        if (mActionViewLayout == null || mActionViewLayout.getChildCount() <= 0) {
            // Nothing to decorate if the view is not set up yet or the row has no buttons, for
            // example when the container was hidden because the list was empty.
            return;
        }

        Log.d("AllPackageData", "onPredict updateAllPackageButtonData：view count::" + mActionViewLayout.getChildCount());
        LogisticDetailCardActionView actionView = (LogisticDetailCardActionView) mActionViewLayout.getChildAt(mActionViewLayout.getChildCount() - 1);

        // The last view is the all-package button only if the station link existed. Otherwise the
        // last view is the push or introduction button and is left untouched.
        if (!ALL_PKG_TAG.equals(actionView.getButtonText())) {
            Log.d("AllPackageData", "onPredict updateAllPackageButtonData：not equas allpkg,return");
            return;
        }

        //有文案配置，生效动态文案
        if (!TextUtils.isEmpty(entity.allPackageDesc)) {
            actionView.updateTipsTextView(entity.allPackageDesc);
        } else if (entity.allPackageNum > 1) { //包裹个数大于1，显示num
            actionView.updateTipsTextView(String.valueOf(entity.allPackageNum));
        } else {
            actionView.updateTipsTextView(""); //隐藏描述文案
        }

        //有跳转配置，生效跳转链接
        if (!TextUtils.isEmpty(entity.allPackageLinkUrl)) {
            actionView.updateActionViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterSupport.getInstance().navigation(mContext, entity.allPackageLinkUrl);

                    //点击打点
                    AdEngine.getInstance().reportAdsClick(entity.utLdArgs);
                }
            });

            if (mFirstShowAllPackageAds) {
                //曝光打点
                mFirstShowAllPackageAds = false;
                AdEngine.getInstance().reportAdsExpose(entity.utLdArgs);
            }
        }
    }


    /**
     * 查询全部包裹数目
     *
     * @param stationId
     * @param stationName
     * @param bagsData
     */
    private void queryPackageNumber(String stationId, String stationName, LogisticsPackageDO bagsData) {
        // Without a station id no request is sent, and the method goes straight to the config
        // lookup.
        if (TextUtils.isEmpty(stationId)) { //stationid为空时不发请求，直接取配置
            Log.d("AllPackageData", "onPredict queryPackageNumber：stationid is null");
            getRemoteAllPackageConfig(false);
            return;
        }

        // The request helper is created on the first query and reused for later ones.
        if (mGetPackageNumberBusiness == null) {
            mGetPackageNumberBusiness = new LogisticDetailPackageNumberBusiness(mContext);
        }

        //发请求查询
        mGetPackageNumberBusiness.getPackageNumber(stationId,stationName, LogisticDetailDataUtil.getBizType(bagsData),
                LogisticDetailDataUtil.getChangeStationServiceSource(), this);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

        // Only request type 36 is handled here, and its body is cast to the station package-number
        // response.
        if (requestType == 36) { //取包裹数目返回
            Log.d("AllPackageData", "onPredict queryPackageNumber：on Success");
            MtopMilavanCntsStationPackageNumGetResponse packageNumberResponse = (MtopMilavanCntsStationPackageNumGetResponse) baseOutDo;
            if (allPackageEntity == null) {
                allPackageEntity = new LogisticDetailAllPackageEntity();
            }
            // The total adds both all-package counts. For example, allPredictAgentSignNum 2 plus
            // allAgentSignNum 3 gives 5. The flag passed on compares this total with
            // predictAgentSignNum plus agentSignNum, say 1 + 1 = 2, which gives false.
            allPackageEntity.allPackageNum = packageNumberResponse.data.allPredictAgentSignNum + packageNumberResponse.data.allAgentSignNum;
            //传入所有包裹与到站预测包裹数目是否一致
            getRemoteAllPackageConfig(allPackageEntity.allPackageNum == (packageNumberResponse.data.predictAgentSignNum + packageNumberResponse.data.agentSignNum));
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {

    }

    /**
     * 获取远程配置
     */
    private void getRemoteAllPackageConfig(boolean fetched) {
        // Requires the entity created in onSuccess. Without it there is no count to show, so the
        // lookup is skipped.
        if (allPackageEntity == null) {
            Log.d("AllPackageData", "onPredict allPackageEntity is null");
            return;
        }

        AdvertisementService adService = (AdvertisementService) CNServiceManager.getInstance()
                .findServiceByInterface(AdvertisementService.class.getName());

        // Without an ad service, the button is decorated from the count alone.
        if (adService == null) {
            updateAllPackageButtonData(allPackageEntity);
            return;
        }

        // The call returns the cached config list synchronously and also registers a callback for
        // fresher data. Both paths copy the first entry's tag text, link and tracking args into
        // allPackageEntity.
        List<LdAdsInfoBean> adList = adService.getAdByPitIdWithSceneAndCache(LogisticPitConstants.ALL_PACKAGE_PIT, new AdvertisementService.AdCallback<LdAdsInfoBean>() {
            @Override
            public void notifyAdUpdate(List<LdAdsInfoBean> list) {
                //更新缓存
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    allPackageEntity.allPackageDesc = list.get(0).tagText;
                    allPackageEntity.allPackageLinkUrl = list.get(0).linkUrl;
                    allPackageEntity.utLdArgs = list.get(0).utLdArgs;
                }

                Log.d("AllPackageData", "onPredictLayout notifyAdUpdate: " + JSON.toJSONString(list));
                updateAllPackageButtonData(allPackageEntity);
            }

            @Override
            public void onFail(int code, int subCode, String errorMsg) {
                // A failed refresh still updates the button, using whatever the entity already
                // holds from the cache or the count.
                Log.d("AllPackageData", " onPredictLayout fail: " + errorMsg);
                updateAllPackageButtonData(allPackageEntity);
            }
        });

        // The cached entry is applied right away so that the button shows configured text before
        // the asynchronous update arrives. A null or empty cache leaves the entity's earlier
        // values in place.
        if (adList != null && adList.size() > 0 && adList.get(0) != null) {
            allPackageEntity.allPackageDesc = adList.get(0).tagText;
            allPackageEntity.allPackageLinkUrl = adList.get(0).linkUrl;
            allPackageEntity.utLdArgs = adList.get(0).utLdArgs;
        }

        Log.d("AllPackageData", "onPredictLayout cache: " + JSON.toJSONString(adList));
        updateAllPackageButtonData(allPackageEntity);
    }

}
