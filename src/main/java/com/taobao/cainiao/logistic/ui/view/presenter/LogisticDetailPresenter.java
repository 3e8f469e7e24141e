/*
 * Drives the logistics detail page: it reads the package id and package data from the fragment's
 * Bundle, binds that data to the page assembler and the view, and then starts the recommendation
 * feed and several ad requests. initFromBundle must run first, because it builds protocolAdapter,
 * which updateLogisticData, setAdapterItems and the adapter getters all use. Every ad path ends in
 * addAdsToPackage, which merges ads into mBagDatas.extPackageAttr.ADS_SERVICE_V2 on the same
 * package object that the view and assembler display. Most methods first check the static
 * $ipChange hook and, when it is set, forward the call there instead of running their own body.
 */
package com.taobao.cainiao.logistic.ui.view.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.constant.LogisticConstants2;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.request.model.LogisticDetailCommerceOption;
import com.taobao.cainiao.logistic.request.model.Option;
import com.taobao.milavan.logistic.response.model.LdAdsAllEntity;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsCompanyDO;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.response.model.NewExtPackageAttr;
import com.taobao.cainiao.logistic.ui.view.ILogisticDetailFragmentView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailActivity;
import com.taobao.milavan.logistic.ui.view.amap.utils.MapGeoUtils;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailWeatherView;
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager;
import com.taobao.cainiao.logistic.ui.view.viewholder.protocol.LogisticDetailPageAssembler;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.AdvertisementService;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;
import com.taobao.cainiao.service.business.LogisticGoodHeaderListener;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApplicationServiceManager;
import unnamed.LogUtil2;
import unnamed.OrangeProxy;
import unnamed.ServiceManager;
import unnamed.SpmTracker;

public class LogisticDetailPresenter {

    /**
     * Static hook checked at the top of most methods, the nested callbacks included; when it holds
     * an IpChange, the method passes its arguments (this first for instance methods) to
     * ipc$dispatch, returns that result and skips its own code.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Id of the package this page shows; it stays 0 when the Bundle has no
     * fragment_current_package_id, and it is passed unchanged to the assembler and the view.
     */
    private long packageId;

    private ILogisticDetailFragmentView view;
    /**
     * Created in initFromBundle; updateAdapterPackage, setAdapterItems and the adapter getters
     * dereference it, so initFromBundle must run before any of them.
     */
    private LogisticDetailPageAssembler protocolAdapter;

    /**
     * The package currently shown; ad merges write into this same object, so ad callbacks that
     * arrive later change what the assembler and view already hold.
     */
    private LogisticsPackageDO mBagDatas;
    private Bundle mBundle;
    /**
     * Set true when queryCachedBannerAd shows a cached banner synchronously, so that a later
     * callback delivery does not add a second banner.
     */
    private boolean hasCachedAdShown = false;

    /**
     * The services are looked up once for each presenter; mRecommendBusiness is null-checked at
     * every use, while mHeaderListener and mGuoguoBusiness go straight to the assembler.
     */
    private LogisticDetailRecommendBusiness mRecommendBusiness = (LogisticDetailRecommendBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailRecommendBusiness.class.getName());
    private LogisticGoodHeaderListener mHeaderListener = (LogisticGoodHeaderListener) ServiceManager.getInstance().findServiceByInterface(LogisticGoodHeaderListener.class.getName());
    private LogisticDetailGuoguoBusiness mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
    /**
     * Comes from ApplicationServiceManager rather than ServiceManager; bindLogisticData runs no ad
     * query when this is null.
     */
    private AdvertisementService mCommerceBusiness = (AdvertisementService) ApplicationServiceManager.getInstance().findServiceByInterface(AdvertisementService.class.getName());

    /**
     * Read once in the constructor; when true, recommendations load on every bind, even while the
     * page is loading or refreshing.
     */
    private boolean preloadFeeds;
    /**
     * Last non-null list delivered by the page-ad callback; the next queryBannerAds call replays
     * it before its own response arrives.
     */
    private List<LdAdsCommonEntity> cachedAds;

    /**
     * prepareBannerAd treats an ad as a banner when its templateId equals TEMPLATE_ID_ADX or its
     * templateCode equals TEMPLATE_CODE_BANNER.
     */
    private static final String TEMPLATE_ID_ADX = "17";
    private static final String TEMPLATE_CODE_BANNER = "banner_picture";
    public static final String QUERY_COMMERCE_DATA_TAG = "queryCommerceData";

