/*
 * Drives the home screen by turning bus events into calls on the HomeView, writes to
 * SharedPreUtils storage, or follow-up queries; the events cover city lookups, login changes,
 * banners, sign-in statistics, pickup counts, agreement versions and reload requests. Package-list
 * and task data go through a PackageListJsManager that initPackageListJsManager builds from the
 * current list and task views. The view setters must therefore run before it, and it must run
 * before any load, refresh or button call. Pickup counts and unsigned packages are computed in
 * TaskExecutor background tasks and applied in onPostExecute. Version markers for the pickup red
 * dot and the user agreement live in shared storage and are compared with each incoming value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.navigation.NavigationBarView;
import com.milavan.commonlibrary.navigation.entity.NavigationBarRedDotChangeEvent;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.dao.DataTranslator;
import com.milavan.wireless.components.dao.db.GuoguoIconService;
import com.milavan.wireless.components.dao.db.PickupPacknum;
import com.milavan.wireless.crawler.manager.CrawlerJsManager;
import com.milavan.wireless.homepage.data.orange.HomeFloatingData;
import com.milavan.wireless.homepage.view.widget.newfeatureview.NewFeatureLayout;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;
import com.milavan.wireless.newpackagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomePresenter extends BasePresenter
        implements PackageButtonClickHandler {

    private static final String TAG = HomePresenter.class.getSimpleName();

    private HomeView view;
    private HomeTaskView mHomeTaskView;
    /**
     * Page length for the unsigned-package query; queryUnsignedPackages uses it to compute the
     * start offset, so page 1 starts at 0 and page 2 would start at 20.
     */
    private final int pageSize = 20;
    private ItemSlideCallback mPackageListView;

    private PackageListJsManager packageListJsManager;
    private Context mContext;

    private LocationView locationService;

    private RefreshListener3 pickupService;

    private SharedPreUtils mSharedPreUtils;

    /**
     * Only the context is supplied by the caller; the location, red-dot and storage collaborators
     * are taken from their singletons here.
     */
    public HomePresenter(Context context) {
        locationService = LocationApi.getInstance();
        pickupService = RedDotVersionApi.getInstance();
        mSharedPreUtils = SharedPreUtils.getInstance();
        this.mContext = context;
    }

    public void setPackageListView(ItemSlideCallback view) {
        this.mPackageListView = view;
    }

    public void setView(HomeView view) {
        this.view = view;
    }


    public void setHomeTaskView(HomeTaskView view) {
        this.mHomeTaskView = view;
    }

    /**
     * Reads the cached banner list, picks the first banner whose date window contains now, and if
     * its frequency has elapsed records the current time as the last show time that
     * isFrequencyElapsed reads next time.
     */
    private void showStartUpBanner() {
        String cachedHomeStartUpBannerConfig = mSharedPreUtils.getCachedHomeStartUpBannerConfig();
        if (!TextUtils.isEmpty(cachedHomeStartUpBannerConfig)) {
            List<StartUpBanner> list = null;
            try {
                // A malformed cached string is logged and leaves list null, so the method then
                // does nothing.
                list = JSONObject.parseArray(cachedHomeStartUpBannerConfig, StartUpBanner.class);
            } catch (JSONException e) {
                AppLogger.w(TAG, "receive a exception banner json");
            }
            if (list != null && list.size() > 0) {
                StartUpBanner neededShowBannerItem = getNeededShowBannerItem(list);
                if (neededShowBannerItem != null && isFrequencyElapsed(neededShowBannerItem.frequency)) {

                    // The stored time is what isFrequencyElapsed parses; writing it only here
                    // means the frequency window restarts only when a banner qualifies.
                    SimpleDateFormat startUpBannerDateFmt = new SimpleDateFormat("yyyy-M-d HH:mm:ss",
                            Locale.getDefault());
                    mSharedPreUtils.saveStorage("start_up_banner_show_time",
                            startUpBannerDateFmt.format(new Date()));

                }
            }
        }
    }

    /**
     * Returns the first banner, in list order, whose start is strictly before now and whose end is
     * strictly after now; banners starting or ending exactly now are skipped.
     */
    private StartUpBanner getNeededShowBannerItem(List<StartUpBanner> list) {
        StartUpBanner neededShowBannerItem = null;
        Iterator<StartUpBanner> iterator = list.iterator();
        SimpleDateFormat localSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date currentDate = new Date();
        Date startTime, endTime;
        try {
            while (iterator.hasNext()) {
                StartUpBanner tempBanner = iterator.next();
                startTime = localSdf.parse(tempBanner.startDate);
                endTime = localSdf.parse(tempBanner.endDate);
                if (startTime.compareTo(currentDate) < 0 &&
                        currentDate.compareTo(endTime) < 0) {
                    neededShowBannerItem = tempBanner;
                    break;
                }
            }
        } catch (ParseException exception) {
            AppLogger.e(TAG, exception.getMessage());
        }
        return neededShowBannerItem;
    }

    // True when more than the given number of days (default 1) has passed since the banner was last shown.
    private boolean isFrequencyElapsed(String frequency) {
        // Starts true so a missing last-show time counts as elapsed, for example on first launch.
        boolean retValue = true;
        int days = 1;
        if (!TextUtils.isEmpty(frequency)) {
            try {
                // A non-numeric frequency is logged and the one-day default stays.
                days = Integer.parseInt(frequency);
            } catch (Exception e) {
                AppLogger.e(TAG, "parse frequency error", e);
            }
        }
        // Example: frequency "3" gives 72 hours, so a banner last shown 80 hours ago returns true
        // and one shown 50 hours ago returns false.
        int hourInterval = 24 * days;
        String lastShowTime = mSharedPreUtils.getStartUpBannerLastShowTime();
        if (!TextUtils.isEmpty(lastShowTime)) {
            // Once a last-show time exists the answer is false unless the time parses and is old
            // enough, so a parse failure suppresses the banner.
            retValue = false;
            SimpleDateFormat startUpBannerDateFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date lastShowDateTime = startUpBannerDateFmt.parse(lastShowTime);
                long diffTime = new Date().getTime() - lastShowDateTime.getTime();
                // A last-show time in the future, such as after a clock change, gives a negative
                // difference and keeps the result false.
                if (diffTime >= 0) {
                    double diffHours = diffTime * 1.0 / (1000 * 60 * 60);
                    if (diffHours > hourInterval) {
                        retValue = true;
                    }
                }
            } catch (ParseException e) {
                AppLogger.e(TAG, e.getMessage());
            }
        }
        return retValue;
    }

    /**
     * Calls showLocation with the coordinates and then hideLocation on the location service.
     */
    public void updateLocation(double latitude, double longitude) {
        locationService.showLocation(latitude, longitude);
        locationService.hideLocation();
    }

    /**
     * Hands the coordinates, as strings, to the city-id lookup; its answer comes back through
     * onEvent(CityIdEvent).
     */
    public void query2(String latitude,
            String longitude) {
        CityIdApi.getInstance().query(latitude, longitude);
    }

    /**
     * City and district ids are stored independently, so a result with only one of them still
     * updates that one; only a non-empty city id is reported to PageTracker.
     */
    public void onEvent(CityIdEvent event) {
        if (event.isSuccess()) {
            if (event.cityId != null) {
                if (!TextUtils.isEmpty(event.cityId.cityId)) {
                    SharedPreUtils.getInstance().saveStorage("CURRENT_CITY_ID",
                            event.cityId.cityId);
                    HashMap<String, String> eventMap = new HashMap<String, String>();
                    eventMap.put("citycode", event.cityId.cityId);
                    PageTracker.ctrlClickWithEventIdMap("login_showlist", eventMap);
                }

                if (!TextUtils.isEmpty(event.cityId.districtId)) {
                    SharedPreUtils.getInstance().saveStorage("CURRENT_AREA_ID",
                            event.cityId.districtId);
                }
            }
        }
    }

    @Override
    public void onEvent(ClearEvent loginEvent) {
        // Tells the view the user is now logged in; ResetEvent below reports the opposite.
        view.onLoginStatusChanged(true);
    }

    public void onEvent(ResetEvent logoutEvent) {
        view.onLoginStatusChanged(false);
    }

    /**
     * Prefers the remote "home_shortcut_500" config and caches it each time it is non-empty. When
     * remote is empty it falls back to the last cached copy, and then to the layout's built-in
     * default.
     */
    public String getHomeShortcutConfig() {
        String shortcutConfig = ConfigManager.getInstance().getConfig("home",
                "home_shortcut_500", "");
        if (TextUtils.isEmpty(shortcutConfig)) {
            String cachedShortcut = mSharedPreUtils
                    .getStringStorage("cached_home_new_feature_config_500");
            if (TextUtils.isEmpty(cachedShortcut)) {
                shortcutConfig = NewFeatureLayout.getDefaultConfig();
            } else {
                shortcutConfig = cachedShortcut;
            }
        } else {
            mSharedPreUtils
                    .saveStorage("cached_home_new_feature_config_500", shortcutConfig);
        }
        return shortcutConfig;
    }

    public void onEventMainThread(StudentJudgeEvent event) {
        if (event.isSuccess() && event.studentInfo != null) {
            // Writes the student flag only when it differs from the stored one.
            if (mSharedPreUtils.isStudent() != event.studentInfo.isStudent()) {
                mSharedPreUtils.setIsStudent(event.studentInfo.isStudent());
            }
        }
    }

    public void refreshHomeData() {
        // Refreshing home data here means asking for the student status, which
        // onEventMainThread(StudentJudgeEvent) stores.
        StudentJudgeApi.getInstance().queryStudentJudge();
    }

    public void onEventMainThread(SyncCompleteEvent event) {
        if (event != null) {
            // Rebuilds the view from locally stored data once a sync completes; a null event is
            // ignored.
            view.initViewByLocalData();
        }
    }

    public void onEvent(BannerListEvent event){
        // Any banner-list result, successful or not, ends the pull-to-refresh spinner.
        view.onPullRefreshComplete();
    }

    public void onEvent(KeyVisibilityEntry event){
        if(event!=null){
            view.setFeatureSmallRedDot(event.key,event.show);
        }
    }

    public void reportHomeButtonClick() {
        StartUpBannerManager.getInstance()
                .onTextChanged("guoguo_homebutton");
    }

    public void onEvent(StartUpBannerHolder event) {
        // Only the first banner of the event is turned into floating-view data, always marked as
        // shown and keeping the banner's id, link, image and date range.
        if (event != null && event.banners != null && event.banners.size() > 0) {
            StartUpBanner mStartUpBanner = event.banners.get(0);
            HomeFloatingData mHomeFloatingData = new HomeFloatingData();
            mHomeFloatingData.entryUrl = mStartUpBanner.link;
            mHomeFloatingData.picUrl = mStartUpBanner.image;
            mHomeFloatingData.startTime = mStartUpBanner.startDate;
            mHomeFloatingData.endTime = mStartUpBanner.endDate;
            mHomeFloatingData.show = true;
            mHomeFloatingData.actionId = mStartUpBanner.id;
            view.notifyFloatingView(mHomeFloatingData);
        }
    }

    public void onEvent(PickupPackageSyncEvent event) {
        queryPickupPackageNum();
    }

    /**
     * Sums the pickup package counts in the background, then stores the sum, updates the pickup
     * tab's red-dot count and may ask for a red-dot version refresh.
     */
    public void queryPickupPackageNum() {
        TaskExecutor.getInstance().execute(new BackgroundTask<Integer, Void, List<PickupPacknum>>() {

            @Override
            protected List<PickupPacknum> doInBackground(Integer... params) {
                return queryPacknumsInBackground(params);
            }

            @Override
            protected void onPostExecute(List<PickupPacknum> result) {
                handlePickupPacknums(result);
            }

            protected List<PickupPacknum> queryPacknumsInBackground(Integer... params) {
                return PickupPacknumQuery.queryPickupPacknums(0, -1);
            }

            protected void handlePickupPacknums(List<PickupPacknum> result) {
                // Entries with a null packageNum are skipped, so counts 3, null and 2 give 5; a
                // null or empty result gives 0.
                int pickupPackageWeight = 0;
                if (result != null && result.size() > 0) {
                    for (PickupPacknum tempItem : result) {
                        Integer packNum = tempItem.packageNum;
                        if (packNum != null) {
                            pickupPackageWeight += packNum;
                        }
                    }
                }
                mSharedPreUtils.saveStorage("pickup_package_num",pickupPackageWeight);
                EventBus.getDefault()
                        .post(new NavigationBarRedDotChangeEvent(NavigationBarView.NavigationBarIconIndex.ICON_INDEX_PICKUP_PACKAGE.value(),pickupPackageWeight));
                // With nothing to pick up and a logged-in user, the red-dot version is requested
                // instead; its answer arrives in onEvent(VersionEvent).
                if(pickupPackageWeight==0 && RuntimeUtils.isLogin()){
                    pickupService.onRefreshRequested();
                }
            }
        }, new Integer[0]);
    }

    /**
     * The tip dot is posted only when the version differs from the stored one, and the new version
     * is then stored. Example: stored 4 and event 5 posts the dot and stores 5, and a later event
     * 5 posts nothing.
     */
    public void onEvent(VersionEvent event) {
        if (event.isSuccess()) {
            int version = event.version;
            int lastVersion = SharedPreUtils.getInstance()
                    .getIntStorage("pickup_tab_reddot_version");
            if (lastVersion != version) {
                EventBus.getDefault().post(new NavigationBarTipRedPointEvent(
                        NavigationBarView.NavigationBarIconIndex.ICON_INDEX_PICKUP_PACKAGE.value(), true));
                SharedPreUtils.getInstance().saveStorage("pickup_tab_reddot_version", version);
            }
        }
    }

    public void onEvent(ReloadEvent reloadEvent) {
        showStartUpBanner();
    }

    public void onEvent(AddressRefreshEvent event) {
        // An expired session triggers an automatic login attempt, but the clipboard query runs
        // either way.
        if (!Login.checkSessionValid()) {
            RuntimeUtils.autoLogin();
        }
        view.queryByClipBoard();
    }

    public void refreshShortcuts() {
        SignStaticsApi.getInstance().querySignStatics();
    }

    /**
     * Passes 8 to the score-market feature when the user has signed in today and 0 otherwise;
     * failed or empty results change nothing.
     */
    public void onEvent(SignStaticsEvent event){
        if (event.isSuccess() && event.data != null) {
            if (event.data.signToday){
                view.setFeatureBizIcon(HomeFeatureConfig.getHomeFeatureValue("score_market"),8);
            } else {
                view.setFeatureBizIcon(HomeFeatureConfig.getHomeFeatureValue("score_market"),0);
            }
        }
    }

    public void onEvent(CloseEvent event){
        loadGongyiIcon();
    }

    /**
     * Looks up the icon record with biz id "gongyi" and, when it has an Android URL, loads that
     * image into the "book_home" feature.
     */
    public void loadGongyiIcon(){
        GuoguoIconService service = com.milavan.wireless.packagelist.util.GuoguoIconDaoUtil.findByBizId("gongyi");
        if(service != null && !TextUtils.isEmpty(service.androidUrl)){
            // The callback casts mContext to Activity to reach the UI thread, so this path needs
            // the presenter to have been built with an Activity context.
            ImageLoaderHelper.getInstance().loadImage(service.androidUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setFeatureBizIcon(HomeFeatureConfig.getHomeFeatureValue("book_home"),bitmap);
                        }
                    });
                }

                // A failed load leaves the feature's current icon as it is.
                @Override
                public void onFailed(Throwable throwable) {

                }
            });
            AppLogger.i(TAG,"query book home icon,the result is " + service.androidUrl);
        } else {
            AppLogger.i(TAG,"query book home icon,the result is empty");
        }
    }

    /**
     * The accepted version is stored per user id while the remote version uses a key without one.
     * The agreement is queried again when either is empty or they differ.
     */
    public void checkProtocolVersion(){
        String alreadyRequestProtocolVersion = SharedPreUtils.getInstance().getStringStorage("user_already_protocol_version_userid_" + RuntimeUtils.getInstance().getUserId());
        String remoteProtocolVersion = SharedPreUtils.getInstance().getStringStorage("user_remote_protocol_version_userid_");
        if (TextUtils.isEmpty(alreadyRequestProtocolVersion) ||
                TextUtils.isEmpty(remoteProtocolVersion) ||
                !alreadyRequestProtocolVersion.equals(remoteProtocolVersion)){
            UserAgreementManager.getInstance().queryUserProtocol();
        }
    }

    public void onEvent(UserAgreementHolder holder){
        // When the agreement must be shown nothing is stored here. Otherwise its version is
        // recorded as accepted for the current user, so checkProtocolVersion stops querying while
        // the versions match.
        if(holder.data!=null && holder.data.show){

        } else {
            if(holder.data!=null && !TextUtils.isEmpty(holder.data.version)){
                SharedPreUtils.getInstance().saveStorage("user_already_protocol_version_userid_" + RuntimeUtils.getInstance().getUserId(),holder.data.version);
            }
        }
    }

    public void showProtocolDialog(){
        UserAgreementManager.getInstance().reportUserProtocol();
    }

    public void onEvent(VersionResponse response){
        if(response.isSuccess()){
            SharedPreUtils.getInstance().saveStorage("user_already_protocol_version_userid_" + RuntimeUtils.getInstance().getUserId(),response.version);
        } else {
            // The failure toast goes through mPackageListView, so setPackageListView must have
            // been called.
            mPackageListView.showToast("请求失败~");
        }
    }

    /**
     * Takes the list and task views that are current now; views set afterwards are not passed to
     * this manager.
     */
    public void initPackageListJsManager() {
        Map<String, Object> rawParams = new HashMap<>();
        rawParams.put("type", "home");
        packageListJsManager = new PackageListJsManager(mContext, rawParams);
        packageListJsManager.setPackageListView(mPackageListView);
        packageListJsManager.setHomeTaskView(mHomeTaskView);
    }

    /**
     * These calls and the button handlers below dereference packageListJsManager and need
     * initPackageListJsManager to have run.
     */
    public void loadPackageList() {
        packageListJsManager.getPackageListSource("1");
    }

    public void refreshPackageList() {
        packageListJsManager.refreshPackageListSource();
    }

    public void loadTaskData() {
        packageListJsManager.getTaskDataSource();
    }

    public void refreshTaskData() {
        packageListJsManager.refreshTaskSource();
    }

    @Override
    public void packageButtonClick(String packageMark, String buttonMark) {
        packageListJsManager.packageButtonClick(packageMark, buttonMark);
    }

    public void taskButtonClick(String packageMark, String buttonMark) {
        packageListJsManager.taskButtonClick(packageMark, buttonMark);
    }

    public void onEvent(PrefetchEvent event) {
        loadUnsignedPackages();
    }

    /**
     * Loads the first page of unsigned packages in the background and swaps them into the view on
     * completion.
     */
    public void loadUnsignedPackages() {
        TaskExecutor.getInstance().execute(new BackgroundTask<Integer, Void, List<PackageInfoDTO>>() {

            @Override
            protected List<PackageInfoDTO> doInBackground(Integer... params) {
                return queryUnsignedInBackground(params);
            }

            @Override
            protected void onPostExecute(List<PackageInfoDTO> result) {
                handleUnsignedPackages(result);
            }

            protected List<PackageInfoDTO> queryUnsignedInBackground(Integer... params) {
                int pageNumber = 1;
                return queryUnsignedPackages(pageNumber, pageSize);
            }

            protected void handleUnsignedPackages(List<PackageInfoDTO> result) {
                // An empty or null result leaves the view's current data untouched, as does a
                // missing list or home view.
                if ((result != null && !result.isEmpty()) && mPackageListView != null && view != null) {
                    view.swapPackageData(result);
                }
            }
        }, new Integer[0]);
    }

    /**
     * Builds a sorted list of unsigned packages and returns at most the first end entries, or null
     * when nothing remains after merging and filtering.
     */
    private List<PackageInfoDTO> queryUnsignedPackages(int pageNumber, int pageSize) {
        // The offset uses the field pageSize while end uses the parameter. With page 1 and size 20
        // this gives start 0 and end 20.
        int start = (pageNumber - 1) * this.pageSize;
        int end = start + pageSize;
        AppLogger.i(TAG, String.format(Locale.getDefault(),
                "Query package list -- query unsigned [%1$d, %2$d]",
                start, end));
        List queryUnsignedList = PackageQueryHelper
                .queryPackagesByStatus(start, -1, UsrLogisticStatus.SIGN);
        if (queryUnsignedList == null || queryUnsignedList.size() == 0) {
            AppLogger.i(TAG, "query unsigned list origin result size is 0");
        } else {
            AppLogger
                    .i(TAG, "query unsigned list origin result size is " + queryUnsignedList.size());
        }
        List<PackageInfoDTO> mUnSignedPackageList = DataTranslator
                .convert2PackageDTOList(queryUnsignedList);
        // Packages pushed to the current user are merged in and encrypted ones are removed before sorting.
        mUnSignedPackageList = NoNetworkPackageCache.getInstance().mergeWithCachedPackages(
                RuntimeUtils.getInstance()
                        .getUserId(), mUnSignedPackageList);

        int encryptedCount = PackageListCache.removeEncryptedPackages(mUnSignedPackageList);
        AppLogger.i(TAG, "encrypted package count is " + encryptedCount);

        List<PackageInfoDTO> subList = null;
        if (mUnSignedPackageList != null && mUnSignedPackageList.size() > 0) {
            List<PackageInfoDTO> sortedList = PackageListCache
                    .sortPackages(mUnSignedPackageList);

            // The slice always begins at 0 and is copied into a new list. Example: 35 sorted
            // packages give the first 20 and 12 give all 12.
            int buffer_end = Math.min(end, sortedList.size());
            subList = new ArrayList<>(sortedList.subList(0, buffer_end));
        } else {
            AppLogger.i(TAG, "query unsigned list mUnSignedPackageList size is 0");
        }
        return subList;
    }

    /**
     * Tears down the current JS manager, asks the list view to rebuild its package list and
     * announces a JsFatalErrorEvent; mPackageListView must be set.
     */
    public void onEventMainThread(ReloadJsEvent event) {
        if (this.packageListJsManager != null) {
            this.packageListJsManager.destroy();
        }
        this.mPackageListView.reInitNewPackageList();
        EventBus.getDefault().post(new JsFatalErrorEvent());
    }

    /**
     * Safe to call before initPackageListJsManager, since a missing manager is skipped.
     */
    public void destroy() {
        if (this.packageListJsManager != null) {
            this.packageListJsManager.destroy();
        }
    }

    public void onEventMainThread(CrawlerStartEvent event){
        startCrawler();
    }

    private void startCrawler() {
        // An existing crawler singleton is started. Otherwise a new CrawlerJsManager is
        // constructed with the presenter's context and nothing more is called here.
        if (CrawlerJsManager.getInstance() != null) {
            AppLogger.i("CNThirdPackageCrawler", "start crawler from cold start");
            CrawlerJsManager.getInstance().start();
        } else {
            AppLogger.i("CNThirdPackageCrawler", "init crawler from cold start");
            new CrawlerJsManager(mContext);
        }
    }
}
