/*
 * Home page fragment showing a header with banner, feature grid and title bar above a merged list
 * of package records and, for student users, nearby stations. HomepagePresenter runs the queries
 * and answers through the IHomepageView methods, which fill the adapters held in CNMergeAdapter.
 * The package adapter exists only while logged in, and the station adapter only for students. Both
 * are created lazily and removed on logout, so callbacks that touch them need them present. Login
 * changes, pull-to-refresh and onResume drive refreshes, and a location is fetched when no area
 * code or cached location is known.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.custom.view.HomeStartUpBannerDialog;
import com.milavan.wireless.custom.adapter.HomeNearbyStationListAdapter;
import com.milavan.wireless.homepage.view.widget.list.HomePageHeaderView;
import com.milavan.wireless.widget.adapter.CNMergeAdapter;
import com.milavan.wireless.homepage.HomepagePresenter;
import com.milavan.wireless.homepage.PackageAssistantAdapter;
import com.milavan.wireless.homepage.newfeatureview.HomePageNewFeatureLayout;
import com.milavan.wireless.mtop.business.datamodel.PackageAssistantEntity;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.response.data.MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData;
import com.milavan.wireless.mtop.business.response.data.PackageExtraInfoItem;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.model.orange.StartUpBannerItem;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IHomepageView;
import com.milavan.wireless.task.Coordinator;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.badge.BadgeKey;
import com.milavan.wireless.utils.badge.BadgeManager;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 全新的首页
 */
public class NewHomepageFragment extends BaseFragment implements IHomepageView {

    /**
     * Log tag, also used by NewHomepageFragment$23.
     */
    static final String TAG = NewHomepageFragment.class.getName();

    /**
     * Same URL as the fallback station profile in NewHomepageFragment$22.
     */
    private static final String PROFILE_URL = "http://h5.m.taobao.com/lnn/lnn-profile.html";

    private static final int ANIMATION_MOVE_Y = 45;

    /**
     * Set by NewHomepageFragment$$ViewBinder and nulled on unbind, which is why posted runnables
     * null-check it.
     */
    @Bind(R.id.store_house_ptr_frame)
    PtrBirdFrameLayout mPtrFrame;

    @Bind(R.id.package_assistant_lv)
    ListView mPackageAssistantLV;

    View indexTitleBar;

    /**
     * Floating copy of the title bar above the list; NewHomepageFragment$9 toggles it.
     */
    View indexTitleBarMock;

    View mHeaderView;

    /*头部布局*/
    private HomePageHeaderView mHomePageHeaderView;

    /**
     * The query box and the scan button each exist twice, once in the header that scrolls away and
     * once in the floating bar, and each copy gets its own listener.
     */
    View mHomeTitleQueryExpressLayout;
    View mHomeTitleQueryExpressLayoutMock;
    ImageView mHomeTitleScanBtn;
    ImageView mHomeTitleScanBtnMock;

    private ImageLoadBanner mHomepageBanner;
    //头部个人信息
    private LinearLayout loginEntryLayout;
    private TextView loginEntryBtn;

    HomePageNewFeatureLayout mNewFeatureLayout;

    private View mContentView;
    private ImageView mImportPackageRedpointImg;
    private ImageView mMessageRedpointImg;

    /**
     * Built on first use and reused by later calls.
     */
    CustomDialog mPackageAssistantHintDialog;

    /**
     * Holds the package adapter at index 0 and the station adapter after it; the list shows both
     * below the header.
     */
    private CNMergeAdapter mMergeAdapter;
    HomepagePresenter mPresenter = new HomepagePresenter();
    PackageAssistantAdapter mPackageAssistantAdapter;
    HomeNearbyStationListAdapter mNearbyStationListAdapter;
    private String mainFeatureViewGroupConfig;
    /*工具类对象集合*/

    SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    /**
     * Editor on the "stationdata" preferences, opened once in onCreate and used by
     * NewHomepageFragment$16$1 to save coordinates.
     */
    android.content.SharedPreferences.Editor editor;
    /**
     * Built on the first banner list that has an image, then reused.
     */
    HomeStartUpBannerDialog bannerDialog;
    /**
     * Created with the fragment; listeners and runnables post UI work here.
     */
    Handler mHander = new Handler();
    /**
     * Last parsed bang switch; it keeps its value when parsing fails.
     */
    boolean mBangSwitch = false;
    /**
     * The getScrollY value from the previous scroll callback.
     */
    int mOldY = 0;

    /**
     * Connects the presenter to this view and context before any view exists, so presenter calls
     * from onViewCreated onward can reach the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7906039");
        mPresenter.setView(this);
        mPresenter.setContext(activity);
        editor = getActivity().getSharedPreferences("stationdata",
                Context.MODE_APPEND).edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching. ButterKnife then fills mPtrFrame and mPackageAssistantLV,
        // which onViewCreated needs.
        mContentView = inflater.inflate(R.layout.new_home_page, container, false);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so no field outlives the layout.
        ButterKnife.unbind(this);
    }

    /**
     * Builds the header in code and adds it to the list before setAdapter, which older ListView
     * versions require, then wires the listeners. Order matters here: initPtrFrameView and
     * initBanner use mHomepageBanner, which is found in the header just above. When logged in, the
     * package adapter and, for students, the station adapter are created before refreshData resets
     * them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomePageHeaderView = new HomePageHeaderView(getActivity());
        loginEntryLayout = (LinearLayout) mHomePageHeaderView.findViewById(R.id.new_home_page_login_entry);
        loginEntryBtn = (TextView) mHomePageHeaderView.findViewById(R.id.login_to_view);
        mHomepageBanner = (ImageLoadBanner) mHomePageHeaderView.findViewById(R.id.homepage_banner);
        mNewFeatureLayout = (HomePageNewFeatureLayout) mHomePageHeaderView.findViewById(R.id.home_page_fragment_new_grid_feature_enter_layout);
        mPackageAssistantLV.addHeaderView(mHomePageHeaderView);
        mHomeTitleQueryExpressLayout = mHomePageHeaderView.findViewById(R.id.home_title_query_express_layout);
        mHomeTitleQueryExpressLayoutMock = view.findViewById(R.id.home_title_query_express_layout_mock);
        mHomeTitleScanBtn = (ImageView) mHomePageHeaderView.findViewById(R.id.home_title_scan_btn);
        mHomeTitleScanBtnMock = (ImageView) view.findViewById(R.id.home_title_scan_btn_mock);
        indexTitleBar = mHomePageHeaderView.findViewById(R.id.index_title_bar);
        indexTitleBarMock = view.findViewById(R.id.index_title_bar_mock);
        mBirdImg = (ImageView) mHomePageHeaderView.findViewById(R.id.bird_img);
        mImportPackageRedpointImg = (ImageView) mHomePageHeaderView.findViewById(R.id.importpackage_redpoint_img);

        // Starts empty; adapters are added when the login and student state allow.
        mMergeAdapter = new CNMergeAdapter() {};
        mPackageAssistantLV.setAdapter(mMergeAdapter);

        view.findViewById(R.id.import_package).setOnClickListener(new NewHomepageFragment$1(this));
        view.findViewById(R.id.importpackage_view).setOnClickListener(new NewHomepageFragment$2(this));

        mMessageRedpointImg = (ImageView) view.findViewById(R.id.message_redpoint_img);
        view.findViewById(R.id.msg_view).setOnClickListener(new NewHomepageFragment$3(this));

        initPtrFrameView();
        initEntryItems();
        // A single empty URL as placeholder. With only one image it does not set isHadShowBanner,
        // so the first server banner still replaces it.
        initBanner(new String[]{""}, new String[]{""}, false);
        initTitleBar();
        mHander.postDelayed(new NewHomepageFragment$4(this), 2000);
        needUnregisteOnPause = false;
        loginEntryBtn.setOnClickListener(new NewHomepageFragment$5(this));
        if (RuntimeUtils.isLogin()) {
            Log.d("homepage", "onResume refreshData");
            initPackageAssistant();
            if (mSharedPreUtils != null && mSharedPreUtils.isStudent()) {
                initNearbyStationListView();
            }
            loginEntryLayout.setVisibility(View.GONE);
            refreshData();
            mPresenter.checkIfSchoolUser();
        } else {
            loginEntryLayout.setVisibility(View.VISIBLE);
        }
        // The student dialog appears once: its shown flag is saved right after it is shown.
        if (mSharedPreUtils != null && mSharedPreUtils.isStudent() && !mSharedPreUtils.hasShowStudentDialog()) {
            showStudentDialog();
            mSharedPreUtils.showStudentDialogStatusChanged(true);
        }

        initStartUpBanner();
    }

    private void initStartUpBanner() {
        mPresenter.getStartUpBanner();
    }

    /**
     * hasImgUrl becomes false as soon as any item has a non-empty imageUrl, and only then is the
     * dialog built; an empty list builds nothing. Once built, the dialog is reused and shown again
     * whenever this runs while it is not showing.
     */
    @Override
    public void showStartUpBanner(final List<StartUpBannerItem> items) {

        //1.check default
        Boolean hasImgUrl = true;
        for (StartUpBannerItem item : items) {
            if (!TextUtils.isEmpty(item.imageUrl)) {
                hasImgUrl = false;
                break;
            }
        }

        if (!hasImgUrl && null == bannerDialog) {
            bannerDialog = new HomeStartUpBannerDialog(getActivity(), R.style.startup_banner_dialog, items);
            bannerDialog.addOnItemClickListener(new NewHomepageFragment$6(this, items));
        }
        if (bannerDialog != null && !bannerDialog.isShowing()) {
            bannerDialog.show();
        }
    }

