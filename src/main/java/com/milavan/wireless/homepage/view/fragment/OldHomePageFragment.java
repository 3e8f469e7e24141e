/*
 * Drives the home screen: a pull-to-refresh list whose header holds a banner, a login entry, a
 * text switcher and a feature grid, with a package list adapter merged into the list once the user
 * counts as logged in. The fragment is the view side for OldHomePresenter. Lifecycle callbacks,
 * refresh gestures and row clicks call into the presenter, and the presenter calls back through
 * the HomeView methods such as swapData, showUseProtocol and setFeatureRedDotsNumber. State is
 * shared through SharedPreUtils keys for the cached package list, the last clipboard number, the
 * shortcut tip flag and the location. onViewCreated must read the arguments before building views,
 * because padding and pull sizes depend on them.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.base.PageInfo;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.navigation.NavigationBarView;
import com.milavan.commonlibrary.navigation.entity.NavigationBarRedDotChangeEvent;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.theme.model.HomeBannerConfig;
import com.milavan.wireless.components.theme.model.HomeLoadingConfig;
import com.milavan.wireless.crawler.manager.CrawlerJsManager;
import com.milavan.wireless.homepage.data.orange.HomeFloatingData;
import com.milavan.wireless.homepage.data.orange.NotificationGuideSceneType;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.widget.HomePageTextSwitcherView;
import com.milavan.wireless.homepage.view.widget.HomepageBanner;
import com.milavan.wireless.homepage.view.widget.HomepageHeaderView;
import com.milavan.wireless.homepage.view.widget.HomepageTitleView;
import com.milavan.wireless.homepage.view.widget.newfeatureview.HomepageFeatureItemView;
import com.milavan.wireless.homepage.view.widget.newfeatureview.HomepageNewFeatureLayout;
import com.milavan.wireless.homepage.view.widget.newfeatureview.NewFeatureLayout;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;
import com.milavan.wireless.mtop.response.data.CNServiceProtocolModel;
import com.milavan.wireless.mtop.response.data.CNUserAgreementData;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.newpackagelist.entity.NewPackageInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.ListViewUtils;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ThemeUtils;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.ActivityTracker;
import unnamed.AppLogger;
import unnamed.ApngDrawable;
import unnamed.BasePresenter;
import unnamed.CrashReporter;
import unnamed.HomeView;
import unnamed.ImageLoaderHelper;
import unnamed.ItemSlideCallback;
import unnamed.LegacyHomeDelegate;
import unnamed.NotificationGuideManager;
import unnamed.OldHomePresenter;
import unnamed.OnLoadNewPageListener;
import unnamed.PackageListAdapter;
import unnamed.PackageListCache;
import unnamed.PageTracker;
import unnamed.PhoneClickableSpan;
import unnamed.PtrUiHandler;
import unnamed.PullIndicator;
import unnamed.RefreshHandler;
import unnamed.StartUpBannerDialog;
import unnamed.StyledDialog;
import unnamed.TextStyleUtils;
import unnamed.ThemeManager;
import unnamed.UnreadCountManager;

public class OldHomePageFragment extends BaseFragment implements HomeView,ItemSlideCallback {

    private static final String TAG = OldHomePageFragment.class.getName();
    /**
     * Used as the pull resistance given to setResistance each time the pull-to-refresh UI is
     * styled, not as a height ratio.
     */
    private static final float HEADER_HEIGHT_TO_REFRESH_DEFAULT_RATIO = 2.0f;
    /**
     * Pull distance in dp that should trigger a refresh; converted to pixels and divided by the
     * screen height to give the frame's header-height ratio.
     */
    private static final int HEADER_HEIGHT_TO_REFRESH_BASE_LINE = 100;
    /**
     * Fraction of the scrollable header's measured height that decides, on finger up, whether the
     * list snaps forward past the header or back to the top.
     */
    private static final float HOME_SMOOTH_SCROLL_HAPPEN_RATIO = 0.5f;
    /**
     * Height in dp at which the pull frame holds its header open while a refresh runs.
     */
    private static final int KEEP_HEADER_WHILE_LOADING_OFFSET = 90;
    /**
     * Null until initNewPackageList runs, and null again after logout or re-init; dataIsNull and
     * setListEnd treat a null adapter as an empty list.
     */
    protected PackageListAdapter mPackageListAdapter;
    /**
     * Created with the fragment so it exists before onCreate wires it to this view.
     */
    private OldHomePresenter mPresenter = new OldHomePresenter();

    private PtrBirdFrameLayout mPtrFrame;
    private ListView mPackageListView;
    private HomepageHeaderView mHomepageHeaderView;
    /**
     * Set on the list view once; the package adapter is added to it at index 0 and removed from
     * it, so the list itself never needs a new adapter.
     */
    private LegacyHomeDelegate mMergeAdapter;
    private HomepageNewFeatureLayout mNewFeatureLayout;
    private HomepageTitleView mHomepageTitleView;
    private View mHomepageScrollableView;
    private HomePageTextSwitcherView mHomePageTextSwitcherView;
    private HomepageBanner mBanner;
    private LinearLayout loginEntryLayout;
    private TextView loginEntryBtn;
    private StartUpBannerDialog mBannerDialog;
    private PopupWindow mShorecutPopupWindow;

    private View mAnimationViewLayout;
    private ImageView mBirdAnimView;

    //Header view height
    private float mLoadingDrawableHeight;
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();

    private boolean isNeedFillActionBar = false;
    private int mStatusBarHeight;

    /**
     * True while the list is scrolled past its top; lets onScroll toggle the title divider only on
     * the transition instead of on every scroll event.
     */
    private boolean pageScroolled = false;
    /**
     * Set once swapData binds rows; a tap on a package row while it is still false is reported as
     * an error before the click is handled.
     */
    private boolean isHaveJsData = false;

    /**
     * True once an area code is cached or a location fix arrives; combined with the presenter's
     * location to decide whether to locate again.
     */
    private boolean initLocation;
    /**
     * True while theme styling is in force; initViewByLocalData reverts to defaults only when this
     * is set, so the revert happens once per theme period.
     */
    private boolean isViewInitedByThemeDataAndThemeIsOnTime;
    /**
     * Theme JSON last applied in full; an identical string on a later resume skips parsing and
     * restyling.
     */
    private String mCachedSkinInfoString;
    private TextView mLoginGuideTextView;
    private TextView mLoginGuideActivityTextView;
    private ImageView mLoginGuideImageView;
    private boolean isShowNewPackageList = true ;
    private Dialog optionPackageDialog;
    private View optionPackageDialogRootView;
    private Dialog userProtocolDialog;
    private TextView protocolDialogTitleTextView;
    private TextView protocolDialogContentTextView;
    private LinearLayout protocolDialogProtocolContainer;
    private TextView protocolDialogDisagreeTextView;
    private TextView protocolDialogAgreeTextView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7906039");
        // The presenter receives this fragment both as its view and as its package list view, and
        // the base class's activity as its context, before any view exists.
        mPresenter.setView(this);
        mPresenter.setPackageListView(this);
        mPresenter.setContext(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.homepage_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter's teardown is tied to the view's lifetime rather than to the fragment's.
        if (mPresenter != null) {
            mPresenter.destory();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: initView reads the fill flag, the status bar height and the
        // screen-height value that this sets.
        initArguments();
        try {
            initView(view);
            initData();
        }catch (Throwable e){
            AppLogger.e("HOMEPAGE","null error",e);
        }
    }

    private void initView(View view) {
        // The header is built in code and added to the list, so the banner, login entry, text
        // switcher and pull animation scroll with the packages; their views are looked up inside
        // the header, not in the fragment layout.
        mHomepageHeaderView = new HomepageHeaderView(getActivity());
        loginEntryLayout = (LinearLayout) mHomepageHeaderView.findViewById(R.id.new_home_page_login_entry);
        loginEntryBtn = (TextView) mHomepageHeaderView.findViewById(R.id.login_to_view);
        mLoginGuideTextView = (TextView) mHomepageHeaderView.findViewById(R.id.login_guide_textview);
        mLoginGuideActivityTextView = (TextView) mHomepageHeaderView.findViewById(R.id.login_guide_activity_textview);
        mLoginGuideImageView = (ImageView) mHomepageHeaderView.findViewById(R.id.login_guide_imageview);
        mBanner = (HomepageBanner) mHomepageHeaderView.findViewById(R.id.homepage_banner_layout);
        mPackageListView = (ListView) view.findViewById(R.id.package_listview);
        // The header is added before the adapter is set below, an order that older platform
        // versions require for header views.
        mPackageListView.addHeaderView(mHomepageHeaderView);
        mPackageListView.setFooterDividersEnabled(false);
        mPtrFrame = (PtrBirdFrameLayout) view.findViewById(R.id.store_house_ptr_frame);

        mHomepageTitleView = (HomepageTitleView) view.findViewById(R.id.header_title_view);
        mHomepageTitleView.setNeedFillActionBar(isNeedFillActionBar);

        mHomepageScrollableView = (View) view.findViewById(R.id.homepage_fragment_scrollable_layout);

        mNewFeatureLayout = (HomepageNewFeatureLayout) view.findViewById(R.id.home_page_fragment_new_grid_feature_enter_layout);
        mHomePageTextSwitcherView = (HomePageTextSwitcherView) mHomepageHeaderView.findViewById(R.id.homepage_textswitcher_view);
        mAnimationViewLayout = mHomepageHeaderView.findViewById(R.id.animation_view_layout);
        mBirdAnimView = (ImageView) mHomepageHeaderView.findViewById(R.id.bird_anim);

        // When the feature grid finishes refreshing, the pull animation area is resized to the
        // grid's height; if the grid has no layout params yet, the animation area keeps its size.
        mNewFeatureLayout.setOnRefreshFinishListener(new NewFeatureLayout.OnRefreshFinishListener() {
            @Override
            public void onRefreshFinish() {
                ViewGroup.LayoutParams layoutParams = mAnimationViewLayout.getLayoutParams();
                if (mNewFeatureLayout.getLayoutParams() != null) {
                    layoutParams.height = mNewFeatureLayout.getLayoutParams().height;
                    mAnimationViewLayout.setLayoutParams(layoutParams);
                }
            }
        });

        mMergeAdapter = new LegacyHomeDelegate();
        mPackageListView.setAdapter(mMergeAdapter);
        // Pull frame, title bar listeners and immersion padding are set up only after the list has
        // its header and adapter, since the touch and scroll listeners measure the list's
        // children.
        initPtrFrameView();
        initTitleBar();
        setTopBarImmersion();

        needUnregisteOnPause = false;
        // Starts login only when logged out: single sign-on is used when supported, otherwise the
        // login flag is reset and the regular login runs. Any exception falls back to the regular
        // login if the user is still logged out.
        loginEntryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!RuntimeUtils.isLogin()) {
                        PageTracker.ctrlClick("nologin_loginlook");
                        if (SsoLogin.isSupportTBSsoV2(getActivity())) {
                            SsoLogin.launchTao(getActivity(), RuntimeUtils.getSsoRemoteParam());
                        } else {
                            if (!RuntimeUtils.isLogin()) {
                                LoginStatus.resetLoginFlag();
                                RuntimeUtils.login();
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.w(TAG, e.getMessage());
                    if (!RuntimeUtils.isLogin()) {
                        LoginStatus.resetLoginFlag();
                        RuntimeUtils.login();
                    }
                }
            }
        });

        setLoginGuideConfig();

        // Users counted as logged in by getPackageListIgoreSession, which includes an expired
        // session with a stored user id, get the package list and tabs at once with the login
        // entry hidden; others see only the login entry. The pickup count and the global location
        // refresh run in both cases.
        if (getPackageListIgoreSession()) {
            AppLogger.i("login", "init view and now is login status");
            initNewPackageList();
            loginEntryLayout.setVisibility(View.GONE);
            mPresenter.refreshAvailableTabs();
        } else {
            AppLogger.i("login", "init view and now is logout status");
            loginEntryLayout.setVisibility(View.VISIBLE);
        }
        mPresenter.loadPickupPackageCount();
        openGlobalLocation();
    }

    private void setTopBarImmersion() {
        // From API 19 the title view takes the status bar height as top padding, and when its
        // params are RelativeLayout params its height grows by the same amount, so the content
        // below the padding keeps its size; e.g. a 144 px bar with a 72 px status bar becomes 216
        // px tall with 72 px padding.
        if (Build.VERSION.SDK_INT >= 19) {
            mHomepageTitleView.setPadding(0, mStatusBarHeight, 0, 0);
            if (mHomepageTitleView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) mHomepageTitleView.getLayoutParams();
                layoutParams.height += mStatusBarHeight;
                mHomepageTitleView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Sets the banner background from theme JSON. A null or empty config, a config with no
     * background name, or a parse failure all leave the banner with a null background, which
     * clears any earlier theme background.
     */
    public void setBannerConfig(String config) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(config)) {
            try {
                HomeBannerConfig bannerConfig = JSON.parseObject(config, HomeBannerConfig.class);
                if (bannerConfig != null) {
                    if (!TextUtils.isEmpty(bannerConfig.background)) {
                        drawable = ThemeUtils.getDrawable(bannerConfig.background);
                    }
                }
            } catch (Exception e) {
                mBanner.setBackground(null);
                return;
            }
        }
        mBanner.setBackground(drawable);
    }

    /**
     * Decides whether the package list may load. True when the session is live; with an expired
     * session it stays true if a user id is still stored and the cached strategy is not "1".
     * Example: logged out, user id present, strategy "0" gives true; strategy "1" or an empty user
     * id gives false.
     */
    private boolean getPackageListIgoreSession() {
        boolean isLogin = true;
        if (!RuntimeUtils.isLogin()) {
            SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance();
            String strategy = sharedPreUtils.getStringStorage("cached_package_list_strategy_391");
            String userToken = Login.getUserId();
            if (TextUtils.isEmpty(userToken) || "1".equals(strategy)) {
                AppLogger.i("login", "no token");
                isLogin = false;
            } else {
                AppLogger.i("login", "session invalid, but there is token");
            }
        }
        return isLogin;
    }

    /**
     * Reads the stored login guide map; each of guideText, activityText and guideIcon overrides
     * the layout default only when non-empty. The icon loads asynchronously and a failed load
     * keeps the current image, while bad JSON is logged and the defaults stay.
     */
    public void setLoginGuideConfig() {
        SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance();
        String jsonData = sharedPreUtils.getStringStorage("homepage_login_config");
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                HashMap<String, String> config = JSON.parseObject(jsonData, HashMap.class);
                if (config != null) {
                    if (!TextUtils.isEmpty(config.get("guideText"))) {
                        mLoginGuideTextView.setText(config.get("guideText"));
                    }
                    if (!TextUtils.isEmpty(config.get("activityText"))) {
                        mLoginGuideActivityTextView.setText(config.get("activityText"));
                    }
                    if (!TextUtils.isEmpty(config.get("guideIcon"))) {
                        ImageLoaderHelper.getInstance().loadImage(config.get("guideIcon"), new ILoadCallback() {
                            @Override
                            public void onCompleted(Bitmap bitmap, String s) {
                                mLoginGuideImageView.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                            }
                        });
                    }
                }
            } catch (Exception e) {
                AppLogger.e(TAG, "LoginGuideConfig parseObject Exception catch!", e);
            }
        }
    }

    private void initArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Missing arguments leave the fill flag false and the status bar height 0, so no
            // immersion padding is added.
            isNeedFillActionBar = bundle.getBoolean("is_need_fill_action_bar");
            mStatusBarHeight = bundle.getInt("action_bar_height");
        }
        // The full screen height in pixels, used as the fake pull header's height and as the
        // divisor for the refresh ratio.
        mLoadingDrawableHeight = DroidUtils.getDisplayMetrics(getActivity()).heightPixels ;
    }

    private void initData() {
        if (mPresenter != null) {
            // Banners load on every creation; location is requested when either no area code is
            // cached or the presenter has no location, and the protocol check runs only for a live
            // session.
            mBanner.getBanners();
            initLocation = !TextUtils.isEmpty(mSharedPreUtils.getAreaCode());
            if (!initLocation || !mPresenter.hasLocation()) {
                initLocation();
            }
            if (RuntimeUtils.isLogin()) {
                mPresenter.checkUserProtocol();
            }
        }
    }

    private void initViewByThemeData() {
        // The flag is set before the theme string is checked, so even an empty or unchanged theme
        // marks the view as themed and lets initViewByLocalData revert it later.
        isViewInitedByThemeDataAndThemeIsOnTime = true;
        ThemeManager themeManager = ThemeManager.getInstance(getActivity());
        String jsonString = themeManager.getThemeInfo();
        if (!TextUtils.isEmpty(jsonString) && !jsonString.equals(mCachedSkinInfoString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.has("home_pull_to_refresh")) {
                    setPtrFrameViewUI(jsonObject.getString("home_pull_to_refresh"));
                }
                if (jsonObject.has("home_top_bar")) {
                    String resultJson = jsonObject.getString("home_top_bar");
                    mHomepageTitleView.setTopBarViewUI(resultJson);
                }
                // The string is cached only after pull and title styling succeed; if either
                // throws, nothing is cached and the next resume tries again. Banner errors are
                // handled inside setBannerConfig and do not block caching.
                mCachedSkinInfoString = jsonString;
                if(jsonObject.has("home_banner")){
                    setBannerConfig(jsonObject.getString("home_banner"));
                }
            } catch (Exception e) {
                AppLogger.e(TAG,"home theme config error" ,e);
            }
        }
    }

    @Override
    public void initViewByLocalData() {
        // Resets pull UI, title bar and banner to local defaults and clears the cached theme
        // string, so the next theme period applies the theme again even if its JSON is unchanged.
        if (isViewInitedByThemeDataAndThemeIsOnTime) {
            setPtrFrameViewUI(null);
            mHomepageTitleView.setTopBarViewUI(null);
            isViewInitedByThemeDataAndThemeIsOnTime = false;
            mCachedSkinInfoString = null;
            setBannerConfig(null);
        }
    }

    public void openGlobalLocation() {
        // Refreshes the shared location when none is cached or the cache is older than 1,800,000
        // ms, i.e. 30 minutes. The locate call is posted 3000 ms later on a handler of the calling
        // thread, and a fix is saved to SharedPreUtils and to the stationdata preferences as
        // latitude and longitude strings.
        if (mSharedPreUtils.getCNLocation() == null ||
                mSharedPreUtils.isCNLocationCacheTimeout(1800000L)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CNLocationManager cnLocationManager = CNLocationManager.getInstance(
                            MilavanApplication.getInstance());
                    CNLocationListener cnLocationListener = new CNLocationListener() {
                        @Override
                        public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                            mSharedPreUtils.setCNLocation(cnGeoLocation2D);
                            // The fragment may be detached by the time a fix arrives, so the
                            // preference copy is skipped without an activity while the
                            // SharedPreUtils copy is still saved.
                            if (getActivity() != null) {
                                SharedPreferences.Editor editor =
                                        getActivity().getSharedPreferences("stationdata",
                                                Context.MODE_PRIVATE)
                                                .edit();
                                editor.putString("LAT_KEY",
                                        String.valueOf(cnGeoLocation2D.latitude));
                                editor.putString("LON_KEY",
                                        String.valueOf(cnGeoLocation2D.longitude));
                                editor.apply();
                            }
                        }

                        // Failures and timeouts store nothing, so the cache stays empty or stale
                        // and the next call to this method locates again.
                        @Override
                        public void onLocateFail(CNLocateError cnLocateError) {

                        }

                        @Override
                        public void onLocateTimeout() {

                        }
                    };
                    cnLocationManager.startLocating(cnLocationListener, 5 * 1000L, false);
                }
            }, 3 * 1000L);
        }
    }

    @Override
    public void showStartUpBanner(final StartUpBanner neededShowBanner) {
        // Shown only for a non-null banner whose image already exists locally under its name;
        // otherwise the call does nothing.
        if (neededShowBanner != null && BitmapUtils.isBitmapExist(neededShowBanner.name)) {
            // The dialog and its listeners are built once; later calls reuse it, and its click
            // listener keeps the banner passed on the first call.
            if (mBannerDialog == null) {
                mBannerDialog = new StartUpBannerDialog(getActivity(), R.style.startup_banner_dialog,
                        neededShowBanner);
                mBannerDialog.setBannerClickListener(
                        new StartUpBannerDialog.BannerClickListener() {
                            @Override
                            public void onBannerClicked(int which) {
                                String targetUrl = neededShowBanner.link;
                                // A click on a banner whose link fails isValidUrl does nothing and
                                // leaves the dialog open; a valid link is tracked, routed, and
                                // then closes the dialog.
                                if (isValidUrl(targetUrl)) {
                                    PageTracker.ctrlClick("Page_CNHome",
                                                          "login_marketingpopupclick");
                                    PageTracker.updateSpmUrl("a312p.7906039.market.2");
                                    Router.from(getActivity()).toUri(targetUrl);
                                    mBannerDialog.dismiss();
                                }
                            }
                        });

                mBannerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        PageTracker.ctrlClick("Page_CNHome","login_marketingpopupclose");
                    }
                });

            }
            // Exposure is tracked only when the dialog actually becomes visible, so calls made
            // while it is already showing are not counted again.
            if (!mBannerDialog.isShowing()) {
                PageTracker.ctrlClickWithPageAndEventId(
                        "Page_CNHome",
                        "login_marketingpopup"
                );
                mBannerDialog.show();
            }
        }
    }

    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://")
                || url.startsWith("https://") ||
                url.startsWith("guoguo://"));
    }

    private void initTitleBar() {
        // On finger up, a partly scrolled header snaps: with a 400 px scrollable view, a scroll of
        // 250 px (at least 200, under 400, list not at its bottom) scrolls forward 150 px in 500
        // ms, while 150 px scrolls back by 150 px to the top. Exactly 200 px takes the forward
        // branch because it is checked first.
        mPackageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if (getScrollY() >= mHomepageScrollableView.getMeasuredHeight() *
                                HOME_SMOOTH_SCROLL_HAPPEN_RATIO && getScrollY() < mHomepageScrollableView.getMeasuredHeight() && !ListViewUtils
                                .isListViewReachBottomEdge(mPackageListView)) {
                            mPackageListView.smoothScrollBy(
                                    mHomepageScrollableView.getMeasuredHeight() - (getScrollY()),
                                    500);
                        } else if (getScrollY() <= mHomepageScrollableView.getMeasuredHeight() *
                                HOME_SMOOTH_SCROLL_HAPPEN_RATIO && getScrollY() > 0) {
                            mPackageListView.smoothScrollBy((-getScrollY()), 500);
                        }
                        break;
                    default:
                        break;
                }
                // Returns false so the list still receives the touch and performs its normal
                // scrolling and clicks.
                return false;
            }
        });
        mPackageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // The header area is moved up by the scroll offset so it tracks the list; negative
                // offsets, which occur when the first child sits below the list top, are skipped.
                if (getScrollY() >= 0) {
                    mHomepageScrollableView.setTranslationY(-(getScrollY()));
                    // The divider changes only on the transition between top and scrolled, which
                    // pageScroolled records; repeated events at the same state do nothing.
                    if (!pageScroolled && getScrollY() > 0) {
                        pageScroolled = true;
                        mHomepageTitleView.setHeaderDivider(View.VISIBLE);
                    } else if (pageScroolled && getScrollY() == 0) {
                        pageScroolled = false;
                        mHomepageTitleView.setHeaderDivider(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Approximates the list's scroll offset from its first child. Example: position 0 with top
     * -120 gives 120; position 2, top -30, child height 300 and list height 1000 give 30 + 600 +
     * 1000 = 1630. Once the first visible position is 1 or more the list height is added, so the
     * value always exceeds the scrollable height and the snap and translate logic treat the header
     * as fully passed.
     */
    public int getScrollY() {
        int i = 0;
        View c = mPackageListView.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = mPackageListView.getFirstVisiblePosition();
            int top = c.getTop();
            if (firstVisiblePosition >= 1) {
                i = mPackageListView.getHeight();
            }
            return -top + firstVisiblePosition * c.getHeight() + i;
        }
        return 0;
    }

    private void setPtrFrameViewUI(String jsonString) {
        // Defaults come from the divider block colour resource, used both as the animation area
        // drawable and the frame header colour, with no custom animation.
        Drawable headerBgDrawable = getResources().getDrawable(R.color.home_dividing_block_color);
        int headerBgColor = getResources().getColor(R.color.home_dividing_block_color);
        String loadingAnimateImageName = null;
        if (!TextUtils.isEmpty(jsonString)) {
            // The background drawable is replaced whenever the config parses, while the colour and
            // animation change only when their strings are non-empty. Color.parseColor throws on a
            // malformed colour, which the theme caller catches.
            HomeLoadingConfig homeLoadingConfig = JSON.parseObject(jsonString, HomeLoadingConfig.class);
            if (homeLoadingConfig != null) {
                headerBgDrawable = ThemeUtils.getDrawable(homeLoadingConfig.loadingBackGround);
                if (!TextUtils.isEmpty(homeLoadingConfig.loadingHeaderBackgroundColor)) {
                    headerBgColor = Color.parseColor(homeLoadingConfig.loadingHeaderBackgroundColor);
                }
                if (!TextUtils.isEmpty(homeLoadingConfig.loadingAnimate)) {
                    loadingAnimateImageName = ThemeUtils.getDrawablePath(homeLoadingConfig.loadingAnimate);
                }
            }
        }

        mAnimationViewLayout.setBackgroundDrawable(headerBgDrawable);
        mPtrFrame.getHeaderView().setBackgroundColor(headerBgColor);
        // Refresh ratio is 100 dp in pixels over the screen height; e.g. at density 3 on a 1920 px
        // screen it is 300 / 1920 = 0.15625.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(
                (float) DensityUtil.dp2px(getActivity(), HEADER_HEIGHT_TO_REFRESH_BASE_LINE) / mLoadingDrawableHeight);
        setLoadingAnimationResource(loadingAnimateImageName);
        mPtrFrame.setResistance(HEADER_HEIGHT_TO_REFRESH_DEFAULT_RATIO);
        // e.g. at density 3 the header is held open at 270 px while refreshing.
        mPtrFrame.setOffsetToKeepHeaderWhileLoading(DensityUtil.dp2px(getActivity(), KEEP_HEADER_WHILE_LOADING_OFFSET));
    }

    private void setLoadingAnimationResource(String loadingResourceAnimatePath) {
        // A theme animation path replaces the bundled raw pull animation; an empty path falls back
        // to it.
        if (!TextUtils.isEmpty(loadingResourceAnimatePath)) {
            ImageLoaderHelper.getInstance().loadAnimateImage(mBirdAnimView, loadingResourceAnimatePath);
        } else {
            ImageLoaderHelper.getInstance().loadAnimateImage(mBirdAnimView, R.raw.pull_to_refresh_loading_milavan);
        }
    }

    public void initPtrFrameView() {
        mPtrFrame.setPullEnabled(true);
        // A blank view as wide and as tall as the screen becomes the frame's header; the visible
        // pull animation lives in the list header, and this view supplies the frame header area
        // that setPtrFrameViewUI colours.
        View fakeHeader = new View(getActivity());
        int screenWidth = DroidUtils.getDisplayMetrics(getActivity()).widthPixels;
        fakeHeader.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, (int) mLoadingDrawableHeight));

        mPtrFrame.setHeaderView(fakeHeader);

        // Default styling is applied before any theme, since onResume decides later whether theme
        // data replaces it.
        setPtrFrameViewUI(null);
        // The pull animation runs only between refresh prepare and reset or complete, and only
        // when the image holds an ApngDrawable; other drawables are left alone.
        mPtrFrame.addUiHandler(new PtrUiHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                if (mBirdAnimView.getDrawable() != null && mBirdAnimView.getDrawable() instanceof ApngDrawable) {
                    ((ApngDrawable) mBirdAnimView.getDrawable()).stop();
                }
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                if (mBirdAnimView.getDrawable() != null && mBirdAnimView.getDrawable() instanceof ApngDrawable) {
                    ((ApngDrawable) mBirdAnimView.getDrawable()).start();
                }
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                if (mBirdAnimView.getDrawable() != null && mBirdAnimView.getDrawable() instanceof ApngDrawable) {
                    ((ApngDrawable) mBirdAnimView.getDrawable()).stop();
                }
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PullIndicator ptrIndicator) {

            }
        });
        mPtrFrame.setPtrHandler(new RefreshHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The data reload is posted instead of run inside the callback, and the indicator
                // is closed after 2000 ms whatever the reload does; onPullRefreshComplete can
                // close it earlier.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrFrame != null) {
                            mPtrFrame.refreshComplete();
                        }
                    }
                }, 2000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull permission is checked against the package list view, not the content view
                // the frame passes in, so pulling starts only when the list allows it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mPackageListView, header);
            }
        });
    }


    @Override
    public void onPullRefreshComplete() {
        mPtrFrame.refreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume reruns the theme, feature layout and tracking steps each time the fragment
        // becomes active; onHiddenChanged repeats them when the fragment is shown again.
        onResumeRefresh();
    }

    private void onResumeRefresh() {
        // Theme styling applies only within the theme's time window; outside it any earlier theme
        // styling is reverted.
        if (ThemeUtils.isTimeToOpenTheme()) {
            initViewByThemeData();
        } else {
            initViewByLocalData();
        }
        // Only a NullPointerException from the feature layout update is caught and logged; any
        // other exception propagates.
        try {
            updateConfigLayoutView();
        } catch (NullPointerException e) {
            AppLogger.e("HOME_PAGE","update config layout view error ",e);
        }

        mPresenter.trackGuoguoClick();

        // Feature cards refresh only for a live session, not for the expired-session-with-token
        // case.
        if (RuntimeUtils.isLogin()) {
            mPresenter.refreshFeatureCards();
        }
    }

    private void refreshData() {
        // Same steps as initData without the protocol check, plus tracking, a package list reset
        // and starting the crawler. The reset receives true when the adapter holds no rows, and is
        // skipped while no adapter exists.
        if (mPresenter != null) {
            mBanner.getBanners();

            mPresenter.trackGuoguoClick();

            initLocation = !TextUtils.isEmpty(mSharedPreUtils.getAreaCode());
            if (!initLocation || !mPresenter.hasLocation()) {
                initLocation();
            }
            if (getPackageListIgoreSession()) {
                if (mPackageListAdapter != null) {
                    mPackageListAdapter.reset(dataIsNull());
                }
            }

            CrawlerJsManager crawlerJsManager = CrawlerJsManager.getInstance();
            if (crawlerJsManager != null) {
                crawlerJsManager.start();
            }
        }
    }

    /**
     * Unlike openGlobalLocation this locates at once and hands the fix to the presenter;
     * queryAddress takes longitude before latitude, the reverse of updateLocation.
     */
    private void initLocation() {
        CNLocationManager cnLocationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());
        CNLocationListener cnLocationListener = new CNLocationListener() {
            @Override
            public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                initLocation = true;
                mPresenter.updateLocation(cnGeoLocation2D.latitude, cnGeoLocation2D.longitude);
                mPresenter.queryAddress(String.valueOf(cnGeoLocation2D.longitude), String.valueOf(cnGeoLocation2D.latitude));
            }

            @Override
            public void onLocateFail(CNLocateError cnLocateError) {

            }

            @Override
            public void onLocateTimeout() {

            }
        };
        cnLocationManager.startLocating(cnLocationListener);
    }

    private void updateConfigLayoutView() {
        boolean isInitByTheme = isViewInitedByThemeDataAndThemeIsOnTime;
        // The feature grid always gets the config JSON chosen for the presenter's title, with the
        // current theme flag.
        String title = mPresenter.getTitle();
        String titleJson = ChooseNeedJsonUtils.getInstance().getNeedJson(title);
        mNewFeatureLayout.setFeatureConfig(titleJson, isInitByTheme);

        // Logged-in students get replacement rules from the subtitle's JSON; everyone else,
        // including logged-out users, gets applyRuleUpdate with the same rule key.
        if (RuntimeUtils.isLogin()) {
            if (mSharedPreUtils.isStudent()) {
                String subtitle = mPresenter.getSubtitle();
                String subtitleJson = ChooseNeedJsonUtils.getInstance().getNeedJson(subtitle);
                mNewFeatureLayout.applyRuleConfig(subtitleJson, isInitByTheme , "rule_replace");
            } else {
                mNewFeatureLayout.applyRuleUpdate(isInitByTheme, "rule_replace");
            }
        } else {
            mNewFeatureLayout.applyRuleUpdate(isInitByTheme, "rule_replace");
        }
        mHomepageTitleView.refreshRedPoint();
        mPresenter.loadGongyiIcon();
    }

    /**
     * Red dot counts are applied only for a live session. The count is written to the layout's map
     * whether or not an item with that key exists yet.
     */
    public void setFeatureRedDotsNumber(String key, int redDotsNumber) {
        if (!RuntimeUtils.isLogin()) {
            AppLogger.i(TAG, "user not login , but still have packstatus changed event");
        } else {
            HomepageFeatureItemView itemView = mNewFeatureLayout.findItemByKey(key);
            if (itemView != null) {
                itemView.setRedDotCount(redDotsNumber);
            }
            mNewFeatureLayout.redDotCounts.put(key, redDotsNumber);
        }
    }

    @Override
    public void setFeatureBizIcon(String key, int visibie) {
        if (RuntimeUtils.isLogin()) {
            HomepageFeatureItemView itemView = mNewFeatureLayout.findItemByKey(key);
            if (itemView != null) {
                itemView.setBizIconViewVisibility(visibie);
            }
        }
    }

    @Override
    public void setFeatureBizIcon(String key, Bitmap iconBitmap) {
        // Unlike the visibility overload, the bitmap is set regardless of login; it only requires
        // the layout and the item to exist.
        if (mNewFeatureLayout != null) {
            HomepageFeatureItemView itemView = mNewFeatureLayout.findItemByKey(key);
            if (itemView != null) {
                itemView.setBizIcon(iconBitmap);
            }
        }
    }

    @Override
    public void setFeatureSmallRedDot(String key, boolean show) {
        // Unknown keys are ignored.
        HomepageFeatureItemView itemView = mNewFeatureLayout.findItemByKey(key);
        if (itemView != null) {
            itemView.setRedDotShow(show);
        }
    }


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLoginStatusChanged(boolean isLogin) {
        AppLogger.i("login", "onLoginStatusChanged login " + isLogin);

        // Red dot counts reset and data and feature layout refresh before the login-specific
        // steps, so both branches start from cleared counts.
        mNewFeatureLayout.resetRedDotCounts();
        refreshData();
        updateConfigLayoutView();

        // On login the list, tabs, pickup count and protocol check start, and the package list
        // update time is stamped with the current time.
        if (isLogin) {
            mPresenter.refreshAvailableTabs();
            initNewPackageList();
            loginEntryLayout.setVisibility(View.GONE);
            mPresenter.loadPickupPackageCount();
            mPresenter.checkUserProtocol();
            mSharedPreUtils.saveStorage("package_list_update_time", System.currentTimeMillis());
        } else {
            // On logout the package adapter is detached and dropped, so the next login builds a
            // new one.
            if (mPackageListAdapter != null) {
                mMergeAdapter.removeAdapter(mPackageListAdapter);
                mPackageListAdapter = null;
            }
            PageTracker.ctrlClick("nologin_loginlookdisplay");
            loginEntryLayout.setVisibility(View.VISIBLE);
            // Unread counts, the update time, red dots, rule keys, the in-memory package cache and
            // the stored package list JSON are all cleared, and every navigation icon is told to
            // show 0 and no tip dot.
            UnreadCountManager.getInstance().clearUnreadCount(getActivity());
            mSharedPreUtils.saveStorage("package_list_update_time", 0l);
            mNewFeatureLayout.hideRedDots();
            EventBus.getDefault().post(new NavigationBarRedDotChangeEvent(NavigationBarView.
                    NavigationBarIconIndex.ICON_INDEX_ALL.value(), 0));
            EventBus.getDefault().post(new NavigationBarTipRedPointEvent(NavigationBarView.
                    NavigationBarIconIndex.ICON_INDEX_ALL.value(), false));
            mNewFeatureLayout.clearRuleKey();
            PackageListCache.getInstance().clear();
            SharedPreUtils.getInstance().removeStorage("new_homepage_package_list_cached_data_");
        }
    }

    private boolean currentActivityIsHomepageActivity() {
        // True only when the top page of the stack still holds a live HomePageActivity; a missing
        // page, reference or cleared activity gives false.
        PageInfo pageInfo = PageStackManager.getInstance().getLastPageInfo();
        if (pageInfo != null
                && pageInfo.activityWeakReference != null
                && pageInfo.activityWeakReference.get() != null
                && pageInfo.activityWeakReference.get() instanceof HomePageActivity) {
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shortcut popup and title shortcut are cleared on pause only when the host is
        // HomePageActivity and its splash view has already shown.
        if (getActivity() instanceof HomePageActivity && ((HomePageActivity) getActivity()).isSplashViewShowed) {
            if (mShorecutPopupWindow != null && mShorecutPopupWindow.isShowing()) {
                dismissShortCutPopUpWindow();
            }
            if (mHomepageTitleView != null) {
                mHomepageTitleView.clearShortcut();
            }
        }
    }

    private void dismissShortCutPopUpWindow() {
        if (mShorecutPopupWindow != null && mShorecutPopupWindow.isShowing()) {
            mShorecutPopupWindow.dismiss();
        }
    }

    private void showShortCutPopupWindow() {
        // The popup is inflated once and reused; tapping its text dismisses it. It is neither
        // focusable nor closed by outside touches, so it stays until tapped, hidden or paused.
        if (mShorecutPopupWindow == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View popUpView = inflater.inflate(R.layout.homepage_shortcut_popupwindow_layout, null);
            TextView ackTextView = (TextView) popUpView.findViewById(R.id.shortcut_textview);
            ackTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShorecutPopupWindow.dismiss();
                }
            });
            mShorecutPopupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mShorecutPopupWindow.setOutsideTouchable(false);
            mShorecutPopupWindow.setFocusable(false);
        }
        // Shown in a posted runnable so the title view has a measured width. Example at density 3
        // with width 1080: x offset 540 - 210 = 330 px, y offset -36 px. Showing it sets the
        // stored flag, so the tip appears only once.
        mHomepageTitleView.post(new Runnable() {
            @Override
            public void run() {
                if (mHomepageTitleView != null && getActivity() != null && !getActivity().isFinishing()) {
                    mShorecutPopupWindow.showAsDropDown(mHomepageTitleView, mHomepageTitleView.getWidth() /
                            2 - DensityUtil.dip2px(getActivity(), 70f), -DensityUtil.dip2px(getActivity(), 12f));
                    mSharedPreUtils.saveStorage("homepage_showed_shortcut_tips", true);
                }
            }
        });

    }

    private void showShortCutQueryTips(String clipboardString) {
        // The whole string must match 4 to 26 characters from A-Z, a-z, 0-9 or hyphen; only then
        // is it stored as the last clipboard number and offered in the title view.
        Pattern p = Pattern.compile("[A-Za-z0-9-]{4,26}", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(clipboardString);
        if (matcher.matches()) {
            mSharedPreUtils.saveStorage("cached_pre_clipboard_mailno", clipboardString);
            mHomepageTitleView.showShortcut(clipboardString);
            // The tip popup is shown only if it has never been shown before.
            if (!mSharedPreUtils.getBooleanStorage("homepage_showed_shortcut_tips", false)) {
                showShortCutPopupWindow();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes the popup; showing again reruns the resume refresh, since onResume is not
        // called for hide and show, and reapplies light status bar mode on toolbar activities.
        if (hidden && mShorecutPopupWindow != null) {
            mShorecutPopupWindow.dismiss();
        } else if (!hidden) {
            onResumeRefresh();
            if (getActivity()!=null&&getActivity() instanceof BaseToolBarFragmentActivity) {
                ((BaseToolBarFragmentActivity)getActivity()).mSystemBarTintManager.StatusBarLightMode(getActivity());
            }
        }
    }

    @Override
    public void queryByClipBoard() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence cs = clip.getItemAt(0).getText();
                if (cs != null) {
                    String clipboardString = cs.toString();
                    int count = clipboardString.length();
                    // Only 6 to 26 characters, each passing StringUtil.isLetterOrDigit, go
                    // further; e.g. "AB12 345" stops at the space.
                    if (count >= 6 && count <= 26) {
                        for (int i = 0; i < count; i++) {
                            if (!StringUtil.isLetterOrDigit(clipboardString.charAt(i))) {
                                return;
                            }
                        }
                        // Content equal to the last stored clipboard number is skipped, so the
                        // same copy triggers the shortcut only once.
                        String cachedStoredClipMailNo = mSharedPreUtils.getStringStorage("cached_pre_clipboard_mailno");
                        if (!TextUtils.isEmpty(cachedStoredClipMailNo) && cachedStoredClipMailNo.equals(clipboardString)) {
                            return;
                        }
                        showShortCutQueryTips(clipboardString);
                    }
                }

            }
        }
    }

    @Override
    public void showUseProtocol(CNUserAgreementData data) {
        if(data != null) {
            if (userProtocolDialog == null) {
                userProtocolDialog = new StyledDialog(getActivity(),R.style.dialog);
                View view = getActivity().getLayoutInflater().inflate(R.layout.homepage_package_user_protocol_dialog,null);
                protocolDialogTitleTextView = (TextView)view.findViewById(R.id.title_textview);
                protocolDialogContentTextView = (TextView)view.findViewById(R.id.content_textview);
                protocolDialogProtocolContainer = (LinearLayout)view.findViewById(R.id.protocol_container);
                protocolDialogDisagreeTextView = (TextView)view.findViewById(R.id.disagree_textview);
                protocolDialogAgreeTextView = (TextView)view.findViewById(R.id.agree_textview);
                userProtocolDialog.setContentView(view);
            }
            if (!userProtocolDialog.isShowing()) {
                protocolDialogTitleTextView.setText(data.title);
                protocolDialogContentTextView.setText(data.content);
                // With no service protocols the link area is hidden; otherwise earlier links are
                // removed before new ones are added.
                if(data.serviceProtocols == null || data.serviceProtocols.size() == 0){
                    protocolDialogProtocolContainer.setVisibility(View.GONE);
                }else{
                    protocolDialogProtocolContainer.setVisibility(View.VISIBLE);
                    protocolDialogProtocolContainer.removeAllViews();
                    for(final CNServiceProtocolModel protocol : data.serviceProtocols){
                        // Protocols without a link URL get no row at all.
                        if (!TextUtils.isEmpty(protocol.linkUrl)) {
                            TextView v = new TextView(getActivity());
                            // -2 is WRAP_CONTENT for both width and height; each link sits 5 dp
                            // below the previous one.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                            params.setMargins(0, DensityUtil.dip2px(getActivity(), 5.0f), 0, 0);
                            v.setLayoutParams(params);
                            SpannableString spannableString = new SpannableString(protocol.name);
                            //设置触摸事件
                            spannableString.setSpan(new PhoneClickableSpan(getActivity(), protocol.name, R.color.black_text, true,
                                    new PhoneClickableSpan.Listener() {
                                        @Override
                                        public void onClicked() {
                                            if (!TextUtils.isEmpty(protocol.linkUrl)) {
                                                Router.from(getActivity()).toUri(protocol.linkUrl);
                                            }
                                        }
                                    }
                            ), 0, protocol.name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            v.setText(spannableString);
                            // LinkMovementMethod is needed for the clickable span to receive taps.
                            v.setMovementMethod(LinkMovementMethod.getInstance());
                            protocolDialogProtocolContainer.addView(v);
                        }
                    }
                }
                protocolDialogDisagreeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disagreeing logs the user out and closes the dialog; agreeing only asks
                        // the presenter, which closes it through dismissProtocolDialog.
                        RuntimeUtils.logout(getActivity());
                        userProtocolDialog.dismiss();
                    }
                });
                protocolDialogAgreeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.requestProtocolDialog();
                    }
                });
                // Not cancelable, so back or outside taps cannot close it; the user must choose
                // one of the two buttons.
                userProtocolDialog.setCancelable(false);
                userProtocolDialog.show();
            }
        }
    }

    @Override
    public void dismissProtocolDialog() {
        if (userProtocolDialog != null && userProtocolDialog.isShowing()) {
            userProtocolDialog.dismiss();
        }
    }

    @Override
    public void setListEnd(boolean end) {
        // Ignored until the package adapter exists; otherwise the end state is set and the list
        // redrawn.
        if(mPackageListAdapter!=null){
            mPackageListAdapter.setIsEnd(end);
            mPackageListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dataIsNull() {
        // A missing adapter counts as no data.
        return mPackageListAdapter == null || mPackageListAdapter.getDataCount() == 0;
    }

    @Override
    public void swapData(List<PackageNativeDataItem> packageDataList, boolean isCachedData) {
        try {
            // Persists the rows as JSON for the next launch; an empty or null list removes the
            // cache, and a serialization failure removes it and reports the error.
            if (packageDataList == null || packageDataList.size() == 0) {
                SharedPreUtils.getInstance().removeStorage("new_homepage_package_list_cached_data_");
            } else {
                final String packageDataJsonString = JSON.toJSONString(packageDataList);
                SharedPreUtils.getInstance().saveStorage("new_homepage_package_list_cached_data_", packageDataJsonString);
            }
        } catch (Exception e) {
            SharedPreUtils.getInstance().removeStorage("new_homepage_package_list_cached_data_");
            CrashReporter.reportError(MilavanApplication.applicationContext,
                    "CN_JSCONTEXT_ERROR", e);
        }
        // Rows are bound only when the adapter exists; data arriving before initNewPackageList or
        // after logout is stored but not shown.
        if (mPackageListAdapter != null) {
            isHaveJsData = true;
            mPackageListAdapter.bindData(packageDataList, isCachedData);
        }
    }

    @Override
    public void reInitNewPackageList() {
        // Runs only while HomePageActivity is the current activity; otherwise the existing list is
        // kept.
        Activity act = ActivityTracker.getInstance().getCurrentActivity();
        if(act instanceof HomePageActivity) {
            // The cache is cleared before the list is rebuilt so initDataWithCachedData does not
            // rebind the old rows into the new adapter.
            SharedPreUtils.getInstance().removeStorage("new_homepage_package_list_cached_data_");
            mPackageListAdapter.reset(true);
            mMergeAdapter.removeAdapter(mPackageListAdapter);
            mMergeAdapter.notifyDataSetChanged();
            mPackageListAdapter = null;
            initNewPackageList();
        }
    }

    public void initNewPackageList() {

        // Does nothing while an adapter exists, so repeated login events do not add a second
        // adapter.
        if (mPackageListAdapter == null) {
            mPresenter.initPackageListJsManager();
            // Paging requests load more only while the user still counts as logged in.
            mPackageListAdapter = new PackageListAdapter(getActivity(), new OnLoadNewPageListener() {
                @Override
                public void onLoadNewPage() {
                    if (getPackageListIgoreSession()) {
                        mPresenter.loadPackageList();
                    }
                }
            },true);
            mPackageListAdapter.setPresenter(mPresenter);
            // When cached rows exist, initDataWithCachedData requests the list once more after
            // this call.
            if (getPackageListIgoreSession()) {
                mPresenter.loadPackageList();
            }
            // Added at index 0 of the merge adapter, ahead of any other adapters it holds.
            mMergeAdapter.addAdapter(mPackageListAdapter, 0);
            initDataWithCachedData();
            mPackageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row id is used as the index into the package adapter instead of the
                    // position; negative ids and rows that are not native data items are ignored.
                    int index = (int) id;
                    if (index >= 0) {
                        if (mPackageListAdapter.getItem(index) instanceof PackageNativeDataItem) {
                            PackageNativeDataItem nativeItem =
                                    (PackageNativeDataItem) mPackageListAdapter
                                            .getItem(index);
                            // Header and empty-view rows are not clickable; other rows go to the
                            // presenter as a view action.
                            if (nativeItem != null && !PackageListType.HEADER_TYPE.getType()
                                    .equals(nativeItem.type) && !PackageListType
                                    .EMPTY_VIEW_TYPE.getType().equals(nativeItem.type)) {
                                if (!isHaveJsData) {
                                    CrashReporter.reportError(MilavanApplication.applicationContext,
                                            "CN_JSCONTEXT_ERROR",
                                            new Exception("没有渲染过js数据，但是用户点击了"));
                                }
                                mPresenter.packageButtonClick(nativeItem.packageMark, "view_button_click");
                            }
                        }
                    }
                }
            });
            mPackageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    int index = (int) id;
                    if (index >= 0) {
                        if (mPackageListAdapter.getItem(index) instanceof PackageNativeDataItem) {
                            final PackageNativeDataItem nativeItem =
                                    (PackageNativeDataItem) mPackageListAdapter
                                            .getItem(index);
                            if (nativeItem != null && !PackageListType.HEADER_TYPE.getType()
                                    .equals(nativeItem.type) && !PackageListType
                                    .EMPTY_VIEW_TYPE.getType().equals(nativeItem.type)) {
                                // The row's button list comes from parsing its packageData JSON on
                                // every long press.
                                NewPackageInfoDTO newPackageInfoDTO = com.alibaba.fastjson.JSONObject.parseObject(nativeItem.packageData, NewPackageInfoDTO.class);
                                // Rows without long-press buttons consume the press without
                                // showing anything.
                                if (newPackageInfoDTO.itemLongClickButtonArray == null || newPackageInfoDTO.itemLongClickButtonArray.size() == 0) {
                                    return true;
                                }
                                // The dialog object is reused, but its content is inflated fresh
                                // for each long press, so buttons never accumulate.
                                if (optionPackageDialog == null) {
                                    optionPackageDialog = new StyledDialog(getActivity(), R.style.dialog);
                                }
                                View view1 = getActivity().getLayoutInflater().inflate(R.layout.new_package_list_long_click_dialog, null);
                                LinearLayout actionListLayout = (LinearLayout) view1.findViewById(R.id.action_list_layout);
                                actionListLayout.removeAllViews();
                                for (int i = 0; i < newPackageInfoDTO.itemLongClickButtonArray.size(); i++) {
                                    final PackageButtonItem item = newPackageInfoDTO.itemLongClickButtonArray.get(i);
                                    if (item != null) {
                                        // A 1 px divider goes before every non-null item except
                                        // the first, even when that item has no text.
                                        if (i != 0) {
                                            View lineView = new View(getActivity());
                                            lineView.setBackgroundColor(getResources().
                                                    getColor(R.color.divider4));
                                            lineView.setLayoutParams(new LinearLayout.
                                                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                            actionListLayout.addView(lineView);
                                        }
                                        // Items with empty text add no button; colours pass
                                        // through TextStyleUtils before Color.parseColor.
                                        if (!TextUtils.isEmpty(item.buttonText)) {
                                            TextView textView = new TextView(getActivity());
                                            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2));
                                            textView.setPadding(0, DensityUtil.dip2px(getActivity(), 15.0f), 0, DensityUtil.dip2px(getActivity(), 15.0f));
                                            textView.setGravity(Gravity.CENTER);
                                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.d2_text_size));
                                            textView.setText(item.buttonText);
                                            if (!TextUtils.isEmpty(item.buttonTextColor)) {
                                                String colorString = TextStyleUtils.toColorString(item.buttonTextColor);
                                                textView.setTextColor(Color.parseColor(colorString));
                                            }
                                            if (!TextUtils.isEmpty(item.backgroundColor)) {
                                                String colorString = TextStyleUtils.toColorString(item.backgroundColor);
                                                textView.setBackgroundColor(Color.parseColor(colorString));
                                            }
                                            textView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Each button reports its own mark with the row's
                                                    // package mark, then closes the dialog.
                                                    mPresenter.packageButtonClick(nativeItem.packageMark, item.buttonMark);
                                                    optionPackageDialog.dismiss();
                                                }
                                            });
                                            actionListLayout.addView(textView);
                                        }
                                    }
                                }
                                optionPackageDialogRootView = view1.findViewById(R.id.root_view);
                                optionPackageDialog.setContentView(view1);
                                // Tapping the root view outside the buttons closes the dialog.
                                optionPackageDialogRootView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        optionPackageDialog.dismiss();
                                    }
                                });
                                optionPackageDialog.show();
                            }
                        }
                    }
                    // Always true, so a long press never also triggers the item click.
                    return true;
                }
            });
        }
    }

    private void initDataWithCachedData() {
        // Restores the last saved rows so the list is not empty while the fresh load runs; the
        // cached rows are bound with the cached flag set to false.
        String cachedDataJsonString = SharedPreUtils.getInstance().getStringStorage("new_homepage_package_list_cached_data_");
        if (!TextUtils.isEmpty(cachedDataJsonString)) {
            try {
                List<PackageNativeDataItem> cachedDataList = JSON.parseArray(cachedDataJsonString, PackageNativeDataItem.class);
                if (cachedDataList != null && cachedDataList.size() > 0) {
                    if (getPackageListIgoreSession()) {
                        mPresenter.loadPackageList();
                    }
                    mPackageListAdapter.bindData(cachedDataList, false);
                }
            } catch (Exception e) {
                SharedPreUtils.getInstance().removeStorage("new_homepage_package_list_cached_data_");
                CrashReporter.reportError(MilavanApplication.applicationContext,
                        "CN_JSCONTEXT_ERROR", e);
            }
        }
    }


    @Override
    public void swapPackageData(List<PackageInfoDTO> packages) {
        if (packages != null && packages.size() > 0) {
            // The text switcher gets the packages only when HomePageActivity is in front and the
            // session is live.
            if (RuntimeUtils.isActivityInFront(getActivity(), HomePageActivity.class.getName()) &&
                    mHomePageTextSwitcherView != null && RuntimeUtils.isLogin()) {
                mHomePageTextSwitcherView.loadPackages(packages);
            }
            // When any package has the SIGN status and notifications are disabled, the push guide
            // is shown for the package list scene.
            if (PackageListCache.getInstance().containsStatus(packages, UsrLogisticStatus.SIGN, false)
                    && !NotificationUtil.getInstance().isNotificationEnabled(getActivity())) {
                NotificationGuideManager.getInstance().showPushGuide(getActivity(),
                        NotificationGuideSceneType.PACKAGE_LIST.getType());
            }
        }
    }

    @Override
    public void notifyFloatingView(HomeFloatingData homeFloatingData) {

    }
}
