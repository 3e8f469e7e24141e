/*
 * Builds and drives the home screen. A ListView carries a programmatically built header (login
 * entry, banner, shuffle, text switcher and the pull-to-refresh art area), and its rows come from
 * a MergeAdapter. That adapter holds either the old PackageListAdapter or the
 * NewPackageListAdapter, chosen by a boolean read from storage when the view is created. The
 * fragment is the HomepageView for one HomepagePresenter. It asks the presenter for config,
 * banners, user data and packages, and the presenter answers through the overridden view methods
 * such as swapData, swapNewData and showUseProtocol. The order of setup matters: onCreate wires
 * the presenter, then onViewCreated reads the list mode, then initArguments, initView and initData
 * run. On each resume the header is restyled from theme data or reset to defaults, and login
 * changes add or remove the list adapter and clear red dots, events and caches.
 */
package com.milavan.wireless.homepage.presentation.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import com.milavan.commonlibrary.navigation.BaseBottomBarActivity;
import com.milavan.commonlibrary.navigation.NavigationBarView;
import com.milavan.commonlibrary.navigation.entity.NavigationBarRedDotChangeEvent;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.theme.model.HomeBannerConfig;
import com.milavan.wireless.components.theme.model.HomeLoadingConfig;
import com.milavan.wireless.components.theme.model.HomeShuffConfig;
import com.milavan.wireless.homepage.data.orange.NotificationGuideSceneType;
import com.milavan.wireless.homepage.presentation.view.activity.HomepageActivity;
import com.milavan.wireless.homepage.presentation.view.widget.HomepageBanner;
import com.milavan.wireless.homepage.presentation.view.widget.HomepageHeaderView;
import com.milavan.wireless.homepage.presentation.view.widget.HomepageTextSwitcherView;
import com.milavan.wireless.homepage.presentation.view.widget.HomepageTitleView;
import com.milavan.wireless.homepage.presentation.view.widget.newfeatureview.HomepageFeatureItemView;
import com.milavan.wireless.homepage.presentation.view.widget.newfeatureview.HomepageNewFeatureLayout;
import com.milavan.wireless.homepage.presentation.view.widget.newfeatureview.NewFeatureLayout;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;
import com.milavan.wireless.mtop.response.data.CNServiceProtocolModel;
import com.milavan.wireless.mtop.response.data.CNUserAgreementData;
import com.milavan.wireless.mtop.response.data.PackageExtraInfoItem;
import com.milavan.wireless.newpackagelist.entity.NewPackageInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageListButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.packagelist.data.api.entity.AdPackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.presentation.view.adapter.PackageListAdvertisementItemView;
import com.milavan.wireless.packagelist.presentation.view.adapter.PackageListItemView;
import com.milavan.wireless.packagelist.presentation.view.fragment.BasePackageListFragment;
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
import com.milavan.wireless.widget.shuffle.Shuffle;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.AnimatedBirdDrawable;
import unnamed.AppActivityTracker;
import unnamed.BasePackageListPresenter;
import unnamed.ExceptionReporter;
import unnamed.HomepagePresenter;
import unnamed.HomepageView;
import com.milavan.wireless.components.imageloader.ImageLoaderManager;
import unnamed.LogoutHelper;
import unnamed.MergeAdapter;
import unnamed.NewPackageListAdapter;
import unnamed.NewPackageListView;
import unnamed.NotificationGuideHelper;
import unnamed.OptionPackageDialog;
import unnamed.PackageIntentHelper;
import unnamed.PackageListAdapter;
import unnamed.PackageStatusHelper;
import unnamed.PackageTextStyler;
import unnamed.PageTracker;
import unnamed.ProtocolLinkSpan;
import unnamed.PtrHandler;
import unnamed.PtrIndicator;
import unnamed.PtrStatusListener;
import unnamed.ShuffleAdapter;
import unnamed.ShuffleEntity;
import unnamed.StartUpBannerDialog;
import unnamed.AppLogger;
import unnamed.ThemeManager;
import unnamed.ViewAnimatorFactory;

public class HomepageFragment extends BasePackageListFragment implements HomepageView {
    private static final String TAG = HomepageFragment.class.getName();

    /**
     * Despite its name, this is passed to setResistance. The refresh ratio itself comes from
     * HEADER_HEIGHT_TO_REFRESH_BASE_LINE.
     */
    private static final float HEADER_HEIGHT_TO_REFRESH_DEFAULT_RATIO = 2.0f;
    /**
     * Pull distance, in dp, that triggers a refresh. It is converted to pixels and divided by the
     * full screen height to get the ratio the frame expects. For example, if dp2px gives 300 on a
     * 1920-pixel screen, the ratio is 300 / 1920 = 0.15625.
     */
    private static final int HEADER_HEIGHT_TO_REFRESH_BASE_LINE = 100;
    /**
     * Height in dp that the pull header keeps open while a refresh is running.
     */
    private static final int KEEP_HEADER_WHILE_LOADING_OFFSET = 90;
    private static final String PROFILE_URL = "http://h5.example/profile/profile.html";
    /**
     * Fraction of the scrollable overlay's height that decides which way a released scroll snaps.
     * With a 400 px overlay, a release at scrollY 250 (at least 200 and below 400) scrolls forward
     * by 150, and a release at 150 scrolls back by 150 to zero.
     */
    private static final float HOME_SMOOTH_SCROLL_HAPPEN_RATIO = 0.5f;
    /**
     * Created with the fragment and kept for its whole life. onCreate gives it this view and the
     * context before any load call is made.
     */
    private HomepagePresenter mPresenter = new HomepagePresenter();
    private HomepageBanner mBanner;
    private ImageView mLoginGuideImageView;
    private TextView mLoginGuideTextView;
    private TextView mLoginGuideActivityTextView;
    private TextView loginEntryBtn;
    private LinearLayout loginEntryLayout;
    private PtrBirdFrameLayout mPtrFrame;
    /**
     * Full display height in pixels, set in initArguments before initView runs. It is the height
     * of the blank pull header and the divisor for the refresh ratio, and it is a float so that
     * division is not truncated.
     */
    private float mLoadingDrawableHeight;
    /**
     * Holds the single package list adapter at index 0. The header view sits above it in the
     * ListView.
     */
    private MergeAdapter mMergeAdapter;
    private ShuffleAdapter mShuffleAdapter;
    private ListView mPackageListView;
    /**
     * Adapter for the old package list. It is created only when isShowNewPackageList is false, and
     * it is set back to null on logout in that mode.
     */
    private PackageListAdapter mHomepagePackageListAdapter;
    /**
     * Adapter for the new package list. It is created only in new-list mode, and it is dropped on
     * logout or by reInitNewPackageList.
     */
    protected NewPackageListAdapter mPackageListAdapter;
    /**
     * Created on the first banner call and reused afterwards. Its click listener is bound at
     * creation, so the link it opens belongs to the banner passed on that first call.
     */
    private StartUpBannerDialog mBannerDialog;
    /**
     * Tip shown under the title bar when the clipboard holds something that looks like a tracking
     * number. It is created lazily and reused.
     */
    private PopupWindow mShorecutPopupWindow;
    private HomepageTitleView mHomepageTitleView;
    private HomepageHeaderView mHomepageHeaderView;
    private HomepageNewFeatureLayout mNewFeatureLayout;
    private HomepageTextSwitcherView mHomepageTextSwitcherView;
    private View mAnimationViewLayout;
    private View mHomepageScrollableView;
    private ImageView mBirdAnimView;
    private Shuffle shuffle;
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();

    /**
     * Long-press dialog shared by both list modes. The old list inflates its content only once,
     * while the new list replaces the content on every long press.
     */
    private Dialog optionPackageDialog;
    /**
     * Agreement dialog. It is built lazily and made non-cancelable, so it closes only through the
     * disagree button or dismissProtocolDialog.
     */
    private Dialog userProtocolDialog;
    private TextView optionPackageDialogDeleteTextView;
    private TextView optionPackageDialogTopTextView;
    private View optionPackageDialogRootView;
    private View optionPackageDialogDividerView;

    private TextView protocolDialogTitleTextView;
    private TextView protocolDialogContentTextView;
    private LinearLayout protocolDialogProtocolContainer;
    private TextView protocolDialogDisagreeTextView;
    private TextView protocolDialogAgreeTextView;

    /**
     * Read from the fragment arguments. When true on KitKat or later, the title bar is padded to
     * sit under a translucent status bar.
     */
    private boolean isNeedFillActionBar = false;
    /**
     * Status bar height from the arguments. It is added both to the title bar's top padding and to
     * its height.
     */
    private int mStatusBarHeight;
    /**
     * Remembers whether the title divider is currently shown, so setHeaderDivider is called only
     * when the scroll position crosses zero.
     */
    private boolean pageScroolled = false;
    /**
     * True once an area code is cached or a locate succeeds. While it is false, initData and
     * refreshData start a new locate attempt.
     */
    private boolean initLocation;

