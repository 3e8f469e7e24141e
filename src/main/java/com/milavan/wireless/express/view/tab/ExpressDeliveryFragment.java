/*
 * Builds the delivery screen as a tab strip over a pager. Each page is either a web-backed
 * fragment or the native on-site fragment. The tab models come from AdEngine for two pit ids, and
 * the ExpressConfig defaults are used when that list is empty or invalid. onCreate restores the
 * last active tab key and asks AdEngine to sync with the device location, and initViews then
 * builds the tabs from the list AdEngine returns at that moment. tabSelected sets
 * mCurrentFragmentCache, which goBack, canGoBack, the back-arrow visibility and result forwarding
 * all read; it also saves the key so a later creation reselects that tab when its child calls
 * onChildFragmentCreated. The host activity must implement IExpressDeliveryEvent or onAttach
 * throws.
 */
package com.milavan.wireless.express.view.tab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.express.data.ExpressConfig;
import com.milavan.wireless.express.data.ExpressFragmentCache;
import com.milavan.wireless.express.data.TabModel;
import com.milavan.wireless.express.view.list.OnSiteExpressFragment;
import com.milavan.wireless.express.view.more.MoreServiceActivity;
import com.milavan.wireless.express.widget.ExpressTabLayout;
import com.milavan.wireless.express.widget.IFragmentEvent;
import com.milavan.wireless.express.widget.PicDetectorView;
import com.milavan.wireless.express.widget.SlideViewPager;
import com.milavan.wireless.express.widget.TopToastLayout;
import com.milavan.wireless.express.widget.UserGuideView;
import com.milavan.wireless.expressdelivery.ExpressSubTabEvent;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.UCWebViewClientEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.SharedPreUtils;
import com.uc.webview.export.WebView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressDeliveryFragment extends BaseFragment implements View.OnClickListener, IExpressDeliveryView, ExpressTabLayout.TabLayoutListener, IFragmentEvent {

    private static final String TAG = ExpressDeliveryFragment.class.getSimpleName();

    private ExpressTabLayout mExpressTabLayout;

    private ExpressDeliveryPresenter mPresenter;

    private ImageView mToolbarBack;

    // 快递记录
    private ImageView mOrderRecordImage;
    private TextView mOrderRecordView;

    private UserGuideView mUserGuideView;

    private IExpressDeliveryEvent mExpressDeliveryEvent;

    /**
     * Set after the first onResume, so the first-access guide check runs once per fragment
     * instance and not on every resume.
     */
    private boolean alreadyChecked = false;

    /**
     * The selected tab's cache entry, set only by tabSelected and null until a tab is selected;
     * every helper that reads it checks for null first.
     */
    private ExpressFragmentCache mCurrentFragmentCache;

    // 图片识别浮层视图
    private PicDetectorView mPicDetectView;

    /**
     * These two lists stay index-aligned. An entry goes into both only when its fragment was
     * created, so index i in the tab strip, the pager and fragmentCaches refers to the same tab.
     */
    private List<TabModel> mTabModels = new ArrayList();
    private List<ExpressFragmentCache> fragmentCaches = new ArrayList();

    private ExpressViewPagerAdapter mViewPagerAdapter;

    private SlideViewPager mViewPager;

    /**
     * Restored from preferences in onCreate and defaults to "onsite"; it picks the tab to reselect
     * and decides whether the on-site fragment asks for location permission.
     */
    private String mLastActiveTabKey;

    /**
     * The two pit ids whose ad info is read as the tab list; onDestroy removes batch updates for
     * this same array.
     */
    private final long[] mExpressTabPitIds = {134, 135};

    /**
     * Shared by every web-backed tab. After any inner page loads, it shows the toolbar back arrow
     * only if the currently selected tab's web view has history to go back to.
     */
    private UCWebViewClientEvent mUCWebViewClientEvent = new UCWebViewClientEvent() {
        @Override
        public void onInnerPageLoaded(WebView webView, String url) {
            Log.i(TAG, url);
            if (canGoBack()) {
                mToolbarBack.setVisibility(View.VISIBLE);
            } else {
                mToolbarBack.setVisibility(View.GONE);
            }
        }
    };

    public static ExpressDeliveryFragment newInstance() {
        ExpressDeliveryFragment fragment = new ExpressDeliveryFragment();
        Bundle bundle = new Bundle();
        // The bundle is empty, but setting it means getArguments is never null for this fragment.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_delivery;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void onAttach(Context context) {
        // Failing at attach time keeps mExpressDeliveryEvent non-null while the fragment is
        // attached; onDetach clears it again.
        if (!(context instanceof IExpressDeliveryEvent)) {
            throw new RuntimeException(context.toString() + " must implement IExpressDeliveryEvent");
        }
        mExpressDeliveryEvent = (IExpressDeliveryEvent) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ExpressDeliveryPresenter();
        mPresenter.setView(this);

        // The key is read here, before onCreateView builds the tabs, so setupInfrastructure can
        // flag the on-site fragment for a location permission request.
        checkLastActiveTab();
        // Only sends a location-tagged request from the location callback; the tabs themselves are
        // read later in initViews.
        queryTabPitIdsInfo();
    }

    public void queryTabPitIdsInfo() {
        // 查询广告版位，上传地理位置信息
        HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {

            // Field names for the coordinates in the JSON condition, which is serialized as an
            // object with "lng" and "lat" entries.
            private final String longitudeKey = "lng";
            private final String latitudeKey = "lat";

            @Override
            public void onGetLocation(CNGeoLocation2D cnGeoLocation2D) {

                // Any exception while building or sending the request is only printed, so a
                // location or ad failure does not stop fragment creation.
                try {
                    AdRequest request = new AdRequest();
                    request.scene = 23L;
                    Map<String, Object> params = new HashMap<>();
                    params.put(longitudeKey, cnGeoLocation2D.longitude);
                    params.put(latitudeKey, cnGeoLocation2D.latitude);
                    request.condition = JSON.toJSONString(params);
                    // query the tab info
                    AdEngine.getInstance().syncAdsInfo(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs on every new view, so the tabs and the adapter are rebuilt each time the
        // view is recreated.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }

    private void initViews(View rootView) {
        mToolbarBack = (ImageView) rootView.findViewById(R.id.delivery_toolbar_back);
        mToolbarBack.setOnClickListener(this);
        // 快递记录

        mOrderRecordImage = (ImageView) rootView.findViewById(R.id.delivery_toolbar_record_img);
        mOrderRecordImage.setOnClickListener(this);

        mOrderRecordView = (TextView) rootView.findViewById(R.id.delivery_toolbar_record_text);
        mOrderRecordView.setOnClickListener(this);

        mViewPager = (SlideViewPager) rootView.findViewById(R.id.delivery_view_pager);
        if(mViewPager != null){
            mViewPager.setSlide(false);
        }

        mExpressTabLayout = (ExpressTabLayout) rootView.findViewById(R.id.delivery_tab);
        // The tab layout is bound to the pager before any tabs or adapter exist;
        // setupInfrastructure fills in both.
        mExpressTabLayout.setViewPager(mViewPager);

        mUserGuideView = (UserGuideView) rootView.findViewById(R.id.delivery_user_guide);

        mPicDetectView = (PicDetectorView) rootView.findViewById(R.id.delivery_pic_detected);

        // The tabs come from the list returned by this call. The listener's update and failure
        // callbacks do nothing, so results that arrive later do not change the tabs built here.
        List<TabModel> todos = AdEngine.getInstance().queryAdsInfoByPitId(mExpressTabPitIds, new GetAdInfoListener<TabModel>() {
            @Override
            public void notifyAdUpdate(List<TabModel> list) {
            }

            @Override
            public void onFail(int code, int subCode, String message) {
            }
        });

        setupInfrastructure(todos);
    }

    /**
     * 渲染快递页面内容
     */
    private void setupInfrastructure(List<TabModel> tabModels) {
        // 如果为空，那么按照默认的策略进行处理
        if (tabModels == null || tabModels.size() <= 0 || !checkTabInfo(tabModels)) {
            // A single invalid entry (a null model or an empty key) discards the whole fetched
            // list in favour of the defaults, not just that entry.
            tabModels = ExpressConfig.getDefaultTabModels();
        }

        // 这里再次进行安全校验
        if (tabModels == null || tabModels.size() <= 0) {
            // Reached only when the defaults are also empty; no adapter is set and no tab views
            // are added.
            MilavanLog.e(TAG, "No tab required to be built, unexpected exception occurred.");
            return;
        }

        // The list actually used, whether fetched or default, is stored back in ExpressConfig
        // before any tab is built.
        ExpressConfig.updateTabModels(tabModels);

        mExpressTabLayout.setTabLayoutListener(this);
        // Clearing the tabs and both lists first makes a rebuild replace the previous set instead
        // of appending to it.
        mExpressTabLayout.removeAllTabs();

        fragmentCaches.clear();
        mTabModels.clear();

        Fragment tempFragment;

        for (TabModel model : tabModels) {

            // 这里使用null表示忽略此次生成
            tempFragment = null;

            // 没有实际意义的tab直接略过
            if (model == null) {
                continue;
            }
            // 生成h5页面布局的tab
            if (model.isH5) {
                // Web tabs share the client event and report their view creation back here through
                // onChildFragmentCreated.
                tempFragment = createHybridFragment(model);
                ((HybridExpressFragment) tempFragment).setFragmentEvent(this);
            }
            // 生成原生的tab布局，目前关于tab model的实现有两种方式 原生 h5
            else {
                // 切忌不要在没有增加对应处理的前提下，进行tab化的操作
                if ("onsite".equals(model.key)) {
                    // "onsite" is the only native key handled; any other non-H5 key is logged and
                    // skipped, so it ends up in neither list.
                    tempFragment = OnSiteExpressFragment.newInstance(model);
                    ((OnSiteExpressFragment) tempFragment).setFragmentEvent(this);

                    // Only when the restored last-active key is "onsite" (the default) is the
                    // on-site fragment asked to request location permission.
                    if ("onsite".equals(mLastActiveTabKey)) {
                        ((OnSiteExpressFragment) tempFragment).setRequestLocationPermission(true);
                    }
                } else {
                    Log.e(TAG, "UnExpected issue occurred on " + model.name);
                    continue;
                }
            }

            // Neither list is appended unless a fragment exists, which keeps mTabModels and
            // fragmentCaches the same length.
            if (tempFragment == null) {
                continue;
            }

            // add tab model
            mTabModels.add(model);

            // add fragment instance, since the model as well as the fragment should be added.
            fragmentCaches.add(new ExpressFragmentCache(model.key, model.url, model.utLdArgs, tempFragment));
        }

        // The adapter and the tab views are both built from mTabModels and fragmentCaches as just
        // filled.
        setupAdapter();
        mExpressTabLayout.addTabViews(mTabModels);
    }

    private void setupAdapter() {
        // getChildFragmentManager needs an attached fragment. When the fragment is not attached,
        // the pager gets no new adapter, but addTabViews still runs.
        if (!isAdded()) {
            return;
        }

        mViewPagerAdapter = new ExpressViewPagerAdapter(getChildFragmentManager(), mTabModels, fragmentCaches);

        // Clearing the adapter first lets the pager drop the pages of any previous adapter before
        // the new one is attached.
        mViewPager.setAdapter(null);
        // The offscreen limit equals the page count, so every created page is retained; with 3
        // tabs the limit is 3, which covers all pages from any position.
        mViewPager.setOffscreenPageLimit(fragmentCaches.size());
        mViewPager.setAdapter(mViewPagerAdapter);
    }

    /**
     * Returns true and selects the tab only when the child's key equals the stored last-active
     * key. With the default "onsite", only the on-site child's callback triggers the selection.
     */
    @Override
    public boolean onChildFragmentCreated(TabModel tabModel) {
        if (tabModel != null && !TextUtils.isEmpty(mLastActiveTabKey)
                && mLastActiveTabKey.equals(tabModel.key)) {
            mExpressTabLayout.selectTab(mLastActiveTabKey);
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Later resumes skip the guide check even if the guide was never hidden during this
        // instance.
        if (!alreadyChecked) {
            checkFirstAccess();
            alreadyChecked = true;
        }
    }

    private void checkLastActiveTab() {
        // tabSelected saves this key on each selection; an empty or missing value falls back to
        // "onsite".
        mLastActiveTabKey = SharedPreUtils.getInstance().getStringStorage("delivery_last_active_tab");
        if (TextUtils.isEmpty(mLastActiveTabKey)) {
            mLastActiveTabKey = "onsite";
        }
    }

    private void checkFirstAccess() {
        // The flag defaults to true, so a user with no stored value sees the guide. It is set to
        // false only in the hide callback, so the guide shows again on a later creation until it
        // is actually hidden.
        boolean firstAccessTip = SharedPreUtils.getInstance().getBooleanStorage("delivery_first_time", true);

        if(firstAccessTip){
            mUserGuideView.performShow();
            mUserGuideView.hideUserGuide(new TopToastLayout.ITopToastLayoutEvent() {
                @Override
                public void onLayoutHidden() {
                    SharedPreUtils.getInstance().saveStorage("delivery_first_time", false);
                }
            });
        }else{
            mUserGuideView.setVisibility(View.GONE);
        }
    }

    // check the tab info to make sure the tab info are valid.
    private boolean checkTabInfo(List<TabModel> todos) {
        // An empty list is invalid, and so is any list that holds a null model or a model with an
        // empty key.
        if (todos == null || todos.size() == 0) {
            return false;
        }

        for (TabModel model : todos) {
            if (model == null || TextUtils.isEmpty(model.key)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds a reference to the detached host.
        mExpressDeliveryEvent = null;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The back arrow calls goBack; its boolean result is ignored here.
        if (viewId == R.id.delivery_toolbar_back) {
            goBack();
        } else if (viewId == R.id.delivery_toolbar_record_img || viewId == R.id.delivery_toolbar_record_text) {
            goOrderRecord();
        }
    }

    /**
     * Returns true only when the selected tab is web-backed and its onBackPressed handled the
     * press; native tabs and no selection return false.
     */
    public boolean goBack() {
        if (isHybridFragment()) {
            return ((HybridExpressFragment) mCurrentFragmentCache.fragment).onBackPressed();
        }

        return false;
    }

    private void goOrderRecord() {
        Router.from(getActivity()).toUri("guoguo://go/express_record");
    }

    /**
     * True only for a web-backed selected tab whose web view has an earlier history entry.
     */
    private boolean canGoBack() {
        if (isHybridFragment()) {
            return ((HybridExpressFragment) mCurrentFragmentCache.fragment).canGoBack();
        }

        return false;
    }

    @Override
    public void tabSelected(int index) {
        // An index outside 0..size-1 is ignored, and the previous selection stays current.
        if (index >= 0 && index < fragmentCaches.size()) {
            mCurrentFragmentCache = fragmentCaches.get(index);
            if (mCurrentFragmentCache == null) {
                return;
            }

            Log.i(TAG, mCurrentFragmentCache.key + " selected");

            // Every valid selection records a click statistic named after the tab key and reports
            // an ad click with that tab's tracking args.
            MilavanStatistics.ctrlClick("Page_CNSendPackage", "expressTabClick_" + mCurrentFragmentCache.key);
            AdEngine.getInstance().reportAdsClick(mCurrentFragmentCache.utLdArgs);
            // A web tab gets loadUrl with its configured URL on every selection, not just the
            // first.
            if (isHybridFragment()) {
                Log.i(TAG, "hybrid fragment selected.");
                ((HybridExpressFragment) mCurrentFragmentCache.fragment).loadUrl(mCurrentFragmentCache.url);
            }

            // checkLastActiveTab reads this stored key on the next creation.
            SharedPreUtils.getInstance().saveStorage("delivery_last_active_tab", mCurrentFragmentCache.key);

            // If the toolbar view is missing, the steps below (back arrow, picture check and the
            // sub-tab event) are skipped, while the statistics, URL load and saved key above still
            // apply.
            if (mToolbarBack == null) {
                return;
            }
            // 这里需要在切换tab的时候进行处理
            if (canGoBack()) {
                mToolbarBack.setVisibility(View.VISIBLE);
            } else {
                mToolbarBack.setVisibility(View.GONE);
            }

            if (isOnSiteFragment()) {
                OnSiteExpressFragment onSiteFragment = ((OnSiteExpressFragment) mCurrentFragmentCache.fragment);
                // The latest-picture check runs only if the on-site fragment reports that it has
                // been created.
                if (onSiteFragment.isOnSiteFragmentCreated()) {
                    onSiteFragment.checkLatestPicture();
                }
            }
            // Posts the selected index as an ExpressSubTabEvent on the default EventBus.
            postSubTabIndex(index);
        }
    }

    private void postSubTabIndex(int index) {
        ExpressSubTabEvent event = new ExpressSubTabEvent(index);
        EventBus.getDefault().post(event);
    }

    @Override
    public void applyPicToAddress(Uri uri, Uri fullPath) {
        // The overlay is shown only while the on-site tab is selected, then asked to hide with
        // argument 10 and no callback.
        if (isOnSiteFragment()) {
            mPicDetectView.showPicDetected(uri, fullPath);
            mPicDetectView.performHiding(10, null);
        }
    }

    private boolean isHybridFragment() {
        return mCurrentFragmentCache != null && mCurrentFragmentCache.fragment != null
                && mCurrentFragmentCache.fragment instanceof HybridExpressFragment;
    }

    private boolean isOnSiteFragment() {
        return mCurrentFragmentCache != null && mCurrentFragmentCache.fragment != null
                && mCurrentFragmentCache.fragment instanceof OnSiteExpressFragment;
    }

    @Override
    public void benefitButtonClicked() {
        // 福利入口不做处理
    }

    @Override
    public void moreButtonClicked() {
        Intent intent = new Intent(getActivity(), MoreServiceActivity.class);
        // Request code 1001 matches the case in onActivityResult that selects the tab key returned
        // by the more-services screen.
        getActivity().startActivityForResult(intent, 1001);
        getActivity().overridePendingTransition(R.anim.express_more_show, R.anim.express_more_hide);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with non-null extras is handled; any other result, or missing extras, is
        // dropped without reaching super.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null && data.getExtras() != null) {
                    switch (requestCode) {
                        case 2001:
                        case 2002:
                        case 2003:
                        case 2004:
                        // These request codes are forwarded only when the on-site fragment is the
                        // selected tab; otherwise the result is dropped.
                        case 3001:
                            if (mCurrentFragmentCache != null
                                    && mCurrentFragmentCache.fragment != null
                                    && mCurrentFragmentCache.fragment instanceof OnSiteExpressFragment) {
                                ((OnSiteExpressFragment) mCurrentFragmentCache.fragment).onActivityResult(requestCode, resultCode, data);
                            }
                            break;
                        // 更多服务页返回选中的tab
                        case 1001:
                            // An empty returned key ends the method early; otherwise the tab strip
                            // selects the tab with that key.
                            String key = data.getExtras().getString("key");
                            if (TextUtils.isEmpty(key)) {
                                return;
                            }
                            if (mExpressTabLayout != null) {
                                mExpressTabLayout.selectTab(key);
                            }
                            break;
                        default:
                            super.onActivityResult(requestCode, resultCode, data);
                            break;
                    }
                }
                break;
        }
    }

    private HybridExpressFragment createHybridFragment(TabModel model) {
        HybridExpressFragment fragment = HybridExpressFragment.newInstance(model);
        // All web tabs share one client event, and that event reads its back-arrow state from the
        // selected tab rather than from the page that loaded.
        fragment.setWebViewClientEvent(mUCWebViewClientEvent);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The id array is wrapped as a single batch so batch updates for both pit ids are removed
        // on destroy.
        long[][] pits = new long[1][];
        pits[0] = mExpressTabPitIds;
        AdEngine.getInstance().removeBatchUpdates(pits);
    }
}
