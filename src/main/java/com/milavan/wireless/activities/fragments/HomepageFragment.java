/*
 * Builds the home screen: a pull-down list whose header holds a banner, a search bar and three
 * parcel counters, plus entry shortcuts in the page body. onViewCreated wires the views, shows a
 * placeholder banner and asks the banner service for real ones. The results come back later
 * through the onEvent handlers, which redraw the banner or the counters. The needRefresh flag ties
 * account, data-change and refresh-request events to onResume, which queries the parcel counts
 * only when the flag is set and a user is logged in. A pull-down refresh reloads the banners, the
 * counts and the unread-message dot, and retries the device location if no fix exists yet.
 */
package com.milavan.wireless.activities.fragments;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.init.Stage;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;
import com.milavan.wireless.uikit.view.TListView;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.navigation.Nav;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

import unnamed.AlipayInfoApi;
import unnamed.AnimationUtil;
import unnamed.AppVersionUtils;
import unnamed.BannerLoadedEvent;
import unnamed.BannerPageClickListener;
import unnamed.BannerService;
import unnamed.AccountChangedEvent;
import unnamed.ExceptionEntryClickListener;
import unnamed.ExpressDataChangedEvent;
import unnamed.LocateTask;
import unnamed.LoginManager;
import unnamed.MailNoInputClickListener;
import unnamed.NearbyStationApi;
import unnamed.NearbyStationClickListener;
import unnamed.OtherEntryClickListener;
import unnamed.PayServiceClickListener;
import unnamed.PullToRefreshHelper;
import unnamed.RefreshRequestEvent;
import unnamed.ScanButtonClickListener;
import unnamed.SelfPickBagsClickListener;
import com.milavan.wireless.utils.SharedPreUtils;
import unnamed.StatisticsUtil;
import unnamed.TimeExpressCountEvent;
import unnamed.TimeExpressResetEvent;
import unnamed.TimeExpressServiceApi;
import unnamed.TimeExpressUpdateEvent;
import unnamed.TodayEntryClickListener;
import unnamed.UnreadMessageEvent;

/**
 * Registers itself as the listener of its own pull-to-refresh helper, so onPullDownToRefresh runs
 * when the user drags the list down.
 */
public class HomepageFragment extends BaseRoboFragment implements PullToRefreshHelper.PullToRefreshListener {
    /**
     * Passed twice to AnimationUtil.translate when the search bar is moved back in
     * onEvent(QueryDialogFragment).
     */
    private static int ANIMATION_DURATION = 200;
    @InjectView(R.id.homepage_titleBarView)
    private TitleBarView mTitleBarView;
    @InjectView(R.id.homepage_tlist)
    private TListView tListView;
    private PullToRefreshHelper mPullToRefreshFeature;

    //banner
    private ImageLoadBanner homepageBanner;

    private View homepageSearchBar;
    private View etMailNoInput;
    private QueryDialogFragment mQueryDialogFragment;
    /**
     * Starts true so that the first onResume of a logged-in user loads the parcel counts; a count
     * query clears it, and account, express-data and refresh-request events set it again.
     */
    private boolean needRefresh = true;
    @InjectView(R.id.homepage_top)
    private View rootTop;

    /**
     * top bar抬起得距离
     */
    private int searchBarAnimateDistance = 0;

    /**
     * refreshData starts a new LocateTask while this is false or while the nearby station API
     * reports no location.
     */
    public boolean initLocation = false;