    // 对主题配置的数据缓存，控制是否需要更新UI
    private String mCachedSkinInfoString;
    // 是否对主题配置的数据已经在视图中刷新，控制是否需要重置XML默认视图
    private boolean isViewInitedByThemeDataAndThemeIsOnTime;
    // 是否已经绑定过JS返回的包裹数据
    private boolean isHaveJsData = false;

    //是否需要展示新包裹列表
    private boolean isShowNewPackageList = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setSpmCntValue receives this page's tracking value. The presenter then gets its view and
        // context before onViewCreated triggers any loads.
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7906039");
        mPresenter.setView(this);
        mPresenter.setContext(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.homepage_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter object outlives the view, so its destory hook runs on every view teardown.
        // onCreate is the only place that wires it.
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.destory();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list mode must be known before initView, because initShuffle and initPackageListView
        // both branch on it. If nothing is stored, the new list is used.
        isShowNewPackageList = SharedPreUtils.getInstance().getBooleanStorage("cached_homepage_show_new_package_list_config", true);
        // Arguments and the display height must be ready first, because setTopBarImmersion and
        // initPtrFrameView read them.
        initArguments();

        // Any Throwable from setup is logged rather than rethrown, which leaves the screen partly
        // built. initData is skipped when initView throws.
        try {
            initView(view);
            initData();
        } catch (Throwable e) {
            AppLogger.e("HOMEPAGE", "null error", e);
        }
    }

    private void initView(View view) {
        // The header is built in code, so its child views are looked up from this header and not
        // from the fragment layout.
        mHomepageHeaderView = new HomepageHeaderView(getActivity());
        loginEntryLayout = (LinearLayout) mHomepageHeaderView.findViewById(R.id.new_home_page_login_entry);
        loginEntryBtn = (TextView) mHomepageHeaderView.findViewById(R.id.login_to_view);
        mLoginGuideTextView = (TextView) mHomepageHeaderView.findViewById(R.id.login_guide_textview);
        mLoginGuideActivityTextView = (TextView) mHomepageHeaderView.findViewById(R.id.login_guide_activity_textview);
        mLoginGuideImageView = (ImageView) mHomepageHeaderView.findViewById(R.id.login_guide_imageview);
        mBanner = (HomepageBanner) mHomepageHeaderView.findViewById(R.id.homepage_banner_layout);
        shuffle = (Shuffle) mHomepageHeaderView.findViewById(R.id.shuffle);
        // Must run after shuffle is found; in new-list mode it leaves mShuffleAdapter null.
        initShuffle();

        //首页包裹列表View
        mPackageListView = (ListView) view.findViewById(R.id.package_listview);
        // The header is added before setAdapter is called below. On older platform versions,
        // ListView rejects headers added after an adapter is set.
        mPackageListView.addHeaderView(mHomepageHeaderView);
        mPackageListView.setFooterDividersEnabled(false);

        mPtrFrame = (PtrBirdFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
        mHomepageTitleView = (HomepageTitleView) view.findViewById(R.id.header_title_view);
        mHomepageTitleView.setNeedFillActionBar(isNeedFillActionBar);
        mHomepageScrollableView = view.findViewById(R.id.homepage_fragment_scrollable_layout);
        mNewFeatureLayout = (HomepageNewFeatureLayout) view.findViewById(R.id.home_page_fragment_new_grid_feature_enter_layout);
        mHomepageTextSwitcherView = (HomepageTextSwitcherView) mHomepageHeaderView.findViewById(R.id.homepage_textswitcher_view);

        mAnimationViewLayout = mHomepageHeaderView.findViewById(R.id.animation_view_layout);
        mBirdAnimView = (ImageView) mHomepageHeaderView.findViewById(R.id.bird_anim);
        // Keeps the pull-to-refresh art area as tall as the feature grid whenever the grid
        // finishes refreshing. When the grid has no layout params, the height is left unchanged.
        mNewFeatureLayout.setOnRefreshFinishListener(new NewFeatureLayout.OnRefreshFinishListener() {
            @Override
            public void onRefreshFinish() {
                ViewGroup.LayoutParams params = mAnimationViewLayout.getLayoutParams();
                if (mNewFeatureLayout.getLayoutParams() != null) {
                    params.height = mNewFeatureLayout.getLayoutParams().height;
                }
            }
        });
        mMergeAdapter = new MergeAdapter();
        mPackageListView.setAdapter(mMergeAdapter);

        // These three calls depend on views found above. setTopBarImmersion needs the title view,
        // initPtrFrameView styles mAnimationViewLayout and mBirdAnimView, and initTitleBar reads
        // mHomepageScrollableView.
        setTopBarImmersion();
        initPtrFrameView();
        initTitleBar();

        needUnregisteOnPause = false;
        // A tap does nothing when a session is already live. Otherwise it prefers single sign-on
        // when the device supports it, and falls back to the plain login flow, including when the
        // SSO path throws.
        loginEntryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!RuntimeUtils.isLogin()) {
                        PageTracker.ctrlClick("nologin_loginlook");
                        if (SsoLogin.isSupportTBSsoV2(getActivity())) {
                            SsoLogin.launchTao(getActivity(), RuntimeUtils.getSsoRemoteParam());
                        } else if (!RuntimeUtils.isLogin()) {
                            LoginStatus.resetLoginFlag();
                            RuntimeUtils.login();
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
        // A cached user id is enough to build the package list and hide the login entry, even
        // without a live session. See getPackageListIgoreSession.
        if (getPackageListIgoreSession()) {
            AppLogger.i("login", "init view and now is login status");
            initPackageListView();
            loginEntryLayout.setVisibility(View.GONE);
            mPresenter.onUserLoggedIn();
        } else {
            AppLogger.i("login", "init view and now is logout status");
            loginEntryLayout.setVisibility(View.VISIBLE);
        }
        // Home config and the start-up banner are requested whether or not the user is logged in.
        mPresenter.loadHomeConfig();
        mPresenter.checkStartUpBanner();

        // The user status check needs a live session, not just the cached token that the block
        // above accepts.
        if (RuntimeUtils.isLogin()) {
            mPresenter.checkUserStatus();
        }

        // 打开全局定位
        openGlobalLocation();
    }

    /**
     * The shuffle gets an adapter only in old-list mode. In new-list mode every shuffle update
     * becomes a no-op through the null checks on mShuffleAdapter.
     */
    private void initShuffle() {
        if (!isShowNewPackageList) {
            mShuffleAdapter = new ShuffleAdapter(getActivity());
            shuffle.setShuffleAdapter(mShuffleAdapter);
            ViewAnimatorFactory viewAnimatorFactory = new ViewAnimatorFactory();
            shuffle.setViewAnimator(viewAnimatorFactory.create(false));
        }
    }

    @Override
    public void setShuffleView(List<? extends ShuffleEntity> shuffleEntuties, int type) {
        if (mShuffleAdapter != null && shuffleEntuties != null && shuffleEntuties.size() > 0) {
            mShuffleAdapter.setData(shuffleEntuties, type);
        } else {
            removeShuffleData(type);
        }
    }

    /**
     * Turns the theme's shuffle config into a map from shuffle type number to background drawable.
     * A null or empty config sets null backgrounds, and a config without backgrounds sets an empty
     * map. Any parse failure, such as a non-numeric key like "a" throwing NumberFormatException,
     * also clears the backgrounds.
     */
    public void setShuffleConfig(String shuffConfig) {
        HashMap<Integer, Drawable> drawableHashMap = null;
        if (!TextUtils.isEmpty(shuffConfig)) {
            try {
                drawableHashMap = new HashMap<Integer, Drawable>();
                HomeShuffConfig localShuff = JSON.parseObject(shuffConfig, HomeShuffConfig.class);
                if (localShuff != null) {
                    if (localShuff.background != null && localShuff.background.size() > 0) {
                        for (Map.Entry<String, String> entry : localShuff.background.entrySet()) {
                            drawableHashMap.put(Integer.parseInt(entry.getKey()), ThemeUtils.getDrawable(entry.getValue()));
                        }
                    }
                }
            } catch (Exception exception) {
                if (mShuffleAdapter != null) {
                    mShuffleAdapter.setBackgrounds(null);
                }
                return;
            }
        }
        if (mShuffleAdapter != null) {
            mShuffleAdapter.setBackgrounds(drawableHashMap);
        }
    }

    /**
     * Applies the theme's banner background. A null or empty config, a missing background field or
     * a parse failure all set a null background. It relies on mBanner having been found in
     * initView.
     */
    public void setBannerConfig(String bannerConfig) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(bannerConfig)) {
            try {
                HomeBannerConfig config = JSON.parseObject(bannerConfig, HomeBannerConfig.class);
                if (config != null && !TextUtils.isEmpty(config.background)) {
                    drawable = ThemeUtils.getDrawable(config.background);
                }
            } catch (Exception exception) {
                mBanner.setBackground(null);
                return;
            }
        }
        mBanner.setBackground(drawable);
    }

    @Override
    public void removeShuffleData(int type) {
        if (mShuffleAdapter != null) {
            mShuffleAdapter.removeData(type);
        }
    }