    final boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("guoguo://"));
    }

    private void nav2PackageList() {
        Nav.from(getActivity()).toUri("http://milavan.com/package_list");
    }

    /**
     * Logged-out users get a login prompt, and NewHomepageFragment$7 repeats the logged-in branch
     * after success. Logged-in users go to the import page, and the import badge for their user id
     * is cleared.
     */
    final void nav2ImportPackage() {
        if (!RuntimeUtils.isLogin()) {
            LoginRegister.getInstance().addCallback(new NewHomepageFragment$7(this));

            RuntimeUtils.login();
        } else {
            Nav.from(getActivity()).toUri("guoguo://go/import_third_package");
            BadgeManager.getInstance().clearBadge(BadgeKey.getImportPackageEntryBadgeKey(RuntimeUtils.getInstance().getUserId()));
        }
    }

    /**
     * The touch listener passes every event through; the scroll listener drives the floating title
     * bar.
     */
    private void initTitleBar() {
        mPackageAssistantLV.setOnTouchListener(new NewHomepageFragment$8(this));

        mPackageAssistantLV.setOnScrollListener(new NewHomepageFragment$9(this));
    }

    ImageView  mBirdImg;

    // 列表滚动距离，首项滚出后额外计入列表高度
    public int getScrollY() {
        // Returns 0 when the list has no children. Example: first visible position 0 with top -30
        // gives 30. First visible position 2, top -10, row height 100 and list height 800 give 800
        // + 10 + 200 = 1010. The row height is that of the current first child.
        View c = mPackageAssistantLV.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = mPackageAssistantLV.getFirstVisiblePosition();
        int top = c.getTop();
        int headerOffset = 0;
        if(firstVisiblePosition >= 1){
            headerOffset = mPackageAssistantLV.getHeight();
        }
        return headerOffset - top + firstVisiblePosition * c.getHeight();
    }

    private void initPtrFrameView() {
        // A horizontal move disables the pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new NewHomepageFragment$10(this));
        mHomepageBanner.setRatio(0.0f);

    }

    /*初始化顶部滚动广告小图标*/
    private boolean isHadShowBanner = false;

    /**
     * A soft update is skipped once a banner with more than one image has been shown. Every other
     * call replaces the images, turns on auto-scroll and sets a new click listener over targets.
     * Example: a first call with three images sets the flag, so a later soft update is ignored,
     * while a call that is not soft still replaces the images.
     */
    @Override
    public void initBanner(String[] images, final String[] targets, boolean isSoftUpdate) {
        if (isSoftUpdate && isHadShowBanner) {

        } else {
            if (images != null && images.length > 1) {
                isHadShowBanner = true;
            }
            MilavanLog.d("show_banner", "banner view start show!");
            mHomepageBanner.setImageUrls(images, R.drawable.default_home_banner_icon);
            mHomepageBanner.setAutoScroll(true);
            mHomepageBanner.setOnPageClickListener(new NewHomepageFragment$11(this, targets));
        }
    }

    /*初始化扫一扫入口*/
    private void initEntryItems() {

        mHomeTitleScanBtn.setOnClickListener(new NewHomepageFragment$12(this));
        mHomeTitleScanBtnMock.setOnClickListener(new NewHomepageFragment$13(this));

        mHomeTitleQueryExpressLayout.setOnClickListener(new NewHomepageFragment$14(this));

        mHomeTitleQueryExpressLayoutMock.setOnClickListener(new NewHomepageFragment$15(this));

    }

    /*下拉刷新完成回调函数*/
    @Override
    public void onPullRefreshComplete() {
        // Also called by updateStations, so a station answer ends the pull animation too.
        mPtrFrame.refreshComplete();
    }

    /**
     * Each return to the page reads the Orange-backed settings, reposts the feature grid rebuild
     * and redraws the package list. A location request is posted 3000 ms later only when none is
     * cached or the cache check, given 1800000, reports a timeout.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 组装服务接入
        OrangeConfigInitDataUtils.getHomeVersionInOrange();
        OrangeConfigInitDataUtils.getSendBanner("");
        OrangeConfigInitDataUtils.getGoodsCategories("");
        OrangeConfigInitDataUtils.getRequestIntervalTime();

        //refresh view
        updateConfigLayoutView();

        if (mPackageAssistantAdapter != null) {
            mPackageAssistantAdapter.notifyDataSetChanged();
        }

        if (mSharedPreUtils.getCNLocation() == null || mSharedPreUtils.isCNLocationCacheTimeout(1800000)) {
            // Posts on a new Handler, not on mHander.
            new Handler().postDelayed(new NewHomepageFragment$16(this), 3000);
        }
    }

    /**
     * The no-argument form is a soft update, so it reloads the banner as well.
     */
    @Override
    public void refreshData() {
        refreshData(true);
    }

    @Override
    public void refreshPackageList() {
        // Unlike refreshData, this passes false to reset and leaves the banner and the stations
        // alone.
        if (mPackageAssistantAdapter != null) {
            mPackageAssistantAdapter.reset(false);
        }
    }

    /**
     * Matches each listed package with its extra info by uid and stores expectTimeDesc, using an
     * empty string when no entry matches. When the entry has a non-empty status, an alarm is
     * raised either way: a plain alarm when that status equals the package's logistics status, and
     * a detailed one when they differ. It reads mPackageAssistantAdapter without a check, so the
     * package adapter must exist.
     */
    @Override
    public void showPackageExtraInfo(List<PackageExtraInfoItem> data) {
        List<PackageInfoDTO> packageList = mPackageAssistantAdapter.getList();
        for (PackageInfoDTO packageInfoDTO : packageList) {
            Map<String, String> packgeExtraInfo = getPackageExtraInfo(packageInfoDTO, data);
            String expectTimeDesc = "";
            if (!(packgeExtraInfo == null || packgeExtraInfo.isEmpty())) {
                expectTimeDesc = packgeExtraInfo.get("expectTimeDesc");
                String status = packgeExtraInfo.get("status");
                if (!TextUtils.isEmpty(status)) {
                    if (status.equals(packageInfoDTO.getLogisticsStatus())) {
                        AppMonitor.Alarm.a("PackageList", "CDSSDataInvalid");
                    } else {
                        // The detail string is the user id followed directly by pid=uid, ls=list
                        // status and ss=extra status, with no separators.
                        StringBuffer sb = new StringBuffer(RuntimeUtils.getInstance().getUserId());
                        sb.append("pid=").append(packageInfoDTO.getUid());
                        sb.append("ls=").append(packageInfoDTO.getLogisticsStatus());
                        sb.append("ss=").append(status);
                        AppMonitor.Alarm.a("PackageList", "CDSSDataInvalid", "packageId", sb.toString());
                    }
                }
            }
            packageInfoDTO.setExpectTimeDesc(expectTimeDesc);
        }
        mPackageAssistantAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the map of the first item whose id equals the package uid. When either argument is
     * null or nothing matches, it returns an empty map.
     */
    private Map<String, String> getPackageExtraInfo(PackageInfoDTO packageInfoDTO, List<PackageExtraInfoItem> data) {
        if (packageInfoDTO == null || data == null) {
            return Collections.emptyMap();
        }
        for (PackageExtraInfoItem item : data) {
            long packageId = packageInfoDTO.getUid();
            if (packageId == item.getId()) {
                return item.getPackageExtraInfo();
            }
        }
        return Collections.emptyMap();
    }

    /**
     * Resets both adapters if they exist, and reloads the banner only on a soft update.
     * initLocation is true when an area code is stored. A location request starts when there is no
     * area code or the presenter has no cached location: a stored area code with a cached location
     * skips the request, and a stored area code without one still requests.
     */
    final void refreshData(boolean isSoftUpdate) {
        if (null != mPresenter) {
            if (isSoftUpdate)
                updateHomeBanner();

            if (null != mPackageAssistantAdapter) {
                mPackageAssistantAdapter.reset(true);
            }

            //先去旧站点信息
            if (null != mNearbyStationListAdapter) {
                mNearbyStationListAdapter.reset(true);
            }

            initLocation = TextUtils.isEmpty(mSharedPreUtils.getAreaCode()) ? false : true;
            if (!initLocation || !mPresenter.isCachedLocation()) {
                initLocation();
            }
        }
    }

    /**
     * Also set true by NewHomepageFragment$17$1 after a fix.
     */
    boolean initLocation = false;

    private void initLocation() {
        // NewHomepageFragment$17 ignores its params, so an empty array is passed.
        new NewHomepageFragment$17(this).execute(new String[0]);
    }

    /**
     * 用户登录后 轨迹中特征打点
     */
    final void traceLatLngForLogin(Location location) {
        // Any exception from the data provider is swallowed, so this step never breaks the
        // location callback.
        try {
            DataProviderFactory.getDataProvider().getLocation().latitude = location.getLatitude();
            DataProviderFactory.getDataProvider().getLocation().longitude = location.getLongitude();
        } catch (Exception ex) {
        }
    }

    private void updateConfigLayoutView() {
        // The real layout work is posted back to mHander by NewHomepageFragment$18.
        Coordinator.postTask(new NewHomepageFragment$18(this, "mainFeatureViewConfig"));
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /*更新首页Banner*/
    @Override
    public void updateHomeBanner() {
        // Passes the application context.
        mPresenter.getBanners(MilavanApplication.getInstance());
    }

    /*查询首页物流信息成功回调*/
    @Override
    public void onQueryHomePagePackageListSuccess(PackageAssistantEntity packageAssistantEntity) {
        // A non-empty result is bound and ends paging; a null or empty list sets the empty state
        // instead. Then the uids of packages that are neither signed nor station-signed are
        // collected, with duplicates dropped by the set, and sent for expected-time text. That
        // answer arrives in showPackageExtraInfo. Example: statuses SIGNED, STA_SIGN and one other
        // give one uid.
        showProgressMask(false);
        if ((packageAssistantEntity.packages != null) && (packageAssistantEntity.packages.size() > 0)) {
            mPackageAssistantAdapter.bindData(packageAssistantEntity.packages, false);
            mPackageAssistantAdapter.setIsEnd(true);
            /*处理完毕通知刷新*/
            mMergeAdapter.notifyDataSetChanged();
        } else {
            mPackageAssistantAdapter.setIsEmpty(true);
            mPackageAssistantAdapter.setIsEnd(true);
            /*处理完毕通知刷新*/
            mMergeAdapter.notifyDataSetChanged();
        }
        if (packageAssistantEntity.packages != null && (packageAssistantEntity.packages.size() > 0)) {
            Set<Long> set = new HashSet<>();
            for (PackageInfoDTO packageInfoDTO : packageAssistantEntity.packages) {
                UsrLogisticStatus usrLogisticStatus = UsrLogisticStatus.get(packageInfoDTO.getLogisticsStatus());
                if (UsrLogisticStatus.SIGNED != usrLogisticStatus && UsrLogisticStatus.STA_SIGN != usrLogisticStatus) {
                    set.add(packageInfoDTO.getUid());
                }
            }
            mPresenter.queryPackageExpendTimeDesc(set);
        }
    }

    /*查询首页物流列表失败回调*/
    @Override
    public void onQueryHomePagePackageListFail() {
        // Puts the package adapter into its error state and ends paging; the package adapter must
        // exist.
        mPackageAssistantAdapter.setIsError(true);
        mPackageAssistantAdapter.setIsEnd(true);
        /*处理完毕通知刷新*/
        mMergeAdapter.notifyDataSetChanged();
    }

    /**
     * refreshData runs first, before this method creates adapters on login, so only adapters
     * already present are reset. On logout both adapters are removed from the merge adapter and
     * nulled, so adapter callbacks need a new login first, and the login entry shows again.
     */
    @Override
    public void onLoginStatusChanged(boolean isLogin) {
        Log.i(TAG, "onLoginStatusChanged " + isLogin);

        refreshData();
        updateConfigLayoutView();
        if (isLogin) {
            mPresenter.checkIfSchoolUser();
            initPackageAssistant();
            if (mSharedPreUtils.isStudent()) {
                initNearbyStationListView();
            }
            loginEntryLayout.setVisibility(View.GONE);
        } else {
            updateConfigLayoutView();
            if (null != mPackageAssistantAdapter) {
                mMergeAdapter.removeAdapter(mPackageAssistantAdapter);
                mPackageAssistantAdapter = null;
            }

            if (null != mNearbyStationListAdapter) {
                mMergeAdapter.removeAdapter(mNearbyStationListAdapter);
                mNearbyStationListAdapter = null;
            }
            loginEntryLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void changeMsgBoxRedDotStatus(boolean hasNewStuff) {
        // The null check covers calls made before onViewCreated has found the dot.
        if (mMessageRedpointImg != null) {
            if (hasNewStuff) {
                mMessageRedpointImg.setVisibility(View.VISIBLE);
            } else {
                mMessageRedpointImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void changeImportPackageRedDotStatus(boolean shouldShow) {
        if (mImportPackageRedpointImg != null) {
            if (shouldShow) {
                mImportPackageRedpointImg.setVisibility(View.VISIBLE);
            } else {
                mImportPackageRedpointImg.setVisibility(View.GONE);
            }
        }
    }

    /*************************************************
     * 物流助手相关开始
     **************************************************/

    //物流助手列表初始化
    private void initPackageAssistant() {
        // Does nothing while mPackageAssistantAdapter exists. Otherwise it inflates and measures
        // the assistant header layout to attach listeners to its hint and map icons. It then adds
        // the adapter at index 0, ahead of any station adapter, and sets the list's click and
        // long-click listeners.
        if (null == mPackageAssistantAdapter) {
            mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.package_assistant_header_item, null);
            mHeaderView.measure(0, 0);

            ImageView packageAssistantHint = (ImageView) mHeaderView.findViewById(R.id.package_assistant_hint);
            ImageView packageAssistantMap = (ImageView) mHeaderView.findViewById(R.id.package_assistant_map);

            packageAssistantHint.setOnClickListener(new NewHomepageFragment$19(this));
            packageAssistantMap.setOnClickListener(new NewHomepageFragment$20(this));
            mPackageAssistantAdapter = new PackageAssistantAdapter(getActivity(), new NewHomepageFragment$21(this));
            mMergeAdapter.addAdapter(mPackageAssistantAdapter, 0);
            mPackageAssistantLV.setOnItemClickListener(new NewHomepageFragment$22(this));

            mPackageAssistantLV.setOnItemLongClickListener(new NewHomepageFragment$23(this));
        }
    }

    /*****************************************************
     * 物流助手相关结束
     * ***************************************************/

    final void showPackageAssistantHintDialog() {
        // Builds the dialog once and shows the same instance afterwards.
        if (null == mPackageAssistantHintDialog) {
            View mContent = getActivity().getLayoutInflater().inflate(R.layout.home_package_assistant_hint_dialog, null);
            Button mPositiveBtn = (Button) mContent.findViewById(R.id.positive_btn);

            mPackageAssistantHintDialog = new CustomDialog.Builder(getActivity())
                    .setContentView(mContent)
                    .setNoPadding(true)
                    .setNoTitlebar(true)
                    .create();

            mPositiveBtn.setOnClickListener(new NewHomepageFragment$24(this));
        }
        mPackageAssistantHintDialog.show();
    }

    /**
     * 长按删除
     */
    final void showDeletePackageDialog(final PackageInfoDTO t) {
        // A new dialog is built on each call. Its buttons get listeners holding that dialog and
        // package t, so each confirmation deletes the package the dialog was opened for.
        View mContent = getActivity().getLayoutInflater().inflate(R.layout.common_delete_dialog_layout, null);
        Button mPositiveBtn = (Button) mContent.findViewById(R.id.positive_btn);
        Button mNegativeBtn = (Button) mContent.findViewById(R.id.negative_btn);

        final CustomDialog mDeletePackageDialog = new CustomDialog.Builder(getActivity()).setContentView(mContent).setNoPadding(true).setNoTitlebar(true).create();
        mPositiveBtn.setOnClickListener(new NewHomepageFragment$25(this, t, mDeletePackageDialog));
        mNegativeBtn.setOnClickListener(new NewHomepageFragment$26(this, mDeletePackageDialog));

        mDeletePackageDialog.show();
    }

    /**
     * 长按选项（bang / 删除）
     */
    final void showOptionDialog(final PackageInfoDTO t) {

        // The array order fixes the indexes NewHomepageFragment$27 switches on: 0 is bang and 1 is
        // delete.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(new String[]{"bang", "删除"}, new NewHomepageFragment$27(this, t));
        builder.show();
    }


    /* 查询运营配置中的限时至信息流icon
     * */
    @Override
    public void showActiveIcon(MtopNbmarketcenterMarketDiscoveryIconServiceQueryActiveIconResponseData data) {

    }

    /**
     * Non-students lose the station adapter; students get one if it is missing. Both paths repost
     * the feature grid rebuild, which adds or removes the station features by the same student
     * flag.
     */
    @Override
    public void refreshStationInfo() {
        //如果没绑定， 则移除最附近站点item
        if (!mSharedPreUtils.isStudent()) {
            if (null != mNearbyStationListAdapter) {
                mMergeAdapter.removeAdapter(mNearbyStationListAdapter);
                mNearbyStationListAdapter = null;
            }
            // 刷新首页布局信息，是否要显示学生气泡等信息
            updateConfigLayoutView();
        } else {
            initNearbyStationListView();
            updateConfigLayoutView();
        }
    }

    /**
     * Sets both dots from the new-message flag and from the import badge for the current user id;
     * it runs after each grid rebuild.
     */
    public void updateRedPoints() {
        if (MessageBoxRedDotUtil.newMessage()) {
            changeMsgBoxRedDotStatus(true);
        } else {
            changeMsgBoxRedDotStatus(false);
        }

        if (BadgeManager.getInstance().isShowBadge(BadgeKey.getImportPackageEntryBadgeKey(RuntimeUtils.getInstance().getUserId())))
            changeImportPackageRedDotStatus(true);
        else
            changeImportPackageRedDotStatus(false);
    }
    /*******************************************
     *
     * 附近网点信息显示
     ******************************************/

    private boolean isOpenNearByStationFeature() {
        // Always true, so initNearbyStationListView depends only on whether the adapter exists.
        return true;
    }

    private void initNearbyStationListView() {
        // Appends the station adapter after all present adapters, so it sits below the package
        // list.
        if (null == mNearbyStationListAdapter && isOpenNearByStationFeature()) {
            mNearbyStationListAdapter = new HomeNearbyStationListAdapter(getActivity(), new NewHomepageFragment$28(this), null);
            mMergeAdapter.addAdapter(mNearbyStationListAdapter, mMergeAdapter.getAdapterCount());
        }
    }

    /**
     * Ends any pull refresh first, then binds a non-empty list or sets the empty state. It needs
     * mNearbyStationListAdapter, which exists only for students.
     */
    @Override
    public void updateStations(List<StationStationDTO> stationStationDTOList) {
        onPullRefreshComplete();
        if ((stationStationDTOList != null) && (stationStationDTOList.size() > 0)) {
            mNearbyStationListAdapter.setIsEnd(true);
            mNearbyStationListAdapter.bindData(stationStationDTOList, false);
            /*处理完毕通知刷新*/
            mMergeAdapter.notifyDataSetChanged();
        } else {
            mNearbyStationListAdapter.setIsEmpty(true);
            mNearbyStationListAdapter.setIsEnd(true);
            /*处理完毕通知刷新*/
            mMergeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void updateStationsFailed() {
        // The error case of updateStations; the station adapter must exist here too.
        mNearbyStationListAdapter.setIsError(true);
        mNearbyStationListAdapter.setIsEnd(true);
        /*处理完毕通知刷新*/
        mMergeAdapter.notifyDataSetChanged();
    }

    /*******************************************
     * 学生站点寄件和寄存点信息显示
     ******************************************/

    CustomDialog mStudentDialog;

    /**
     * Built once, with the guide text SharedPreUtils holds at that moment; later calls show the
     * same dialog without refreshing that text.
     */
    private void showStudentDialog() {
        if (null == mStudentDialog) {
            View mContent = getActivity().getLayoutInflater().inflate(R.layout.home_student_dialog, null);
            TextView mDialogText = (TextView) mContent.findViewById(R.id.dialog_text);
            mDialogText.setText(mSharedPreUtils.getStudentGuideInfo());
            Button mPositiveBtn = (Button) mContent.findViewById(R.id.positive_btn);

            mStudentDialog = new CustomDialog.Builder(getActivity())
                    .setContentView(mContent)
                    .setNoPadding(true)
                    .setNoTitlebar(true)
                    .create();

            mPositiveBtn.setOnClickListener(new NewHomepageFragment$29(this));
        }
        mStudentDialog.show();
    }

}