    @Inject
    public NearbyStationApi nearbyStationAPI;
    @Inject
    private SharedPreUtils mSharedPreUtils;
    @Inject
    private BannerService mBannerService;
    @Inject
    private AlipayInfoApi alipayInfoAPI;
    /**
     * Holds the inflated page layout, because initEntryItems looks up the entry shortcuts in it
     * rather than in the list header.
     */
    private View mContentView;
    private View entryPayService;
    private View entryNearbyStations;
    private View entrySelfPickBags;
    private View mHintNewSelfPickV;
    private View headerView;
    @Inject
    private TimeExpressServiceApi timeExpressServiceAPI;
    /**
     * Counter views found in the list header by initEntryItems and filled only by
     * bindTimeExpressData.
     */
    private TextView todayCountTxtV;
    private TextView tommorrowCountTxtV;
    private TextView exceptionCountTxtV;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment framework adds the
        // returned view itself.
        mContentView = inflater.inflate(R.layout.home_page, container, false);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
        // initTListView must run before initEntryItems, which reads headerView and the search bar
        // views that it creates.
        initTListView();
        initEntryItems();
        // Each placeholder array holds one entry, so the banner shows a single page until a
        // BannerLoadedEvent supplies the server lists.
        String[] defaultBannerImgList = new String[]{""};
        String[] defaultBannerUrlList = new String[]{""};
        initBanner(defaultBannerImgList, defaultBannerUrlList); //先加载默认本地banner，再根据服务端下发的去刷新
        getBanners();
        // The account info query runs only for a logged-in user; logged-out users skip it
        // entirely.
        if(LoginManager.isLogin()) {
            alipayInfoAPI.queryAlipayInfo("SENDER");
        }
    }

    private void initTitleBar() {
        mTitleBarView.enableCustomTitle(true);
        // The title bar shows an image built in code instead of a text title.
        ImageView image = new ImageView(getActivity());
        image.setImageResource(R.drawable.home_icon_guoguo);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleBarView.setCustomTitleView(image, params);
    }

    private void initTListView() {
        // The guard keeps the helper from being created and added to the list a second time if
        // onViewCreated runs again on the same fragment; pull-up is turned off, which is why
        // onPullUpToRefresh is empty.
        if(mPullToRefreshFeature == null) {
            mPullToRefreshFeature = new PullToRefreshHelper(getActivity());
            mPullToRefreshFeature.enablePullDownToRefresh(true);
            mPullToRefreshFeature.enablePullUpToRefresh(false);
            tListView.addFeature(mPullToRefreshFeature);
            mPullToRefreshFeature.setRefreshListener(this);
        }
        // 添加TListView header
        headerView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_page_header, null, false);

        //banner
        homepageBanner = (ImageLoadBanner)headerView.findViewById(R.id.homepage_banner);

        homepageBanner.setRatio(0);

        //search bar
        homepageSearchBar = headerView.findViewById(R.id.homepage_search_bar);
        etMailNoInput = headerView.findViewById(R.id.homepage_search_bar);

        tListView.addHeaderView(headerView); // 注意，这个必须在setAdapter之前
        // The list gets no rows of its own, so the header built above is its whole content.
        tListView.setAdapter(null);
        tListView.setDividerHeight(0);
    }

    /**
     * Each call replaces both the image list and the click listener, so the link array passed here
     * is the one that later banner clicks use.
     */
    private void initBanner(String[] bannerImgList, String[] bannnerUrlList) {
        homepageBanner.setImageUrls(bannerImgList);
        homepageBanner.setAutoScroll(true);

        homepageBanner.setOnPageClickListener(new BannerPageClickListener(this, bannnerUrlList));
    }

    /**
     * Logs a search click and then opens the package query page through Nav; openQueryDialog and
     * showFireAnimation both end up here.
     */
    private void showQueryDialogFragment(boolean autoOpenScan) {
        StatisticsUtil.clickEvent("search");
        Nav.from(this.getActivity()).toUrl("http://logistics.example/query_package");
    }

    /**
     * Moves the search bar by the stored distance and then resets that distance to 0 after use.
     */
    public void onEvent(QueryDialogFragment fragment) {
        AnimationUtil.translate(homepageSearchBar,
                searchBarAnimateDistance, ANIMATION_DURATION,
                ANIMATION_DURATION, false);
        searchBarAnimateDistance = 0;
    }

    /**
     * Forwards a scanned number only while a query dialog is held; otherwise the result is
     * dropped.
     */
    public void setScanResult(String result) {
        if(mQueryDialogFragment != null) {
            mQueryDialogFragment.setMailNo(result);
        }
    }

    /**
     * Needs both mContentView and headerView already set: the shortcuts come from the page layout,
     * while the search bar, the three entry buttons and the counters come from the list header.
     */
    private void initEntryItems() {
        entryPayService = mContentView.findViewById(R.id.homepage_entry_pay_service);
        entryPayService.setOnClickListener(new PayServiceClickListener(this));
        entryNearbyStations = mContentView.findViewById(R.id.homepage_entry_near_by_station);
        entryNearbyStations.setOnClickListener(new NearbyStationClickListener(this));
        mHintNewSelfPickV = mContentView.findViewById(R.id.icon_hint_new_selfpick);
        entrySelfPickBags = mContentView.findViewById(R.id.homepage_entry_self_pick_bags);
        entrySelfPickBags.setOnClickListener(new SelfPickBagsClickListener(this));

        etMailNoInput.setOnClickListener(new MailNoInputClickListener(this));
        homepageSearchBar.findViewById(R.id.home_scan_btn).setOnClickListener(new ScanButtonClickListener(this));

        //今日到达等
        headerView.findViewById(R.id.btn_entry_today).setOnClickListener(new TodayEntryClickListener(this));
        headerView.findViewById(R.id.btn_entry_other).setOnClickListener(new OtherEntryClickListener(this));
        headerView.findViewById(R.id.btn_entry_exception).setOnClickListener(new ExceptionEntryClickListener(this));
        todayCountTxtV = (TextView)headerView.findViewById(R.id.entry_today_num);
        tommorrowCountTxtV = (TextView)headerView.findViewById(R.id.entry_onroading_num);
        exceptionCountTxtV = (TextView)headerView.findViewById(R.id.entry_exception_num);
    }

    public final void openQueryDialog() {
        showQueryDialogFragment(false);
    }

    public void showFireAnimation() {
        showQueryDialogFragment(true);
    }

    /**
     * Returns the vertical gap in window pixels between the top of the search bar and the top
     * container; for example, a bar at y=480 under a container at y=80 gives 400.
     */
    protected int calculateSearchBarTranDistance() {
        int[] location = new int[2];
        homepageSearchBar.getLocationInWindow(location);
        int[] rootLocation = new int[2];
        rootTop.getLocationInWindow(rootLocation);
        return location[1] - rootLocation[1];
    }

    private void getBanners() {
        // The stage value comes from a string resource and the version from the application
        // context; the reply arrives later as a BannerLoadedEvent.
        String stageStr = getString(R.string.stage);
        mBannerService.requestBanners(
                AppVersionUtils.getStageValue(Stage.parse(stageStr)),
                AppVersionUtils.getVersion(getActivity().getApplicationContext()));
    }

    public void onEvent(BannerLoadedEvent event) {
        // The banner reply also ends the pull-down spinner, because every pull-down refresh
        // requests banners; a failed load keeps whatever banner is already shown.
        mPullToRefreshFeature.onRefreshComplete();
        if(event.isSuccess()) {
            initBanner(event.getImageUrls(), event.getLinkUrls()); //刷新banner
        }
    }

    /**
     * The initial count reply and later update events share bindTimeExpressData; failed replies
     * leave the counters unchanged.
     */
    public void onEvent(TimeExpressCountEvent event) {
        if(event.isSuccess()) {
            bindTimeExpressData(((TimeExpressCountEvent) event).data);
        }
    }

    /**
     * 更新时效快递数据
     * @param event
     */
    public void onEvent(TimeExpressUpdateEvent event) {
        if(event.isSuccess()) {
            bindTimeExpressData(((TimeExpressUpdateEvent) event).data);
        }
    }

    /**
     * Logged in with data: each count is highlighted when above 0, and a null otherPackageNum shows
     * as "0". Logged out or without data: all three show "0" and data is not read.
     */
    private void bindTimeExpressData(MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data) {
        if(LoginManager.isLogin() && data != null) {
            todayCountTxtV.setText(data.getTodayTommorrow() + "");
            if(data.getTodayTommorrow() > 0) {
                todayCountTxtV.setTextColor(getResources().getColor(R.color.home_entry_numbig_color));
            } else {
                todayCountTxtV.setTextColor(getResources().getColor(R.color.entry_num_color));
            }
            tommorrowCountTxtV.setText(data.otherPackageNum != null ? data.otherPackageNum.toString() : "0");
            if(data.otherPackageNum != null && data.otherPackageNum.intValue() > 0) {
                tommorrowCountTxtV.setTextColor(getResources().getColor(R.color.home_entry_numbig_color));
            } else {
                tommorrowCountTxtV.setTextColor(getResources().getColor(R.color.entry_num_color));
            }
            exceptionCountTxtV.setText(data.abnormalPackageNum.toString());
            // Exception counts are highlighted with their own colour, not the highlight colour
            // used by the other two counters.
            if(data.exceptionPackageNumBigthanZero()) {
                exceptionCountTxtV.setTextColor(getResources().getColor(R.color.home_entry_exception_color));
            } else {
                exceptionCountTxtV.setTextColor(getResources().getColor(R.color.entry_num_color));
            }
        } else {
            // Reached after logout or a reset event as well, so stale counts from a previous
            // account are cleared.
            todayCountTxtV.setText("0");
            todayCountTxtV.setTextColor(getResources().getColor(R.color.entry_num_color));
            tommorrowCountTxtV.setText("0");
            tommorrowCountTxtV.setTextColor(getResources().getColor(R.color.entry_num_color));
            exceptionCountTxtV.setText("0");
            exceptionCountTxtV.setTextColor(getResources().getColor(R.color.entry_num_color));
        }
    }

    public void onEvent(UnreadMessageEvent event) {
        updateUnreadMessage();
    }

    private void updateUnreadMessage() {
        // The dot is shown while the stored unread count is positive; INVISIBLE keeps its layout
        // space so the neighbouring views do not shift.
        mHintNewSelfPickV.setVisibility(mSharedPreUtils.getUnreadMessageCount() > 0 ? View.VISIBLE : View.INVISIBLE);

    } //end method

    @Override
    public void onResume() {
        // Set before super.onResume so the base class already sees the new value during its
        // resume.
        needUnregisteOnPause = false;
        super.onResume();
        // A logged-out user keeps needRefresh set, so the counts load on the first resume after
        // logging in.
        if(needRefresh && LoginManager.isLogin()) {
            timeExpressServiceAPI.queryTimeExpressCount(); //加载时效快递数据
            needRefresh = false;
        }
        // Runs on every resume, whether or not the counts were reloaded.
        refreshData();
    }

    @Override
    public void onPullDownToRefresh() {
        getBanners();
        // Unlike onResume, a pull-down ignores needRefresh and always queries the counts for a
        // logged-in user.
        if(LoginManager.isLogin()) {
            timeExpressServiceAPI.queryTimeExpressCount();
            needRefresh = false;
        }
        refreshData(); //加载未读消息&地图等数据
    }

    @Override
    public void onPullUpToRefresh() {

    }

    /**
     * The unread dot is refreshed on every call, while the location is requested only until a fix
     * exists.
     */
    protected void refreshData() {
        updateUnreadMessage();
        if (!initLocation || !nearbyStationAPI.isLocated()) {
            initLocation();
        }
    }

    public void onEvent(AccountChangedEvent accountChangedEvent) {
        // Null events are ignored, and only successful changes mark the counts for reload on the
        // next resume.
        if(accountChangedEvent == null) return;
        if(accountChangedEvent.isSuccess()) {
            needRefresh = true;
        }
    }

    public void onEvent(ExpressDataChangedEvent event) {
        if(event == null) return;
        if(event.isSuccess()) {
            needRefresh = true; //强制更新数据
        }
    }

    /**
     * Sets the flag unconditionally, unlike the account and express-data handlers, which check for
     * success first.
     */
    public void onEvent(RefreshRequestEvent event) {
        needRefresh = true; //强制更新数据
    }

    /**
     * 时效快递数据已清空
     */
    public void onEvent(TimeExpressResetEvent event) {
        // Passes no data, so bindTimeExpressData shows 0 in every counter.
        bindTimeExpressData(null);
    }

    private void initLocation() {
        new LocateTask(this).execute();
    }

    /**
     * Passes the location on to the login data provider.
     *
     * @param loc
     */
    public final void traceLatLngForLogin(Location loc) {
        // Any exception is swallowed so that failures never reach the caller; the latitude may
        // already have been written if the longitude write fails.
        try {
            DataProviderFactory.getDataProvider().getLocation().latitude = loc.getLatitude();
            DataProviderFactory.getDataProvider().getLocation().longitude = loc.getLongitude();
        } catch (Exception ignore) {
        }
    }

}