    /**
     * Decides whether package data may be shown. It returns true with a live session. Without one,
     * it returns true when Login still holds a user id and the cached strategy flag is not "1".
     * For example, a logged-out user with a stored id and flag "1" gets false, and the login entry
     * shows instead.
     */
    private boolean getPackageListIgoreSession() {
        //1.已登录直接返回true
        boolean isLogin = true;
        if (!RuntimeUtils.isLogin()) {
            String result = SharedPreUtils.getInstance().getStringStorage("cached_package_list_strategy_391");
            if ((!TextUtils.isEmpty(Login.getUserId()) && !"1".equals(result))) {
                //1.具备cookie，包裹列表未强制登出
                AppLogger.i("login", "session invalid, but there is token");
                isLogin = true;
            } else {
                AppLogger.i("login", "no token");
                isLogin = false;
            }
        }
        return isLogin;
    }

    /**
     * Fills the login prompt from cached JSON under "homepage_login_config". Each of the keys
     * guideText, activityText and guideIcon is optional, and an empty value keeps the layout
     * default. A value that is not a string fails its cast, which the catch block logs. A failed
     * icon load leaves the default image in place.
     */
    public void setLoginGuideConfig() {
        String loginGuideConfigCache = SharedPreUtils.getInstance().getStringStorage("homepage_login_config");
        if (!TextUtils.isEmpty(loginGuideConfigCache)) {
            try {
                HashMap loginConfig = JSON.parseObject(loginGuideConfigCache, HashMap.class);
                if (loginConfig != null) {
                    if (!TextUtils.isEmpty((CharSequence) loginConfig.get("guideText"))) {
                        mLoginGuideTextView.setText((CharSequence) loginConfig.get("guideText"));
                    }
                    if (!TextUtils.isEmpty((CharSequence) loginConfig.get("activityText"))) {
                        mLoginGuideActivityTextView.setText((CharSequence) loginConfig.get("activityText"));
                    }
                    if (!TextUtils.isEmpty((CharSequence) loginConfig.get("guideIcon"))) {
                        ImageLoaderManager.getInstance().loadImage((String) loginConfig.get("guideIcon"), new ILoadCallback() {
                            @Override
                            public void onCompleted(Bitmap bitmap, String url) {
                                mLoginGuideImageView.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onFailed(Throwable exception) {
                            }
                        });
                    }
                }
            } catch (Exception e) {
                AppLogger.e(TAG, "LoginGuideConfig parseObject Exception catch!", e);
            }
        }
    }

    /**
     * Without arguments, the fill flag stays false and the status bar height stays 0. The display
     * height is always read, because the pull header is sized from it.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            isNeedFillActionBar = bundle.getBoolean("is_need_fill_action_bar");
            mStatusBarHeight = bundle.getInt("action_bar_height");
        }

        mLoadingDrawableHeight = DroidUtils.getDisplayMetrics(getActivity()).heightPixels;
    }

    private void initData() {
        if (mPresenter != null) {
            // The banner loads on every call. A locate runs when no area code is cached or the
            // presenter has no location yet.
            mBanner.getBanners();
            initLocation = !TextUtils.isEmpty(mSharedPreUtils.getAreaCode());
            if (!initLocation || !mPresenter.hasLocationResult()) {
                initLocation();
            }
            // Shuffle, extra info and the enter icon feed only the old list, so they load only in
            // that mode and only when package data may be shown.
            if (!isShowNewPackageList && getPackageListIgoreSession()) {
                mPresenter.loadShuffleData();
                mPresenter.loadPackageExtraInfo();
                mPresenter.loadPackageEnterConfig();
            }

            // User info and the agreement query need a live session.
            if (RuntimeUtils.isLogin()) {
                mPresenter.loadUserInfo();
                mPresenter.queryUserAgreement();
            }
        }
    }

    /**
     * Applies theme JSON to the pull header, top bar, shuffle and banner. The flag is set first,
     * even when the theme text is empty or unchanged, so a later initViewByLocalData knows it must
     * reset. The cache is updated only after the pull header and top bar succeed, so a bad colour
     * or bad JSON there leaves the cache unchanged and the next resume tries again. Identical
     * theme text is skipped to avoid restyling on every resume.
     */
    private void initViewByThemeData() {
        isViewInitedByThemeDataAndThemeIsOnTime = true;

        String themeInfo = ThemeManager.getInstance(getActivity()).getThemeInfo();
        if (!TextUtils.isEmpty(themeInfo) && !themeInfo.equals(mCachedSkinInfoString)) {
            try {
                JSONObject jsonObject = new JSONObject(themeInfo);
                if (jsonObject.has("home_pull_to_refresh")) {
                    setPtrFrameViewUI(jsonObject.getString("home_pull_to_refresh"));
                }
                if (jsonObject.has("home_top_bar")) {
                    String configStr = jsonObject.getString("home_top_bar");
                    mHomepageTitleView.setTopBarViewUI(configStr);
                }

                // 缓存配置
                mCachedSkinInfoString = themeInfo;
                if (jsonObject.has("home_shuff")) {
                    setShuffleConfig(jsonObject.getString("home_shuff"));
                }
                if (jsonObject.has("home_banner")) {
                    setBannerConfig(jsonObject.getString("home_banner"));
                }
            } catch (Exception e) {
                AppLogger.e(TAG, "home theme config error", e);
            }
        }
    }

    @Override
    public void initViewByLocalData() {
        if (isViewInitedByThemeDataAndThemeIsOnTime) {
            setPtrFrameViewUI(null);
            mHomepageTitleView.setTopBarViewUI(null);
            isViewInitedByThemeDataAndThemeIsOnTime = false;
            mCachedSkinInfoString = null;
            setShuffleConfig(null);
            setBannerConfig(null);
            ((BaseBottomBarActivity) getActivity()).resetBottomBar();
        }
    }

    /**
     * On KitKat or later with the fill flag, the title bar is pushed down by the status bar height
     * and grown by the same amount. For example, a 144 px bar with a 72 px status bar becomes 216
     * px tall with 72 px of top padding. In every other case only a gray tint is set. Both
     * branches cast the host to HomepageActivity.
     */
    private void setTopBarImmersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isNeedFillActionBar) {
            ((HomepageActivity) getActivity()).mSystemBarTintManager.setStatusBarTintResource(mHomepageTitleView.getTopBarDefaultColor());
            mHomepageTitleView.setPadding(0, mStatusBarHeight, 0, 0);
            if (mHomepageTitleView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHomepageTitleView.getLayoutParams();
                layoutParams.height += mStatusBarHeight;
                mHomepageTitleView.setLayoutParams(layoutParams);
            }
        } else {
            ((HomepageActivity) getActivity()).mSystemBarTintManager
                    .setStatusBarTintResource(R.color.gray1);
        }
    }

    /**
     * Refreshes the shared location when none is cached or the cache is older than 1800000 ms,
     * which is 30 minutes. The locate starts after a 3 s delay on the calling thread's looper. A
     * success is stored through SharedPreUtils, and its latitude and longitude are also written as
     * strings to the "stationdata" preferences while the fragment is attached. Failures and
     * timeouts are ignored.
     */
    public void openGlobalLocation() {
        if (mSharedPreUtils.getCNLocation() == null ||
                (mSharedPreUtils.isCNLocationCacheTimeout(1800000L))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                        @Override
                        public void onLocateSuccess(CNGeoLocation2D location) {
                            mSharedPreUtils.setCNLocation(location);
                            if (getActivity() != null) {
                                SharedPreferences preferences = getActivity().getSharedPreferences("stationdata", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("LAT_KEY", String.valueOf(location.latitude));
                                editor.putString("LON_KEY", String.valueOf(location.longitude));
                                editor.apply();
                            }
                        }

                        @Override
                        public void onLocateFail(CNLocateError error) {

                        }

                        @Override
                        public void onLocateTimeout() {

                        }
                    }, 5000L, false);
                }
            }, 3000L);
        }
    }

    @Override
    public void showStartUpBanner(final StartUpBanner neededShowBanner) {
        if (null != neededShowBanner && BitmapUtils.isBitmapExist(neededShowBanner.name)) {
            if (mBannerDialog == null) {
                mBannerDialog = new StartUpBannerDialog(getActivity(), R.style.startup_banner_dialog, neededShowBanner);
                mBannerDialog.setOnBannerClickListener(new StartUpBannerDialog.Listener() {
                    @Override
                    public void onBannerClick(int index) {
                        String url = neededShowBanner.link;
                        if (isValidUrl(url)) {
                            PageTracker.ctrlClick("Page_CNHome", "login_marketingpopupclick");
                            PageTracker.updateSpmUrl("a312p.7906039.market.2");
                            Router.from(getActivity()).toUri(url);
                            mBannerDialog.dismiss();
                        }
                    }
                });
                mBannerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        PageTracker.ctrlClick("Page_CNHome", "login_marketingpopupclose");
                    }
                });
            }
            if (!mBannerDialog.isShowing()) {
                PageTracker.commitExposure("Page_CNHome", "login_marketingpopup");
                mBannerDialog.show();
            }

        }
    }

    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("guoguo://"));
    }

    private void initTitleBar() {
        // The touch listener returns false, so the ListView still scrolls normally. It only adds a
        // snap when the finger lifts, unless the list already sits at its bottom edge.
        mPackageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (getScrollY() >= mHomepageScrollableView.getMeasuredHeight() * HOME_SMOOTH_SCROLL_HAPPEN_RATIO
                                && getScrollY() < mHomepageScrollableView.getMeasuredHeight()
                                && !ListViewUtils.isListViewReachBottomEdge(mPackageListView)) {
                            mPackageListView.smoothScrollBy(mHomepageScrollableView
                                    .getMeasuredHeight() - getScrollY(), 500);
                        } else if (getScrollY() <= mHomepageScrollableView.getMeasuredHeight() * HOME_SMOOTH_SCROLL_HAPPEN_RATIO
                                && getScrollY() > 0) {
                            mPackageListView.smoothScrollBy(-getScrollY(), 500);
                        }
                        break;
                }
                return false;
            }
        });

        // Moves the scrollable overlay up by the list's scroll distance, so it tracks the header.
        // The title divider appears once content has scrolled and hides again at zero.
        mPackageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (getScrollY() >= 0) {
                    mHomepageScrollableView.setTranslationY(-getScrollY());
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
     * Estimates the vertical scroll in pixels from the first visible child, assuming every row is
     * as tall as that child. Once the first visible position is 1 or more, the full list height is
     * added on top. For example, position 0 with top -120 gives 120, and position 2 with top -30,
     * rows of 200 and a 1000 px list gives 30 + 400 + 1000 = 1430. With no children it returns 0.
     */
    public int getScrollY() {
        View c = mPackageListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mPackageListView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight() + (firstVisiblePosition >= 1 ? mPackageListView.getHeight() : 0);
    }

    /**
     * Styles the pull area from a theme config, or from resources when the config is null or
     * empty. A config can replace the background drawable, the header colour and the animation
     * path. Color.parseColor throws on a malformed colour, and that exception goes to the caller.
     * The ratio, resistance and keep-open offset are set on every call, whatever the config.
     */
    private void setPtrFrameViewUI(String config) {

        Drawable loadingBgDrawable = getResources().getDrawable(R.color.home_dividing_block_color);
        int loadingHeaderBackgroundColor = getResources().getColor(R.color.home_dividing_block_color);
        String loadingResourceAnimatePath = null;
        if (!TextUtils.isEmpty(config)) {
            HomeLoadingConfig localHomeLoading = JSON.parseObject(config, HomeLoadingConfig.class);
            if (localHomeLoading != null) {
                loadingBgDrawable = ThemeUtils.getDrawable(localHomeLoading.loadingBackGround);
                if (!TextUtils.isEmpty(localHomeLoading.loadingHeaderBackgroundColor)) {
                    loadingHeaderBackgroundColor = Color.parseColor(localHomeLoading.loadingHeaderBackgroundColor);
                }
                if (!TextUtils.isEmpty(localHomeLoading.loadingAnimate)) {
                    loadingResourceAnimatePath = ThemeUtils.getDrawablePath(localHomeLoading.loadingAnimate);
                }

            }
        }
        mAnimationViewLayout.setBackgroundDrawable(loadingBgDrawable);
        mPtrFrame.getHeaderView().setBackgroundColor(loadingHeaderBackgroundColor);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(DensityUtil.dp2px(getActivity(), HEADER_HEIGHT_TO_REFRESH_BASE_LINE) / mLoadingDrawableHeight);
        setLoadingAnimationResource(loadingResourceAnimatePath);
        mPtrFrame.setResistance(HEADER_HEIGHT_TO_REFRESH_DEFAULT_RATIO);
        mPtrFrame.setOffsetToKeepHeaderWhileLoading(DensityUtil.dp2px(getActivity(), KEEP_HEADER_WHILE_LOADING_OFFSET));
    }

    /**
     * Uses the themed animation when a path was resolved, and otherwise the bundled raw animation.
     */
    private void setLoadingAnimationResource(String loadingResourceAnimatePath) {
        if (!TextUtils.isEmpty(loadingResourceAnimatePath)) {
            ImageLoaderManager.getInstance().loadAnimateImage(mBirdAnimView, loadingResourceAnimatePath);
        } else {
            ImageLoaderManager.getInstance().loadAnimateImage(mBirdAnimView, R.raw.pull_to_refresh_loading_milavan);
        }
    }

    /**
     * The frame's own header is a blank View as wide and tall as the screen; the visible art lives
     * in mAnimationViewLayout inside the list header. The status listener only starts and stops
     * the bird animation, and only when the image holds an AnimatedBirdDrawable.
     */
    public void initPtrFrameView() {
        mPtrFrame.setPullRefreshEnabled(true);

        View headerView = new View(getActivity());
        int displayWidth = DroidUtils.getDisplayMetrics(getActivity()).widthPixels;
        headerView.setLayoutParams(new ViewGroup.LayoutParams(displayWidth, (int) mLoadingDrawableHeight));

        mPtrFrame.setHeaderView(headerView);

        setPtrFrameViewUI(null);

        mPtrFrame.addPtrStatusListener(new PtrStatusListener() {

            @Override
            public void onUIReset(PtrFrameLayout frame) {
                if (mBirdAnimView.getDrawable() != null && mBirdAnimView.getDrawable() instanceof AnimatedBirdDrawable) {
                    ((AnimatedBirdDrawable) mBirdAnimView.getDrawable()).stop();
                }
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                if (mBirdAnimView.getDrawable() != null && mBirdAnimView.getDrawable() instanceof AnimatedBirdDrawable) {
                    ((AnimatedBirdDrawable) mBirdAnimView.getDrawable()).start();
                }
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                if (mBirdAnimView.getDrawable() != null && mBirdAnimView.getDrawable() instanceof AnimatedBirdDrawable) {
                    ((AnimatedBirdDrawable) mBirdAnimView.getDrawable()).stop();
                }
            }

            @Override
            public void onPtrStateChanged(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }
        });

        // refreshData is posted to the next loop pass instead of running inside the frame's
        // callback. refreshComplete is forced 3 s later whatever happened, and the presenter may
        // close the refresh sooner through onPullRefreshComplete.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mPtrFrame) {
                            mPtrFrame.refreshComplete();
                        }
                    }
                }, 3000L);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is refused while the shuffle animates or while the list can still scroll
                // up.
                return !shuffle.isAnimating() && PtrDefaultHandler.checkContentCanBePulledDown(frame, mPackageListView, header);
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

        // Each resume either applies the theme or undoes a theme applied earlier.
        if (ThemeUtils.isTimeToOpenTheme()) {
            initViewByThemeData();
        } else {
            initViewByLocalData();
        }

        // Only a NullPointerException from the feature layout update is caught, so the rest of
        // onResume still runs.
        try {
            updateConfigLayoutView();
        } catch (NullPointerException e) {
            AppLogger.e("HOME_PAGE", "update config layout view error ", e);
        }
        // The old list is redrawn and its current packages are handed to the text switcher. The
        // new list skips this step.
        if (mHomepagePackageListAdapter != null) {
            mMergeAdapter.notifyDataSetChanged();
            mHomepageTextSwitcherView.setPackageList(mHomepagePackageListAdapter.getList());
        }

        tryToShowBindPhoneView();
        mPresenter.refreshHomeStatus();

        // The flag is stored per user id. When it reads "false", the new-user task is hidden and
        // shuffle type 10 is removed; the same type is removed when a new-gift ad is deleted.
        String KEY = "WHETHER_SHOW_NEW_USER_TASK" + RuntimeUtils.getInstance().getUserId();
        if (mSharedPreUtils.getStringStorage(KEY).equals("false")) {
            mPresenter.hideNewUserTask();
            if (mShuffleAdapter != null) {
                mShuffleAdapter.removeData(10);
            }
        }

        if (RuntimeUtils.isLogin()) {
            mPresenter.refreshUserData();
        }
    }

    public void tryToShowBindPhoneView() {
        // 已经登录，没有展现过绑定引导
        if (RuntimeUtils.isLogin() && !mSharedPreUtils.haveShowBindPhoneGuide()) {
            mPresenter.checkBindPhone();
        }
    }

    /**
     * 刷新包裹列表
     */
    @Override
    public void refreshPackageList() {
        if (null != mHomepagePackageListAdapter) {
            // Only the old adapter is reset here; false is passed as its reset argument.
            mHomepagePackageListAdapter.reset(false);
        }
    }

    @Override
    public void showPackageExtraInfo(List<PackageExtraInfoItem> packageExtraInfoItems) {
        if (mHomepagePackageListAdapter != null) {
            List<PackageInfoDTO> packageInfoDTOs = mHomepagePackageListAdapter.getList();
            mPresenter.mergePackageExtraInfo(packageInfoDTOs, packageExtraInfoItems);
            mMergeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh and login changes reuse this. Like initData, it reloads banners and home
     * status and relocates if needed, but it also resets whichever package adapter exists. The old
     * adapter gets true when it is empty, and the new one gets true when newDataIsNull says it is
     * empty. User info is not reloaded here.
     */
    private void refreshData() {
        if (mPresenter != null) {
            mBanner.getBanners();
            mPresenter.refreshHomeStatus();
            initLocation = !TextUtils.isEmpty(mSharedPreUtils.getAreaCode());
            if (!initLocation || !mPresenter.hasLocationResult()) {
                initLocation();
            }
            if (getPackageListIgoreSession()) {
                if (!isShowNewPackageList) {
                    if (mHomepagePackageListAdapter != null) {
                        mHomepagePackageListAdapter.reset(mHomepagePackageListAdapter.getDataCount() == 0);
                    }
                    mPresenter.loadShuffleData();
                    mPresenter.loadPackageExtraInfo();
                } else {
                    if (mPackageListAdapter != null) {
                        mPackageListAdapter.reset(newDataIsNull());
                    }
                }
            }

        }
    }

    //尝试定位
    private void initLocation() {
        // On success the flag is set, and the presenter gets the coordinates. requestByLocation
        // takes longitude before latitude, as strings. Failures and timeouts leave initLocation
        // unchanged, so the next refresh tries again.
        CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
            @Override
            public void onLocateSuccess(CNGeoLocation2D location) {
                initLocation = true;
                mPresenter.setLocation(location.latitude, location.longitude);
                mPresenter.requestByLocation(String.valueOf(location.longitude), String.valueOf(location.latitude));
            }

            @Override
            public void onLocateFail(CNLocateError error) {
            }

            @Override
            public void onLocateTimeout() {
            }
        });
    }

    /**
     * hasReset is read before anything else, so both feature calls see the theme state from this
     * resume. Students logged in get their extra features from the student config with the
     * "rule_replace" rule. Every other user, including logged-out ones, gets the default extras.
     */
    private void updateConfigLayoutView() {
        boolean hasReset = isViewInitedByThemeDataAndThemeIsOnTime;
        String jsonString = mPresenter.getFeatureConfig();
        String selectJson = ChooseNeedJsonUtils.getInstance().getNeedJson(jsonString);
        mNewFeatureLayout.setFeatureConfig(selectJson, hasReset);

        if (RuntimeUtils.isLogin()) {
            // 是否为在校生身份
            if (mSharedPreUtils.isStudent()) {
                String studentJsonString = mPresenter.getStudentFeatureConfig();
                String configJsonStr = ChooseNeedJsonUtils.getInstance().getNeedJson(studentJsonString);
                mNewFeatureLayout.setExtraFeatureConfig(configJsonStr, hasReset, "rule_replace");
            } else {// 普通身份
                mNewFeatureLayout.setDefaultExtraFeature(hasReset, "rule_replace");
            }
        } else {
            mNewFeatureLayout.setDefaultExtraFeature(hasReset, "rule_replace");
        }

        mHomepageTitleView.refreshTitleConfig();
        mPresenter.loadFeatureStatus();
    }

    /**
     * Red dot counts are ignored while logged out. The count is still stored in the layout's map
     * when no item view matches the key.
     */
    public void setFeatureRedDotsNumber(String key, int num) {
        if (!RuntimeUtils.isLogin()) {
            AppLogger.i(TAG, "user not login , but still have packstatus changed event");
            return;
        }
        HomepageFeatureItemView itemView = mNewFeatureLayout.findItemView(key);
        if (null != itemView) {
            itemView.setRedDotNumber(num);
        }

        mNewFeatureLayout.redDotNumbers.put(key, num);
    }

    @Override
    public void setFeatureBizIcon(String key, int visibility) {
        if (!RuntimeUtils.isLogin()) {
            return;
        }
        HomepageFeatureItemView itemView = mNewFeatureLayout.findItemView(key);
        if (null != itemView) {
            itemView.setBizIconViewVisibility(visibility);
        }
    }

    @Override
    public void setFeatureBizIcon(String key, Bitmap bitmap) {
        if (null != mNewFeatureLayout) {
            HomepageFeatureItemView itemView = mNewFeatureLayout.findItemView(key);
            if (null != itemView) {
                itemView.setBizIcon(bitmap);
            }
        }
    }

    @Override
    public void setFeatureSmallRedDot(String key, boolean isShow) {
        HomepageFeatureItemView itemView = mNewFeatureLayout.findItemView(key);
        if (null != itemView) {
            itemView.setRedDotShow(isShow);
        }
    }

    @Override
    public BasePackageListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void swapData(List<PackageInfoDTO> packageInfoDTOList, boolean isCacheData) {
        if (packageInfoDTOList != null && packageInfoDTOList.size() > 0) {
            if (null != mHomepagePackageListAdapter && null != mMergeAdapter) {
                mHomepagePackageListAdapter.bindData(mPresenter.processPackageList(packageInfoDTOList), false);
            }
            if (RuntimeUtils.isActivityInFront(getActivity(), HomepageActivity.class.getName()) &&
                    null != mHomepageTextSwitcherView && RuntimeUtils.isLogin()) {
                mHomepageTextSwitcherView.setPackageList(packageInfoDTOList);
            }
            if (PackageStatusHelper.getInstance().containsStatus(packageInfoDTOList, UsrLogisticStatus.SIGN,
                    false) && !NotificationUtil.getInstance().isNotificationEnabled(getActivity())) {
                NotificationGuideHelper.getInstance().showGuide(getActivity(), NotificationGuideSceneType.PACKAGE_LIST.getType());
            }

        }
    }

    @Override
    public void onLoginStatusChanged(boolean isLogin) {
        AppLogger.i("login", "onLoginStatusChanged login " + isLogin);
        mNewFeatureLayout.resetFeatureState();
        refreshData();
        updateConfigLayoutView();
        if (isLogin) {
            mPresenter.onUserLoggedIn();
            initPackageListView();
            loginEntryLayout.setVisibility(View.GONE);
            mPresenter.loadUserInfo();
            mPresenter.checkStartUpBanner();
            // User status is checked only when the top page is the home activity.
            if (currentActivityIsHomepageActivity()) {
                mPresenter.checkUserStatus();
            }
            mPresenter.queryUserAgreement();
            mSharedPreUtils.saveStorage("package_list_update_time", System.currentTimeMillis());
        } else {
            if(isShowNewPackageList){
                if (null != mPackageListAdapter) {
                    mMergeAdapter.removeAdapter(mPackageListAdapter);
                    mPackageListAdapter = null;
                }
            }else{
                if (null != mHomepagePackageListAdapter) {
                    mMergeAdapter.removeAdapter(mHomepagePackageListAdapter);
                    mHomepagePackageListAdapter = null;
                }
            }
            PageTracker.ctrlClick("nologin_loginlookdisplay");
            loginEntryLayout.setVisibility(View.VISIBLE);
            LogoutHelper.getInstance().onLogout(getActivity());
            mSharedPreUtils.saveStorage("package_list_update_time", 0L);
            if (mShuffleAdapter != null) {
                // Shuffle type 100 is dropped on logout; it is a no-op in new-list mode.
                mShuffleAdapter.removeData(100);
            }
            mNewFeatureLayout.clearRedDots();
            EventBus.getDefault().post(new NavigationBarRedDotChangeEvent(NavigationBarView.NavigationBarIconIndex.ICON_INDEX_ALL.value(), 0));
            EventBus.getDefault().post(new NavigationBarTipRedPointEvent(NavigationBarView.NavigationBarIconIndex.ICON_INDEX_ALL.value(), false));
            mNewFeatureLayout.clearBizIcons();
            PackageStatusHelper.getInstance().clearCache();
            SharedPreUtils.getInstance().removeStorage("new_homepage_package_list_cached_data_");
        }
    }

    /**
     * Reads the top entry of the page stack. It returns true only when that entry's activity is
     * still alive and is a HomepageActivity.
     */
    private boolean currentActivityIsHomepageActivity() {
        PageInfo pageInfo = PageStackManager.getInstance().getLastPageInfo();
        return (pageInfo != null &&
                pageInfo.activityWeakReference != null &&
                pageInfo.activityWeakReference.get() != null &&
                pageInfo.activityWeakReference.get() instanceof HomepageActivity);
    }

    /**
     * Builds the list that matches the mode chosen in onViewCreated.
     */
    private void initPackageListView() {
        if (isShowNewPackageList) {
            initNewPackageList();
        } else {
            // 初始化老的包裹列表View
            initOldPackageList();
        }

    }

    /**
     * Guarded by a null check, so repeated logins do not add a second adapter. Pages hold 20 items
     * and loading more needs package data to be allowed. The adapter goes in at index 0 of the
     * merge adapter, below the ListView header.
     */
    private void initOldPackageList() {
        if (null == mHomepagePackageListAdapter) {
            mPresenter.prepareOldPackageList();
            mHomepagePackageListAdapter = new PackageListAdapter(getActivity(), new NewPackageListView() {
                @Override
                public void onLoadNewPage() {
                    if (getPackageListIgoreSession()) {
                        mPresenter.loadMorePackages();
                    }
                }

            }, true);
            mHomepagePackageListAdapter.setAdapterListener(this);
            mHomepagePackageListAdapter.setHomepageMode(true);
            mHomepagePackageListAdapter.setPageSize(20);
            mMergeAdapter.addAdapter(mHomepagePackageListAdapter, 0);
            mPackageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (view instanceof PackageListItemView) {
                        // The row id, not the ListView position, is the index into the package
                        // adapter. ListView's header wrapper reports -1 for header rows, which the
                        // pos >= 0 check skips.
                        int pos = (int) id;
                        if (pos >= 0) {
                            PackageInfoDTO packageInfoDTO = (PackageInfoDTO) mHomepagePackageListAdapter.getItem(pos);
                            if (packageInfoDTO != null) {
                                trackPackageClick(pos, packageInfoDTO);
                                // 跳转到包裹详细
                                Bundle extra = PackageIntentHelper.buildExtras(getActivity(), packageInfoDTO);
                                Router.from(getActivity()).withExtras(extra).toUri("guoguo://go/logistic");
                            }
                        }
                    } else if (view instanceof PackageListAdvertisementItemView) {
                        int pos = (int) id;
                        if (pos >= 0) {
                            AdPackageInfoDTO adPackageInfoDTO = (AdPackageInfoDTO) mHomepagePackageListAdapter.getItem(pos);
                            if (adPackageInfoDTO != null) {

                                // Each ad kind logs its own event before its click URL opens:
                                // logistics ads split by a "SIGN" status, new-gift ads log once,
                                // and gift ads split by a "CREATE" status.
                                if (PackageStatusHelper.isLogisticsAd(adPackageInfoDTO)) {
                                    if ("SIGN".equals(adPackageInfoDTO.statusCode)) {
                                        PageTracker.commitExposure("Page_CNHome", "sign_login_Ads");
                                    } else {
                                        PageTracker.commitExposure("Page_CNHome", "unsign_login_Ads");
                                    }
                                } else if (PackageStatusHelper.isNewGiftAd(adPackageInfoDTO)) {
                                    PageTracker.ctrlClick("Page_CNHome", "login_Unreceive_Newgift");
                                } else if (PackageStatusHelper.isGiftAd(adPackageInfoDTO)) {
                                    if ("CREATE".equals(adPackageInfoDTO.statusCode)) {
                                        PageTracker.ctrlClick("Page_CNHome", "login_get");
                                    } else {
                                        PageTracker.ctrlClick("Page_CNHome", "login_love");
                                    }
                                }

                                //打开广告URL
                                Router.from(getActivity()).toUri(adPackageInfoDTO.advertiseClickUrl);
                            }
                        }
                    }
                }

                // Received packages (SIGN, FAILED, REJECT, OTHER) are numbered from the start of
                // the received section by subtracting the unreceived count. For example, with 3
                // unreceived packages, pos 5 becomes "receivedlist.2". Any other status uses pos
                // as is in the unreceive list.
                private void trackPackageClick(int pos, PackageInfoDTO packageInfoDTO) {
                    HashMap<String, String> args = new HashMap<String, String>();
                    args.put("status", packageInfoDTO.getLogisticsStatusDesc());
                    args.put("mailNo", packageInfoDTO.mailNo);
                    PageTracker.ctrlClick("login_pkclick", args);
                    PageTracker.updateSpmUrl("a312p.7906039.package.2");
                    UsrLogisticStatus logisticStatus = UsrLogisticStatus.get(packageInfoDTO.getLogisticsStatus());
                    if (UsrLogisticStatus.SIGN == logisticStatus ||
                            UsrLogisticStatus.FAILED == logisticStatus ||
                            UsrLogisticStatus.REJECT == logisticStatus ||
                            UsrLogisticStatus.OTHER == logisticStatus) {
                        PageTracker.updateSpmUrlNoPage("Page_CNHome",
                                "Button-login_received",
                                "a312p.7906039.receivedlist." + String.valueOf(pos - mHomepagePackageListAdapter.getUnreceivedCount()));
                    } else {
                        PageTracker.updateSpmUrlNoPage("Page_CNHome",
                                "Button-login_unreceive",
                                "a312p.7906039.unreceivelist." + pos);
                    }
                }
            });

            // Returning true consumes the long press, so no click follows it. The dialog opens
            // only while the activity is not finishing.
            mPackageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    PageTracker.ctrlClick("login_pkclick_delete");
                    if (view instanceof PackageListItemView
                            || view instanceof PackageListAdvertisementItemView) {
                        if (id >= 0) {
                            int pos = (int) id;
                            PackageInfoDTO packageInfoDTO = (PackageInfoDTO) mHomepagePackageListAdapter.getItem(pos);
                            // 弹出长按包裹对话框
                            if (null != getActivity() && !getActivity().isFinishing()) {
                                showOptionPackageDialog(packageInfoDTO);
                            }
                        }
                    }

                    return true;
                }

            });
        }
    }

    /**
     * Builds the dialog and its views once, but rebinds the listeners on every call so they act on
     * the package passed now. Delete picks the ad or package delete path by ad kind, and deleting
     * a new-gift ad also drops shuffle type 10. Top toggles the pin and then reloads packages. The
     * top button and its divider are hidden for ads and signed packages. A null package does
     * nothing.
     */
    private void showOptionPackageDialog(final PackageInfoDTO packageInfoDTO) {
        if (packageInfoDTO != null) {
            if (null == optionPackageDialog) {
                optionPackageDialog = new OptionPackageDialog(getActivity(), R.style.dialog);
                View view = getActivity().getLayoutInflater().inflate(R.layout.homepage_package_long_click_dialog, null);
                optionPackageDialogDeleteTextView = (TextView) view.findViewById(R.id.homepage_package_list_long_click_dialog_delete_textview);
                optionPackageDialogTopTextView = (TextView) view.findViewById(R.id.homepage_package_list_long_click_dialog_top_textview);
                optionPackageDialogDividerView = view.findViewById(R.id.homepage_package_list_long_click_dialog_divider_view);
                optionPackageDialogRootView = view.findViewById(R.id.root_view);
                optionPackageDialog.setContentView(view);
            }
            optionPackageDialogDeleteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PackageStatusHelper.isLogisticsAd(packageInfoDTO)) {
                        PageTracker.ctrlClick("Page_CNHome", "login_addelete");
                        mPresenter.deleteAdPackage(packageInfoDTO);
                    } else if (PackageStatusHelper.isNewGiftAd(packageInfoDTO)) {
                        PageTracker.ctrlClick("Page_CNHome", "login_Unreceive_Newgift_close");
                        mPresenter.deleteAdPackage(packageInfoDTO);
                        if (mShuffleAdapter != null) {
                            mShuffleAdapter.removeData(10);
                        }
                    } else if (PackageStatusHelper.isGiftAd(packageInfoDTO)) {
                        if (packageInfoDTO instanceof AdPackageInfoDTO) {
                            if ("CREATE".equals(((AdPackageInfoDTO) packageInfoDTO).statusCode)) {
                                PageTracker.ctrlClick("Page_CNHome", "login_getdelete");
                            } else {
                                PageTracker.ctrlClick("Page_CNHome", "login_lovedelete");
                            }
                        }

                        mPresenter.deleteAdPackage(packageInfoDTO);
                    } else {
                        PageTracker.ctrlClick("login_delete");
                        mPresenter.deletePackage(packageInfoDTO.getPartnerCode(), packageInfoDTO.getMailNo(), packageInfoDTO.getOrderCode(), packageInfoDTO.packageId);
                    }
                    dismissOptionPackageDialog();
                }
            });

            optionPackageDialogTopTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packageInfoDTO != null && packageInfoDTO.isBeenToped) {
                        PageTracker.ctrlClick("login_zhidingcancel");
                        mPresenter.cancelTopPackage(packageInfoDTO.packageId);
                    } else {
                        PageTracker.ctrlClick("login_zhiding");
                        mPresenter.topPackage(packageInfoDTO.packageId);
                    }
                    mPresenter.loadMorePackages();
                    dismissOptionPackageDialog();
                }
            });
            optionPackageDialogRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissOptionPackageDialog();
                }
            });
            // 广告不展示点击置顶按钮
            UsrLogisticStatus logisticStatus = UsrLogisticStatus.get(packageInfoDTO.getLogisticsStatus());
            if (PackageStatusHelper.isAdPackage(packageInfoDTO) || UsrLogisticStatus.SIGN == logisticStatus) {
                optionPackageDialogTopTextView.setVisibility(View.GONE);
                optionPackageDialogDividerView.setVisibility(View.GONE);
            } else {
                optionPackageDialogTopTextView.setVisibility(View.VISIBLE);
                optionPackageDialogTopTextView.setText(packageInfoDTO.isBeenToped ? getString(R.string.homepackage_package_list_cancle_top_text) : getString(R.string.homepackage_package_list_top_text));
                PageTracker.commitDisplay(packageInfoDTO.isBeenToped ? "login_zhidingcanceldisplay" : "login_zhidingdisplay");
                optionPackageDialogDividerView.setVisibility(View.VISIBLE);
            }

            PageTracker.commitDisplay("login_deletedisplay");
            optionPackageDialog.show();
        }
    }

    /**
     * Checks isShowing, so callers may invoke this after the dialog has closed.
     */
    private void dismissOptionPackageDialog() {
        if (optionPackageDialog != null && optionPackageDialog.isShowing()) {
            optionPackageDialog.dismiss();
        }
    }

    @Override
    public void setListEnd(boolean isEnd) {

    }

    @Override
    public void dataIsNull() {
        if (mHomepagePackageListAdapter != null && mMergeAdapter != null) {
            mHomepagePackageListAdapter.setIsEmpty(true);
            mHomepagePackageListAdapter.setIsEnd(true);
            mMergeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isShowingData() {
        if (mHomepagePackageListAdapter != null && mHomepagePackageListAdapter.getDataCount() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void networkIsError() {
        if (mHomepagePackageListAdapter != null && mMergeAdapter != null) {
            mHomepagePackageListAdapter.setIsError(true);
            mHomepagePackageListAdapter.setIsEnd(true);
            mMergeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Popups are closed only when the host is HomepageActivity and its splash has already been
        // shown.
        if (getActivity() instanceof HomepageActivity && ((HomepageActivity) getActivity()).isSplashViewShowed) {
            if (null != mShorecutPopupWindow && mShorecutPopupWindow.isShowing()) {
                dismissShortCutPopUpWindow();
            }
            if (mHomepageTitleView != null) {
                mHomepageTitleView.dismissPopup();
            }
        }
    }

    private void dismissShortCutPopUpWindow() {
        if (null != mShorecutPopupWindow && mShorecutPopupWindow.isShowing()) {
            mShorecutPopupWindow.dismiss();
        }
    }

    /**
     * The popup is built once; tapping its text closes it. Showing it is posted so the title view
     * has been laid out and getWidth is not zero. The x offset is half the title width minus 70
     * dp, so a 1080 px bar at density 3 gives 540 - 210 = 330. The stored flag ensures the tip is
     * shown at most once.
     */
    private void showShortCutPopupWindow() {
        if (mShorecutPopupWindow == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.homepage_shortcut_popupwindow_layout, null);
            TextView shorcutTextView = (TextView) view.findViewById(R.id.shortcut_textview);
            shorcutTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShorecutPopupWindow.dismiss();
                }
            });
            mShorecutPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mShorecutPopupWindow.setOutsideTouchable(false);
            mShorecutPopupWindow.setFocusable(false);
        }
        mHomepageTitleView.post(new Runnable() {
            @Override
            public void run() {
                if (mHomepageTitleView == null || getActivity() == null
                        || getActivity().isFinishing()) {
                    return;
                }
                mShorecutPopupWindow.showAsDropDown(mHomepageTitleView, mHomepageTitleView
                        .getWidth() / 2 - DensityUtil.dip2px(getActivity(), 70), -DensityUtil.dip2px(getActivity(), 12));
                mSharedPreUtils.saveStorage("homepage_showed_shortcut_tips", true);
            }
        });
    }

    /**
     * Accepts 4 to 26 letters, digits or hyphens. A match is recorded as the last seen number so
     * the same clipboard text is not offered again, and it is shown in the title bar. The popup
     * tip appears only the first time.
     */
    private void showShortCutQueryTips(String mailNo) {
        String regex = "[A-Za-z0-9-]{4,26}";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(mailNo);
        boolean isMatch = matcher.matches();

        if (isMatch) {
            mSharedPreUtils.saveStorage("cached_pre_clipboard_mailno", mailNo);
            mHomepageTitleView.showClipboardMailNo(mailNo);
            if (!mSharedPreUtils.getBooleanStorage("homepage_showed_shortcut_tips", false)) {
                showShortCutPopupWindow();
            }
        }
    }

    @Override
    public void queryByClipBoradIfCan() {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() <= 0) {
            return;
        }
        CharSequence content = clipData.getItemAt(0).getText();
        if (content == null) {
            return;
        }
        String nu = content.toString();
        int nuLen = nu.length();
        if (nuLen < 6 || nuLen > 26) {
            return;
        }

        for (int i = 0; i < nuLen; i++) {
            if (!StringUtil.isLetterOrDigit(nu.charAt(i))) {
                return;
            }
        }

        String preQueryNu = mSharedPreUtils.getStringStorage("cached_pre_clipboard_mailno");
        if (!TextUtils.isEmpty(preQueryNu) && preQueryNu.equals(nu)) {
            return;
        }

        showShortCutQueryTips(nu);
    }

    @Override
    public void updatePackageEnterConfig(String imageUrl, final String url) {
        // An empty or null URL falls back to the built-in activity page.
        final String finalJumpUrl = TextUtils.isEmpty(url) ? "https://h5.example/activity/guess.html?__webview_options__=fullScreen%3DYES" : url;
        // With no image URL, the default icon is used right away. Otherwise the image loads
        // asynchronously; both the success and failure callbacks switch to the UI thread and check
        // the activity again before touching the adapter, and a failure also falls back to the
        // default icon.
        if (TextUtils.isEmpty(imageUrl)) {
            if (null != mHomepagePackageListAdapter) {
                mHomepagePackageListAdapter.setEnterIcon(getResources().getDrawable(R.drawable.package_list_activity_enter_icon));
                mHomepagePackageListAdapter.setEnterUrl(finalJumpUrl);
                mHomepagePackageListAdapter.notifyDataSetChanged();
            }
        } else {
            ImageLoaderManager.getInstance().loadImage(imageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null || getActivity().isFinishing())
                                    return;
                                if (null != mHomepagePackageListAdapter) {
                                    mHomepagePackageListAdapter.setEnterIcon(new BitmapDrawable(getResources(), bitmap));
                                    mHomepagePackageListAdapter.setEnterUrl(finalJumpUrl);
                                    mHomepagePackageListAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFailed(Throwable exception) {

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null || getActivity().isFinishing())
                                    return;
                                if (null != mHomepagePackageListAdapter) {
                                    mHomepagePackageListAdapter.setEnterIcon(getResources().getDrawable(R.drawable.package_list_activity_enter_icon));
                                    mHomepagePackageListAdapter.setEnterUrl(finalJumpUrl);
                                    mHomepagePackageListAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                }
            });
        }
    }

    @Override
    public void showUseProtocol(CNUserAgreementData useProtocalData) {
        if (useProtocalData != null) {
            if (null == userProtocolDialog) {
                userProtocolDialog = new OptionPackageDialog(getActivity(), R.style.dialog);
                View view = getActivity().getLayoutInflater().inflate(R.layout.homepage_package_user_protocol_dialog, null);
                protocolDialogTitleTextView = (TextView) view.findViewById(R.id.title_textview);
                protocolDialogContentTextView = (TextView) view.findViewById(R.id.content_textview);
                protocolDialogProtocolContainer = (LinearLayout) view.findViewById(R.id.protocol_container);
                protocolDialogDisagreeTextView = (TextView) view.findViewById(R.id.disagree_textview);
                protocolDialogAgreeTextView = (TextView) view.findViewById(R.id.agree_textview);
                userProtocolDialog.setContentView(view);
            }
            if (!userProtocolDialog.isShowing()) {
                protocolDialogTitleTextView.setText(useProtocalData.title);
                protocolDialogContentTextView.setText(useProtocalData.content);

                if (useProtocalData.serviceProtocols != null && useProtocalData.serviceProtocols.size() != 0) {
                    protocolDialogProtocolContainer.setVisibility(View.VISIBLE);

                    // Old links are cleared first, so reopening the dialog does not pile up
                    // duplicate lines.
                    protocolDialogProtocolContainer.removeAllViews();

                    for (final CNServiceProtocolModel a : useProtocalData.serviceProtocols) {
                        if (!TextUtils.isEmpty(a.linkUrl)) {
                            TextView textView = new TextView(getActivity());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            layoutParams.setMargins(0, DensityUtil.dip2px(getActivity(), 5),0,0);
                            textView.setLayoutParams(layoutParams);
                            SpannableString spannableString = new SpannableString(a.name);
                            // The span covers the whole protocol name, and LinkMovementMethod is
                            // set so that the span receives taps.
                            spannableString.setSpan(new ProtocolLinkSpan(getActivity(), a.name, R.color.black_text, true, new ProtocolLinkSpan.ClickListener() {
                                @Override
                                public void onClick() {
                                    if (!TextUtils.isEmpty(a.linkUrl)) {
                                        Router.from(getActivity()).toUri(a.linkUrl);
                                    }
                                }
                            }), 0, a.name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            textView.setText(spannableString);
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                            protocolDialogProtocolContainer.addView(textView);
                        }
                    }
                } else {
                    protocolDialogProtocolContainer.setVisibility(View.GONE);
                }


                protocolDialogDisagreeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RuntimeUtils.logout(getActivity());
                        userProtocolDialog.dismiss();
                    }
                });
                protocolDialogAgreeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.agreeUserAgreement();
                    }
                });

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
    public void setNewListEnd(boolean isEnd) {
        if (mPackageListAdapter != null) {
            mPackageListAdapter.setIsEnd(isEnd);
            mPackageListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean newDataIsNull() {
        if (mPackageListAdapter == null || mPackageListAdapter.getDataCount() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void swapNewData(List<PackageNativeDataItem> packageNativeDataItemList, boolean isCacheData) {
        try {
            if (packageNativeDataItemList == null || packageNativeDataItemList.size() == 0) {
                SharedPreUtils.getInstance().removeStorage("new_homepage_package_list_cached_data_");
            } else {
                SharedPreUtils.getInstance().saveStorage("new_homepage_package_list_cached_data_", JSON.toJSONString(packageNativeDataItemList));
            }
        } catch (Exception e) {
            SharedPreUtils.getInstance().removeStorage("new_homepage_package_list_cached_data_");
            ExceptionReporter.report(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", e);
        }

        if (null != mPackageListAdapter) {
            isHaveJsData = true;
            mPackageListAdapter.bindData(packageNativeDataItemList, isCacheData);
        }
    }

    @Override
    public void reInitNewPackageList() {
        Activity activity = AppActivityTracker.getInstance().getCurrentActivity();
        if (activity instanceof HomepageActivity) {
            SharedPreUtils.getInstance().removeStorage("new_homepage_package_list_cached_data_");
            mPackageListAdapter.reset(true);
            mMergeAdapter.removeAdapter(mPackageListAdapter);
            mMergeAdapter.notifyDataSetChanged();
            mPackageListAdapter = null;
            initNewPackageList();
        }
    }

    /**
     * 初始化新包裹列表View
     */
    public void initNewPackageList() {
        // Guarded by a null check, like the old list. The presenter is prepared before the adapter
        // is built, and the first page loads only when package data may be shown. Cached items are
        // bound right after the adapter joins the merge adapter, so the list is not blank while it
        // waits.
        if (null == mPackageListAdapter) {
            ExceptionReporter.report(getActivity(), "CN_JSCONTEXT_ERROR", new Exception("首页加载新版包裹列表"));
            mPresenter.prepareNewPackageList();
            mPackageListAdapter = new NewPackageListAdapter(getActivity(), new NewPackageListView() {
                @Override
                public void onLoadNewPage() {
                    if (getPackageListIgoreSession()) {
                        mPresenter.loadNewPackageList();
                    }
                }
            }, true);
            mPackageListAdapter.setPresenter(mPresenter);
            if (getPackageListIgoreSession()) {
                mPresenter.loadNewPackageList();
            }
            mMergeAdapter.addAdapter(mPackageListAdapter, 0);

            initDataWithCachedData();

            mPackageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Header and empty-view rows are not clickable. A tap on a real row before any
                    // JS data has been bound is reported, but it is still passed to the presenter
                    // as a view-button click.
                    int pos = (int) id;
                    if (pos >= 0) {
                        if (mPackageListAdapter.getItem(pos) instanceof PackageNativeDataItem) {
                            PackageNativeDataItem nativeItem = (PackageNativeDataItem) mPackageListAdapter.getItem(pos);
                            if (nativeItem != null) {
                                //如果当前条目不是头部类型，则支持点击
                                if (!PackageListType.HEADER_TYPE.getType().equals(nativeItem.type) && !PackageListType.EMPTY_VIEW_TYPE.getType().equals(nativeItem.type)) {
                                    if (!isHaveJsData) {
                                        ExceptionReporter.report(MilavanApplication.applicationContext,
                                                "CN_JSCONTEXT_ERROR", new Exception("没有渲染过js数据，但是用户点击了"));
                                    }
                                    mPresenter.packageButtonClick(nativeItem.packageMark, "view_button_click");
                                }
                            }
                        }
                    }
                }
            });

            mPackageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    int pos = (int) id;
                    if (pos >= 0) {
                        if (mPackageListAdapter.getItem(pos) instanceof PackageNativeDataItem) {
                            final PackageNativeDataItem nativeItem = (PackageNativeDataItem) mPackageListAdapter.getItem(pos);
                            if (nativeItem != null) {
                                //如果当前条目不是头部类型，则支持长按
                                if (!PackageListType.HEADER_TYPE.getType().equals(nativeItem.type) && !PackageListType.EMPTY_VIEW_TYPE.getType().equals(nativeItem.type)) {
                                    // The long-press actions come from the row's packageData JSON.
                                    // A row without actions opens no dialog, but the press is
                                    // still consumed.
                                    final NewPackageInfoDTO dto = com.alibaba.fastjson.JSONObject.parseObject(nativeItem.packageData, NewPackageInfoDTO.class);
                                    if (dto.itemLongClickButtonArray != null && dto.itemLongClickButtonArray.size() != 0) {
                                        if (optionPackageDialog == null) {
                                            optionPackageDialog = new OptionPackageDialog(getActivity(), R.style.dialog);
                                        }
                                        // The dialog content is replaced on every long press. A 1
                                        // px divider is placed before each action after the first,
                                        // and actions with empty text are skipped. Each button
                                        // sends its mark to the presenter and closes the dialog.
                                        View view1 = getActivity().getLayoutInflater().inflate(R.layout.new_package_list_long_click_dialog, null);
                                        LinearLayout actionListLayout = (LinearLayout) view1.findViewById(R.id.action_list_layout);
                                        actionListLayout.removeAllViews();
                                        for (int i = 0; i < dto.itemLongClickButtonArray.size(); i++) {
                                            final PackageListButtonItem buttonItem = dto.itemLongClickButtonArray.get(i);
                                            if (buttonItem != null) {
                                                if (i != 0) {
                                                    View v = new View(getActivity());
                                                    v.setBackgroundColor(getResources().getColor(R.color.divider4));
                                                    v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                                    actionListLayout.addView(v);
                                                }
                                                if (!TextUtils.isEmpty(buttonItem.buttonText)) {
                                                    TextView actionButton = new TextView(getActivity());
                                                    actionButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                    actionButton.setPadding(0, DensityUtil.dip2px(getActivity(), 15), 0, DensityUtil.dip2px(getActivity(), 15));
                                                    actionButton.setGravity(Gravity.CENTER);
                                                    actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.d2_text_size));
                                                    actionButton.setText(buttonItem.buttonText);
                                                    if (!TextUtils.isEmpty(buttonItem.buttonTextColor)) {
                                                        // Colours go through PackageTextStyler.formatColor
                                                        // before Color.parseColor, which throws on any
                                                        // string it cannot parse.
                                                        actionButton.setTextColor(Color.parseColor(PackageTextStyler.formatColor(buttonItem.buttonTextColor)));
                                                    }
                                                    if (!TextUtils.isEmpty(buttonItem.backgroundColor)) {
                                                        actionButton.setBackgroundColor(Color.parseColor(PackageTextStyler.formatColor(buttonItem.backgroundColor)));
                                                    }
                                                    actionButton.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            mPresenter.packageButtonClick(nativeItem.packageMark, buttonItem.buttonMark);
                                                            optionPackageDialog.dismiss();
                                                        }
                                                    });
                                                    actionListLayout.addView(actionButton);
                                                }
                                            }
                                        }

                                        optionPackageDialogRootView = view1.findViewById(R.id.root_view);
                                        optionPackageDialog.setContentView(view1);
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
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Shows the list cached by swapNewData straight away, bound with isCacheData set to false. A
     * non-empty cache also triggers a load when package data may be shown. A cache that fails to
     * parse is deleted and reported.
     */
    private void initDataWithCachedData() {
        String cachedData = SharedPreUtils.getInstance().getStringStorage
                ("new_homepage_package_list_cached_data_");
        if (!TextUtils.isEmpty(cachedData)) {
            try {
                List<PackageNativeDataItem> packageNativeDataItems = JSON
                        .parseArray(cachedData, PackageNativeDataItem.class);
                if (packageNativeDataItems != null && packageNativeDataItems.size() > 0) {
                    if (getPackageListIgoreSession()) {
                        mPresenter.loadNewPackageList();
                    }
                    mPackageListAdapter.bindData(packageNativeDataItems, false);
                }
            } catch (Exception e) {
                SharedPreUtils.getInstance().removeStorage("new_homepage_package_list_cached_data_");
                ExceptionReporter.report(MilavanApplication.applicationContext, "CN_JSCONTEXT_ERROR", e);
            }
        }
    }


    @Override
    public void swapNewPackageData(List<PackageInfoDTO> packageInfoDTOList) {
        if (packageInfoDTOList != null && packageInfoDTOList.size() > 0) {

            if (RuntimeUtils.isActivityInFront(getActivity(), HomepageActivity.class.getName()) &&
                    null != mHomepageTextSwitcherView && RuntimeUtils.isLogin()) {
                mHomepageTextSwitcherView.setPackageList(packageInfoDTOList);
            }
            if (PackageStatusHelper.getInstance().containsStatus(packageInfoDTOList, UsrLogisticStatus.SIGN,
                    false) && !NotificationUtil.getInstance().isNotificationEnabled(getActivity())) {
                NotificationGuideHelper.getInstance().showGuide(getActivity(), NotificationGuideSceneType.PACKAGE_LIST.getType());
            }

        }
    }

    @Override
    public boolean isShowNewPackageList() {
        return this.isShowNewPackageList;
    }


}