    public LogisticDetailPresenter(ILogisticDetailFragmentView view) {
        this.view = view;
        // Only the exact string "1" turns preloading on; a missing key yields the default "0", so
        // preloading stays off unless it is configured.
        preloadFeeds = TextUtils.equals("1", OrangeProxy.getInstance().getConfig("logistic_detail", "feeds_preload", "0"));
    }

    public void initFromBundle(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f7dee7d", new Object[]{this, bundle});
            return;
        }
        // Kept so that requestRecommendData can read orderID later; a null bundle leaves packageId
        // at 0 and skips all binding below.
        this.mBundle = bundle;
        try {
            if (mBundle != null && mBundle.containsKey("fragment_current_package_id")) {
                packageId = mBundle.getLong("fragment_current_package_id");
            }
            // The assembler is built even when the Bundle carries no package id, in which case it
            // receives 0.
            protocolAdapter = new LogisticDetailPageAssembler(packageId
                    , mHeaderListener, mRecommendBusiness, mGuoguoBusiness);

            // Without logistic_current_package_data, nothing is bound and no page events are sent
            // until updateLogisticData is called.
            if (mBundle != null && mBundle.containsKey("logistic_current_package_data")) {
                mBagDatas = mBundle.getParcelable("logistic_current_package_data");
                // Binding goes through bindLogisticData, which stores the package only when it has
                // detail entries; otherwise the activity's presenter is told the list is empty.
                updateLogisticData(mBagDatas);

                HashMap<String, String> params = new HashMap<>();
                // serviceItemId is added only when it is non-empty, so the display event may go
                // out with an empty map.
                if (mBagDatas != null && mBagDatas.extPackageAttr != null && !TextUtils.isEmpty(mBagDatas.extPackageAttr.serviceItemId)) {
                    params.put("serviceItemId", mBagDatas.extPackageAttr.serviceItemId);
                }
                SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "detail_pagedisplay", params);

                // Exposure event carries the latest company's code and mail number
                HashMap<String, String> revealParams = new HashMap<>();
                if (mBagDatas != null && mBagDatas.companyList != null && mBagDatas.companyList.size() > 0) {
                    // Reads index size minus one, so with three companies it takes index 2; a null
                    // entry there leaves revealParams empty, and the event is still sent.
                    LogisticsCompanyDO logisticsCompanyDO = mBagDatas.companyList.get(mBagDatas.companyList.size() - 1);
                    if (logisticsCompanyDO != null) {
                        revealParams.put("cpcode", logisticsCompanyDO.resCode);
                        revealParams.put("mailno", logisticsCompanyDO.mailNo);
                    }
                }
                SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "detail-exp", revealParams);
            }
        } catch (Exception e) {
            // Any exception during setup, a failed parcelable read for example, is logged and then
            // finishes the hosting activity when there is one.
            LogUtil2.e("logistic_detail_tag", "onViewCreated exception", e);
            if (this.view.getActivity() != null) {
                this.view.getActivity().finish();
            }
        }
    }

    /**
     * Public entry point for new package data; it binds under the package id taken from the
     * Bundle, never under an id carried in the data.
     */
    public void updateLogisticData(LogisticsPackageDO logisticsPackageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4adcfc36", new Object[]{this, logisticsPackageDO});
            return;
        }
        bindLogisticData(logisticsPackageDO,this. packageId);
    }

    /**
     * initRecommendView attaches the recommend service to the view's recycler and adapter before
     * requestRecommendData sends the request and hands over the package.
     */
    private void loadRecommendation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf0bbc69", new Object[]{this});
            return;
        }
        initRecommendView();
        requestRecommendData();
    }

    /**
     * Accepts the data only when it has at least one detail entry and the host is a
     * LogisticDetailActivity; the parameters shadow the fields, and the view call uses the field
     * this.packageId.
     */
    private void bindLogisticData(LogisticsPackageDO mBagDatas,long packageId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8714db9f", new Object[]{this, mBagDatas, packageId});
            return;
        }
        Activity activity = view.getActivity();
        if (mBagDatas != null && mBagDatas.detailList != null && mBagDatas.detailList.size() > 0
                && activity instanceof LogisticDetailActivity) {
            this.mBagDatas = mBagDatas;

            // The order matters: the view content is set first, then the assembler takes the
            // package, and only then is the adapter set, so the adapter reads the freshly bound
            // package.
            view.updateContentView(this.mBagDatas, this.packageId);
            updateAdapterPackage(this.mBagDatas);
            view.setRecycleViewAdapter();
            // With preloading on, recommendations load here on every bind; with it off they load
            // below only while not loading or refreshing, so each bind loads them at most once.
            if(preloadFeeds){
                loadRecommendation();
            }

            // Remote requests are skipped while the page is loading or refreshing
            if (!LogisticDetailState.getInstance().loading && !LogisticDetailState.getInstance().refreshing) {
                if (!preloadFeeds) {
                    loadRecommendation();
                }
                // All ad queries need mCommerceBusiness; they run after this.mBagDatas is stored,
                // which addAdsToPackage relies on.
                if (mCommerceBusiness != null) {
                    queryMapMarkerAds();
                    queryBannerAds();
                    queryCachedBannerAd();
                    queryRedPacketAds(mBagDatas);
                    // getGuoguoBusinessService returns the activity's service, not the
                    // mGuoguoBusiness field, and it is fetched again for each use.
                    if (getGuoguoBusinessService() != null) {
                        getGuoguoBusinessService().queryOtherAds(this.mBagDatas, mCommerceBusiness);
                    }
                }
                if (getGuoguoBusinessService() != null) {
                    getGuoguoBusinessService().showGiftView(this.mBagDatas);
                }
            }
        } else {
            // Covers missing or empty details: here mBagDatas is the rejected argument, possibly
            // null, and the field keeps its previous value.
            if (activity instanceof LogisticDetailActivity) {
                LogisticDetailActivity presenter = (LogisticDetailActivity) activity;
                if (presenter.getPresenter() != null) {
                    presenter.getPresenter().handleFeedsListEmpty(mBagDatas, true);
                }
            }
        }
    }

    /**
     * Requests the ads shown on the map.
     */
    private void queryMapMarkerAds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf19d3ea", new Object[]{this});
            return;
        }
        // The two map pit ids as strings; each response is passed together with them to
        // addAdsToPackage and on to mergeAds.
        final List<String> pitIds = Arrays.asList(String.valueOf(LogisticConstants2.MAP_FIRST_PIT_ID),
                String.valueOf(LogisticConstants2.MAP_SECOND_PIT_ID));
        // The service returns whatever ads it already has and may later call notifyAdUpdate; both
        // paths go through refreshMapAds, which ignores a null list.
        List<LdAdsCommonEntity> ldAdsCommonEntities = mCommerceBusiness.getAdInfoByPitIdWithScene(
                LogisticConstants2.MAP_ADS_PIT_ID, new AdvertisementService.AdCallback<LdAdsCommonEntity>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void notifyAdUpdate(List<LdAdsCommonEntity> ldAdsInfoBeanList) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5f87642d", new Object[]{this, ldAdsInfoBeanList});
                            return;
                        }
                        // A null delivery is dropped, so the map keeps its current ads.
                        if (ldAdsInfoBeanList != null) {
                            refreshMapAds(ldAdsInfoBeanList, pitIds);
                        }
                    }

                    @Override
                    public void onFail(int code, int errObjectType, String errMsg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, code, errObjectType, errMsg});
                            return;
                        }
                        // Labels shift here: code is printed as status and errObjectType as code,
                        // so the arguments (3, 1, "x") give "status:3;code:1;reason:x". Failures
                        // are only logged.
                        String failMsg = String.format("status:%d;code:%d;reason:%s",
                                code, errObjectType, errMsg);
                        Log.e("queryMapMarkerAds", failMsg);
                    }
                });
        // Show whatever the service already returned synchronously
        refreshMapAds(ldAdsCommonEntities, pitIds);
    }

    /**
     * Requests the ads shown in the page list.
     */
    private void queryBannerAds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf27eb6b", new Object[]{this});
            return;
        }
        // Five page pit ids, all covered by the single request made under PAGE_ADS_PIT_ID.
        final List<String> pitIds = Arrays.asList(String.valueOf(LogisticConstants2.PAGE_FIRST_PIT_ID),
                String.valueOf(LogisticConstants2.PAGE_SECOND_PIT_ID),
                String.valueOf(LogisticConstants2.PAGE_THIRD_PIT_ID),
                String.valueOf(LogisticConstants2.PAGE_FOURTH_PIT_ID),
                String.valueOf(LogisticConstants2.PAGE_FIFTH_PIT_ID));
        // Unlike the map query, this ignores the synchronous return value; only callback
        // deliveries and cachedAds reach the package.
        mCommerceBusiness.getAdInfoByPitIdWithScene(LogisticConstants2.PAGE_ADS_PIT_ID,
                new AdvertisementService.AdCallback<LdAdsCommonEntity>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void notifyAdUpdate(List<LdAdsCommonEntity> ldAdsInfoBeanList) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5f87642d", new Object[]{this, ldAdsInfoBeanList});
                            return;
                        }
                        if (ldAdsInfoBeanList != null) {
                            refreshAds(ldAdsInfoBeanList, pitIds);
                            // Stored after the merge, so the next bind can replay it at once.
                            cachedAds = ldAdsInfoBeanList;
                        }
                    }

                    @Override
                    public void onFail(int code, int errObjectType, String errMsg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, code, errObjectType, errMsg});
                            return;
                        }
                        String failMsg = String.format("status:%d;code:%d;reason:%s",
                                code, errObjectType, errMsg);
                        Log.e("logistic_detail_tag", failMsg);
                    }
                });

        // On the first call cachedAds is null, so no page ads appear until the callback delivers a
        // list.
        if (cachedAds != null) {
            // Reuse the ads from the previous response until the new one arrives
            refreshAds(cachedAds, pitIds);
        }
    }

    private void queryCachedBannerAd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba5dee94", new Object[]{this});
            return;
        }
        // Reset on each query, so a banner shown during an earlier bind does not block this
        // query's callback.
        hasCachedAdShown = false;
        // This call returns cached ads synchronously and may deliver fresh ones later through the
        // callback.
        List<LdAdsInfoBean> ads = mCommerceBusiness.getAdByPitIdWithSceneAndCache(LogisticConstants2.BANNER_AD_PIT_ID,
                new AdvertisementService.AdCallback<LdAdsInfoBean>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void notifyAdUpdate(List<LdAdsInfoBean> list) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5f87642d", new Object[]{this, list});
                            return;
                        }
                        // Shows only the first ad of a non-empty list, and only when this query
                        // has not already shown a cached ad.
                        if (list != null && list.size() > 0 && (!hasCachedAdShown)) {
                            showBannerAd(list.get(0));
                        }
                    }

                    @Override
                    public void onFail(int code, int errObjectType, String errMsg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, code, errObjectType, errMsg});
                            return;
                        }
                        String failMsg = String.format("status:%d;code:%d;reason:%s",
                                code, errObjectType, errMsg);
                        Log.e("logistic_detail_tag", failMsg);
                    }
                });
        // A cached ad wins over the one delivered later by the callback
        if (ads != null && ads.size() > 0) {
            // Only the first cached ad is used; once the flag is set, the callback path skips its
            // ad.
            hasCachedAdShown = true;
            showBannerAd(ads.get(0));
        }
    }

    /**
     * Stores the map ads in the package and refreshes the map marker.
     */
    private void refreshMapAds(List<LdAdsCommonEntity> ldAdsInfoBeanList, List<String> pitIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("715a1d7", new Object[]{this, ldAdsInfoBeanList, pitIds});
            return;
        }
        // A null list is ignored, so callers can pass the synchronous service result without
        // checking it.
        if (ldAdsInfoBeanList == null) {
            return;
        }
        addAdsToPackage(ldAdsInfoBeanList, pitIds);
        // Map markers are redrawn after each merge, while refreshAds merges without redrawing
        // anything.
        view.updateMapAdMarker();
    }

    /**
     * Stores the ads in the package.
     */
    private void refreshAds(List<LdAdsCommonEntity> ldAdsInfoBeanList, List<String> pitIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1abd7558", new Object[]{this, ldAdsInfoBeanList, pitIds});
            return;
        }
        if (ldAdsInfoBeanList == null) {
            return;
        }
        addAdsToPackage(ldAdsInfoBeanList, pitIds);
    }

    /**
     * Turns one banner ad into the common ad type under BANNER_AD_PIT_ID, merges it into the
     * package, and resets the list adapter so the banner appears at once.
     */
    private void showBannerAd(LdAdsInfoBean ad) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70924627", new Object[]{this, ad});
            return;
        }
        if (ad != null) {
            // prepareBannerAd may rewrite materialContentMapper, so it must run before that
            // content is parsed below; its boolean result is not used here.
            prepareBannerAd(ad);
            List<String> pitIds = new ArrayList<>();
            pitIds.add(String.valueOf(LogisticConstants2.BANNER_AD_PIT_ID));
            List<LdAdsCommonEntity> ads = new ArrayList<>();
            // The entity carries both the parsed material and the raw JSON string, with ad.id
            // converted to a string id.
            LdAdsCommonEntity bannerAd = new LdAdsCommonEntity(
                    String.valueOf(ad.id),
                    JsParamParserUtils.parseObject(ad.materialContentMapper, LdAdsAllEntity.class),
                    ad.materialContentMapper,
                    ad.pitId,
                    ad.pitTypeName,
                    ad.reportId,
                    ad.utLdArgs);
            ads.add(bannerAd);
            addAdsToPackage(ads, pitIds);
            // Rebinding the assembler and then resetting the adapter makes the list show the
            // merged banner.
            updateAdapterPackage(mBagDatas);
            view.setRecycleViewAdapter();
        }
    }

    /**
     * Copies the banner fields of an ADX banner ad into its material content.
     *
     * @param ad the ad to prepare
     * @return whether the ad is a banner ad
     */
    public static boolean prepareBannerAd(LdAdsInfoBean ad) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a4c94369", new Object[]{ad});
        }
        // Either match is enough: templateId "17" with any templateCode, or templateCode
        // "banner_picture" with any templateId.
        if (TextUtils.equals(TEMPLATE_ID_ADX, ad.templateId)
                || TextUtils.equals(TEMPLATE_CODE_BANNER, ad.templateCode)) {
            LdAdsAllEntity innerAd = JsParamParserUtils.parseObject(
                    ad.materialContentMapper, LdAdsAllEntity.class);
            // Without adItemDetail nothing is copied, but the ad still counts as a banner and the
            // method returns true.
            if (ad.adItemDetail != null) {
                // When parsing yields null, a fresh entity is used, so the rewritten JSON holds
                // only the fields copied below.
                if (innerAd == null) {
                    innerAd = new LdAdsAllEntity();
                }
                // Each field is copied only when non-empty, so existing values survive blank
                // detail fields; feedbackUrls and urlScheme go only into the material, not onto
                // the ad itself.
                if (!TextUtils.isEmpty(ad.adItemDetail.showContentUrl)) {
                    ad.bannerAdsLogo = ad.adItemDetail.showContentUrl;
                    innerAd.bannerAdsLogo = ad.adItemDetail.showContentUrl;
                }
                if (!TextUtils.isEmpty(ad.adItemDetail.linkUrl)) {
                    ad.bannerLink = ad.adItemDetail.linkUrl;
                    innerAd.bannerLink = ad.adItemDetail.linkUrl;
                }
                if (!TextUtils.isEmpty(ad.adItemDetail.showTag)) {
                    ad.showTag = ad.adItemDetail.showTag;
                    innerAd.showTag = ad.adItemDetail.showTag;
                }
                if (!TextUtils.isEmpty(ad.adItemDetail.adSourceDesc)) {
                    ad.adSourceDesc = ad.adItemDetail.adSourceDesc;
                    innerAd.adSourceDesc = ad.adItemDetail.adSourceDesc;
                }
                if (ad.feedbackUrls != null && !ad.feedbackUrls.isEmpty()) {
                    innerAd.adFeedbackUrls = ad.feedbackUrls;
                }
                if (!TextUtils.isEmpty(ad.adItemDetail.urlScheme)) {
                    innerAd.urlScheme = ad.adItemDetail.urlScheme;
                }
                // Marks the material as an ADX banner and writes it back as JSON, replacing the
                // ad's material content in place.
                innerAd.isAdxBanner = "true";
                ad.materialContentMapper = JSON.toJSONString(innerAd);
            }
            return true;
        }

        return false;
    }

    /**
     * Merges the ads into the package's ad list.
     */
    private void addAdsToPackage(List<LdAdsCommonEntity> ldAdsInfoBeanList, List<String> pitIds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f36dce56", new Object[]{this, ldAdsInfoBeanList, pitIds});
            return;
        }

        // Requires mBagDatas to be set, which bindLogisticData does before starting any query;
        // missing containers are created so that the merge always has a target list.
        if (mBagDatas.extPackageAttr == null) {
            mBagDatas.extPackageAttr = new NewExtPackageAttr();
        }
        if (mBagDatas.extPackageAttr.ADS_SERVICE_V2 == null) {
            mBagDatas.extPackageAttr.ADS_SERVICE_V2 = new ArrayList<>();
        }
        // mergeAds receives the package's list, the new ads and the pit ids they belong to, and
        // changes the package's list in place.
        LogisticDetailAdsTypeManager.mergeAds(mBagDatas.extPackageAttr.ADS_SERVICE_V2, ldAdsInfoBeanList, pitIds);
    }

    /**
     * Requests the red packet ads when the package has a valid end location.
     *
     * @param logisticsPackageDO the package
     */
    public void queryRedPacketAds(LogisticsPackageDO logisticsPackageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("158dd9b5", new Object[]{this, logisticsPackageDO});
            return;
        }

        // A null anywhere along the attribute chain, or a failed bigThanZero check on either end
        // coordinate, skips both the query and the view update.
        if (logisticsPackageDO != null && logisticsPackageDO.extPackageAttr != null
                && logisticsPackageDO.extPackageAttr.TRACE_SERVICE != null
                && logisticsPackageDO.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING != null
                && MapGeoUtils.bigThanZero(logisticsPackageDO.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLat)
                && MapGeoUtils.bigThanZero(logisticsPackageDO.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLng)) {
            // Option takes the longitude first, then the latitude.
            Option option = new Option(logisticsPackageDO.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLng,
                    logisticsPackageDO.extPackageAttr.TRACE_SERVICE.END_TRACE_CODING.traceLat);
            LogisticDetailCommerceOption logisticDetailCommerceOption = new LogisticDetailCommerceOption(option);
            JSONObject.toJSONString(logisticDetailCommerceOption);

            // Cached ads go to the view right away, and a later delivery calls updateAdsInfo
            // again, so the view may receive two lists, each possibly null.
            List<LdAdsInfoBean> redPkData = mCommerceBusiness.getAdByPitIdWithSceneAndCache(
                    LogisticConstants2.RED_PACKET_PIT_ID, new AdvertisementService.AdCallback<LdAdsInfoBean>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void notifyAdUpdate(List<LdAdsInfoBean> list) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5f87642d", new Object[]{this, list});
                                return;
                            }
                            Log.d(QUERY_COMMERCE_DATA_TAG, "redPkData::" + JSON.toJSONString(list));
                            // Unlike the map and page callbacks, this one forwards even a null
                            // list to the view.
                            view.updateAdsInfo(list, mBagDatas);
                        }

                        @Override
                        public void onFail(int code, int errObjectType, String errMsg) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, code, errObjectType, errMsg});
                                return;
                            }
                            String failMsg = String.format("status:%d;code:%d;reason:%s",
                                    code, errObjectType, errMsg);
                            Log.e(QUERY_COMMERCE_DATA_TAG, failMsg);
                        }
                    });
            Log.d(QUERY_COMMERCE_DATA_TAG, "redPkData cache::" + JSON.toJSONString(redPkData));
            view.updateAdsInfo(redPkData, mBagDatas);
        }
    }

    private void initRecommendView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("633e7a58", new Object[]{this});
            return;
        }
        // Skipped when the recommend service is absent; the touch listener comes from the same
        // service after initRecommend has run.
        if (mRecommendBusiness != null) {
            mRecommendBusiness.initRecommend(view.getActivity(),
                    view.getParentRecyclerView(), view.getAdapter());
            view.setRecommendRecyclerTouchListener(mRecommendBusiness.getLogisticDetailRecycleOnTouchListener());
        }
    }

    private void requestRecommendData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf3602ec", new Object[]{this});
            return;
        }
        if (mRecommendBusiness != null) {
            // Capacity 2 for the two keys sent.
            Map<String, Object> params = new HashMap<>(2);
            // Dereferences mBagDatas, which bindLogisticData stores before calling this;
            // joinGoodsIds turns its goods into a comma-separated id list or an empty string.
            params.put("itemIds", joinGoodsIds(mBagDatas.goodsList));
            // orderID is read with Bundle.get, so its type is whatever the caller stored; a
            // missing key or bundle gives null.
            params.put("orderId", mBundle != null ? mBundle.get("orderID") : null);

            // The request parameters are set first, then the package, and only then is the first
            // fetch made.
            mRecommendBusiness.requestRecommendData(params);
            mRecommendBusiness.setLDData(mBagDatas);
            mRecommendBusiness.getRecommendData(null, 0);
        }
    }

    /**
     * Refreshes only the recommendation view; the package data and ads are left untouched.
     */
    public void refreshPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("838df391", new Object[]{this});
            return;
        }
        if (mRecommendBusiness != null) {
            mRecommendBusiness.refreshRecommendView();
        }
    }

    // Joins the non-zero item ids with commas
    private String joinGoodsIds(List<LogisticsDetailGoodsDO> goodsList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fcb1cfe1", new Object[]{this, goodsList});
        }
        // A null or empty list gives an empty string; entries whose itemId is the string "0" are
        // skipped.
        if (goodsList == null || goodsList.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < goodsList.size(); i++) {
            if (TextUtils.equals("0", goodsList.get(i).itemId)) {
                continue;
            }
            builder.append(goodsList.get(i).itemId);
            builder.append(",");
        }
        // Drops the trailing comma: items 12, 0, 34 build "12,34," and return "12,34"; when every
        // id is "0" the builder stays empty and "" is returned.
        return builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
    }

    /**
     * Rebinds the assembler; bindLogisticData and showBannerAd both call this before resetting the
     * view's adapter.
     */
    private void updateAdapterPackage(LogisticsPackageDO mBagDatas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1fbd614", new Object[]{this, mBagDatas});
            return;
        }
        protocolAdapter.bindPackage(mBagDatas);
    }

    /**
     * The item maps and their types are two parallel lists handed to the assembler together.
     */
    public void setAdapterItems(List<Map<String, Object>> itemList, List<Object> extraTypeList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dfc5fad5", new Object[]{this, itemList, extraTypeList});
            return;
        }
        protocolAdapter.setListData(itemList, extraTypeList);
    }

    public List<Map<String, Object>> getAdapterItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("2e3ce616", new Object[]{this});
        }
        return protocolAdapter.getItemDataList();
    }

    public List<Object> getAdapterExtras() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("15debc75", new Object[]{this});
        }
        return protocolAdapter.getItemTypeList();
    }

    /** The cards the page shows, as setAdapterItems gave them. */
    public List<Map<String, Object>> getDisplayCardList() {
        return getAdapterItems();
    }

    /** The type of each card the page shows, in the same order. */
    public List<Object> getCardTypeList() {
        return getAdapterExtras();
    }

    public LogisticsPackageDO getPackageData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticsPackageDO) ipChange.ipc$dispatch("48c5712d", new Object[]{this});
        }
        return mBagDatas;
    }

    public LogisticDetailRecommendBusiness getRecommendBusiness() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticDetailRecommendBusiness) ipChange.ipc$dispatch("dd0606ba", new Object[]{this});
        }
        return mRecommendBusiness;
    }

    /**
     * Returns null when the host is not a LogisticDetailActivity, which is why every caller checks
     * the result before use.
     */
    public LogisticDetailGuoguoBusiness getGuoguoBusinessService() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogisticDetailGuoguoBusiness) ipChange.ipc$dispatch("f1d12527", new Object[]{this});
        }
        if (view.getActivity() instanceof LogisticDetailActivity) {
            LogisticDetailActivity activity = (LogisticDetailActivity) view.getActivity();
            return activity.getGuoguoBusinessService();
        } else {
            return null;
        }
    }

    /**
     * Only the recommend service is torn down here.
     */
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        if (mRecommendBusiness != null) {
            mRecommendBusiness.destroy();
        }
    }

    /**
     * Whether the package's weather information can be shown.
     *
     * @param mBagDatas mBagDatas
     * @return whether to show it
     */
    public boolean isWeatherAvailable(LogisticsPackageDO mBagDatas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("4e69d277", new Object[]{this, mBagDatas});
        }
        return LogisticDetailWeatherView.canShowWeather(LogisticsPackageUtil2.getSameCityWeather(mBagDatas));
    }
}
