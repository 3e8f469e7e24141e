/*
 * Drives the home screen: it answers many event types by updating the HomeView, shared storage or
 * other services, and it starts background work for pickup counts and package lists. The start-up
 * banner path reads a cached banner list and picks the first entry whose date window contains now.
 * It shows that entry only when more hours than its frequency in days times 24 have passed since
 * the stored show time. Pickup counts and unsigned packages are queried on AsyncTask threads and
 * applied in onPostExecute. The package-list script manager is created lazily by
 * initPackageListJsManager and torn down by a ReloadJsEvent or destory, so setContext and
 * setPackageListView have to be called before it is created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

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
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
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

/**
 * 首页的业务逻辑
 */
public class OldHomePresenter extends BasePresenter implements PackageButtonListener {

    private static final String TAG = "OldHomepagePresenter";

    private HomeView view;

    private LocationView locationService;
    /**
     * Page size for unsigned packages; queryUnsignedPackages also uses it for the start offset, so
     * page 1 starts at 0 and page 2 at 20.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Asked to refresh when the pickup count comes to zero for a logged-in user.
     */
    private RedDotVersionService pickupService;

    /**
     * Used as the Context for the package-list script manager and the crawler, and cast to
     * Activity in loadGongyiIcon to reach the UI thread, so it must be an Activity for that path.
     */
    private Context mContext;
    private PackageListJsManager packageListJsManager;
    private ItemSlideCallback mPackageListView;
    private SharedPreUtils mSharedPreUtils;

    /**
     * Service singletons are fetched once here; the view, context and package list view are set
     * later through their setters.
     */
    public OldHomePresenter() {
        locationService = LocationApi.getInstance();
        pickupService = RedDotVersionApi.getInstance();
        mSharedPreUtils = SharedPreUtils.getInstance();
    }

    public void setView(HomeView view) {
        this.view = view;
    }

    public void setPackageListView(ItemSlideCallback itemSlideCallback) {
        this.mPackageListView = itemSlideCallback;
    }

    /**
     * 检查启动页的展示数据
     */
    private void checkStartUpBanner() {
        // Nothing is shown when no banner config is cached or when it does not parse; a
        // JSONException leaves bannerList null.
        String cachedBanner = mSharedPreUtils.getCachedHomeStartUpBannerConfig();
        if (!TextUtils.isEmpty(cachedBanner)) {
            List<StartUpBanner> bannerList = null;
            try {
                bannerList = JSONObject.parseArray(cachedBanner, StartUpBanner.class);
            } catch (JSONException e) {
                AppLogger.warn(TAG, "receive a exception banner json");
            }
            if (bannerList != null && bannerList.size() > 0) {
                // Only one banner is shown: the first one in list order whose date window holds
                // the current time.
                StartUpBanner needShowBannerItem = getNeededShowBannerItem(bannerList);
                if (needShowBannerItem != null && shouldShowStartUpBanner(needShowBannerItem.frequency)) {
                    //刷新最后一次的显示时间
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale
                        .getDefault());
                    // The show time is stored before the banner is shown, so the next
                    // shouldShowStartUpBanner call measures from this moment.
                    mSharedPreUtils.saveStorage("start_up_banner_show_time", format.format(new Date()));
                    view.showStartUpBanner(needShowBannerItem);
                }
            }
        }
    }

    /**
     * Returns the first banner whose start is strictly before now and whose end is strictly after
     * now, or null when none match. Dates use the pattern yyyy-MM-dd HH:mm:ss. One unparsable date
     * ends the whole scan with null, even when a later entry would match.
     */
    private StartUpBanner getNeededShowBannerItem(List<StartUpBanner> bannerList) {
        Iterator<StartUpBanner> iterator = bannerList.iterator();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date now = new Date();
        try {
            while (iterator.hasNext()) {
                StartUpBanner next = iterator.next();
                Date start = format.parse(next.startDate);
                Date end = format.parse(next.endDate);
                if (start.compareTo(now) < 0 && now.compareTo(end) < 0) {
                    return next;
                }
            }
        } catch (ParseException e) {
            AppLogger.error(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 是否该显示启动页
     *
     * @return 是否显示
     */
    private boolean shouldShowStartUpBanner(String frequencyStr) {
        boolean shouldShow = true;
        // Frequency is given in days and defaults to 1 when it is empty or is not an integer.
        int frequency = 1;
        if (!TextUtils.isEmpty(frequencyStr)) {
            try {
                frequency = Integer.parseInt(frequencyStr);
            } catch (Exception e) {
                AppLogger.error(TAG, "parse frequency error", e);
            }
        }
        // Days become hours. For example, frequency "3" becomes 72 hours, so a banner last shown
        // 50 hours ago stays hidden and one shown 73 hours ago is shown again.
        frequency = frequency * 24;
        String lastShowTime = mSharedPreUtils.getStartUpBannerLastShowTime();
        // With no recorded show time, shouldShow stays true and the banner is shown.
        if (!TextUtils.isEmpty(lastShowTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date lastShowDate = format.parse(lastShowTime);
                Date nowDate = new Date();
                long timeDelta = nowDate.getTime() - lastShowDate.getTime();
                // A last show time later than now hides the banner.
                if (timeDelta < 0) {
                    shouldShow = false;
                } else {
                    // Milliseconds are converted to fractional hours. The test is strictly
                    // greater-than, so exactly frequency hours still hides the banner.
                    double timeDeltaInHour = timeDelta * 1.0 / (60 * 60 * 1000);
                    if (timeDeltaInHour > frequency) {
                        shouldShow = true;
                    } else {
                        shouldShow = false;
                    }
                }
            } catch (ParseException e) {
                // An unreadable stored time hides the banner rather than showing it.
                AppLogger.error(TAG, e.getMessage());
                shouldShow = false;
            }
        }
        return shouldShow;
    }

    public boolean hasLocation() {
        return locationService.isLocationEnabled();
    }

    public void updateLocation(double lng, double lat) {
        locationService.showLocation(lng, lat);
        locationService.hideLocation();
    }

    public void queryAddress(String address, String userId) {
        CityIdApi.getInstance().query(address, userId);
    }

    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    /**
     * 获取CityId的返回数据
     */
    public void onEvent(CityIdEvent cityIdEvent) {
        // The city id and the district id are stored independently, and either one can be empty
        // without blocking the other.
        if (cityIdEvent.isSuccess() && cityIdEvent.cityId != null) {
            if (!TextUtils.isEmpty(cityIdEvent.cityId.cityId)) {
                // Only a non-empty city id is stored and sent to PageTracker, under the key
                // citycode.
                SharedPreUtils.getInstance().saveStorage("CURRENT_CITY_ID", cityIdEvent.cityId.cityId);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("citycode", cityIdEvent.cityId.cityId);
                //定位成功了,就上报页面数据
                PageTracker.ctrlClickWithEventIdMap("login_showlist", hashMap);
            }

            if (!TextUtils.isEmpty(cityIdEvent.cityId.districtId)) {
                SharedPreUtils.getInstance().saveStorage("CURRENT_AREA_ID", cityIdEvent.cityId.districtId);
            }
        }
    }

    /**
     * A ClearEvent reports login status true to the view, and a ResetEvent reports false.
     */
    @Override
    public void onEvent(ClearEvent clearEvent) {
        view.onLoginStatusChanged(true);
    }

    public void onEvent(ResetEvent resetEvent) {
        view.onLoginStatusChanged(false);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void onEventMainThread(StudentJudgeEvent event) {
        if (event.isSuccess() && event.studentInfo != null) {
            //开关状态不一致时才更新
            if (mSharedPreUtils.isStudent() != event.studentInfo.isStudent()) {
                // The stored flag is written only when it differs from the answer in the event.
                mSharedPreUtils.setIsStudent(event.studentInfo.isStudent());
            }
        }
    }

    public void refreshAvailableTabs() {
        StudentJudgeApi.getInstance().queryStudentJudge();
    }


    public void onEventMainThread(SyncCompleteEvent event) {
        if (event != null) {
            view.initViewByLocalData();
        }
    }

    /**
     * Any banner list result, success or not, ends the pull-to-refresh indicator.
     */
    public void onEvent(BannerListEvent event) {
        view.onPullRefreshComplete();
    }

    public void onEvent(KeyVisibilityEntry keyEvent) {
        if (keyEvent != null) {
            view.setFeatureSmallRedDot(keyEvent.key, keyEvent.show);
        }
    }

    public void trackGuoguoClick() {
        StartUpBannerManager.getInstance().onTextChanged("guoguo_homebutton");
    }

    public void onEvent(PickupPackageSyncEvent pickupPackageSyncEvent) {
        loadPickupPackageCount();
    }

    /**
     * 主要是获取取件码的数量
     */
    public void loadPickupPackageCount() {
        // The database query runs on the AsyncTask background thread; the sum, the storage write
        // and the posted events happen in onPostExecute.
        new AsyncTask<Integer, Void, List<PickupPacknum>>() {

            @Override
            protected List<PickupPacknum> doInBackground(Integer... params) {
                return queryInBackground(params);
            }

            @Override
            protected void onPostExecute(List<PickupPacknum> pickupPacknums) {
                applyPickupPacknums(pickupPacknums);
            }

            protected List<PickupPacknum> queryInBackground(Integer... params) {
                return PickupPacknumQuery.queryPickupPacknums(0, -1);
            }

            protected void applyPickupPacknums(List<PickupPacknum> pickupPacknums) {
                // Sums packageNum across the rows and skips null counts; a null or empty list
                // gives 0. For example, counts 2, null and 3 give 5.
                int total = 0;
                if (pickupPacknums != null && pickupPacknums.size() > 0) {
                    Iterator<PickupPacknum> it = pickupPacknums.iterator();
                    while (it.hasNext()) {
                        PickupPacknum packnum = it.next();
                        if (packnum.packageNum != null) {
                            total += packnum.packageNum;
                        }
                    }
                }
                // The total is stored and posted for the pickup icon of the navigation bar even
                // when it is 0.
                mSharedPreUtils.saveStorage("pickup_package_num", total);
                EventBus.getDefault().post(new NavigationBarRedDotChangeEvent(NavigationBarView.NavigationBarIconIndex.ICON_INDEX_PICKUP_PACKAGE.value(), total));
                // A zero count for a logged-in user triggers a red-dot version refresh through
                // pickupService.
                if (total == 0 && RuntimeUtils.isLogin()) {
                    pickupService.onRefreshRequested();
                }
            }
        }.execute();
    }

    /**
     * 获取version
     */
    public void onEvent(VersionEvent versionEvent) {
        if (versionEvent.isSuccess()) {
            int version = versionEvent.version;//当前版本号
            int oldVersion = SharedPreUtils.getInstance().getIntStorage("pickup_tab_reddot_version");
            // The tip red point is posted only when the server version differs from the stored
            // one. The stored version is then updated, so the same version does not post twice.
            if (oldVersion != version) {//服务器version已刷新
                EventBus.getDefault().post(new NavigationBarTipRedPointEvent(NavigationBarView.NavigationBarIconIndex.ICON_INDEX_PICKUP_PACKAGE.value(), true));
                SharedPreUtils.getInstance().saveStorage("pickup_tab_reddot_version", version);
            }
        }
    }

    public void onEvent(ReloadEvent reloadEvent) {
        checkStartUpBanner();

    }

    /**
     * 复制状态发生变化的相关处理
     */
    public void onEvent(AddressRefreshEvent addressRefreshEvent) {
        // An invalid session starts auto login first; the clipboard query and the crawler start
        // run in either case.
        if (!Login.checkSessionValid()) {
            RuntimeUtils.autoLogin();
        }
        view.queryByClipBoard();
        startCrawler();
    }

    public void refreshFeatureCards() {
        SignStaticsApi.getInstance().querySignStatics();
    }

    public void onEvent(SignStaticsEvent event) {
        if (event.isSuccess() && event.data != null) {
            // Signing in today hides the score_market icon (GONE); otherwise the icon is made
            // VISIBLE.
            if (event.data.signToday) {
                view.setFeatureBizIcon(HomeFeatureConfig.getHomeFeatureValue("score_market"), View.GONE);
            } else {
                view.setFeatureBizIcon(HomeFeatureConfig.getHomeFeatureValue("score_market"), View.VISIBLE);

            }
        }
    }

    public void onEvent(CloseEvent closeEvent) {
        loadGongyiIcon();
    }

    /**
     * 加载图书馆入口的图标
     */
    public void loadGongyiIcon() {
        GuoguoIconService iconService = IconServiceStore.getIconService("gongyi");
        // With a non-empty icon URL the bitmap loads asynchronously and is set on the UI thread
        // through the Activity. Otherwise the book_home icon is set to null at once. Load failures
        // do nothing, which leaves the icon as it was.
        if (iconService != null && !TextUtils.isEmpty(iconService.androidUrl)) {
            ImageLoaderHelper.getInstance().loadImage(iconService.androidUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setFeatureBizIcon(HomeFeatureConfig.getHomeFeatureValue("book_home"), bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
            AppLogger.info(TAG, "query book home icon,the result is " + iconService.androidUrl);
        } else {
            view.setFeatureBizIcon(HomeFeatureConfig.getHomeFeatureValue("book_home"), null);
            AppLogger.info(TAG, "query book home icon,the result is empty");
        }

    }

    public void checkUserProtocol() {
        // The shown version is kept per user id, and the remote version is kept under one key
        // without a user id.
        String useAlredyShowVrsion = SharedPreUtils.getInstance().getStringStorage("user_already_protocol_version_userid_" + RuntimeUtils.getInstance().getUserId());
        String remoteVersion = SharedPreUtils.getInstance().getStringStorage("user_remote_protocol_version_userid_");
        // The agreement is queried when either version is missing or when the two differ; equal
        // non-empty versions skip the query.
        if (TextUtils.isEmpty(useAlredyShowVrsion) || TextUtils.isEmpty(remoteVersion) || !useAlredyShowVrsion.equals(remoteVersion)) {
            UserAgreementManager.getInstance().queryUserProtocol();
        }
    }

    public void onEvent(UserAgreementHolder agreementHolder) {
        // A show flag opens the dialog. Otherwise a non-empty version is recorded as already shown
        // for this user, so checkUserProtocol stops querying once it matches the remote version.
        if (agreementHolder.data != null && agreementHolder.data.show) {
            view.showUseProtocol(agreementHolder.data);
        } else if (agreementHolder.data != null && !TextUtils.isEmpty(agreementHolder.data.version)) {
            SharedPreUtils.getInstance().saveStorage("user_already_protocol_version_userid_" + RuntimeUtils.getInstance().getUserId(), agreementHolder.data.version);
        }
    }

    public void requestProtocolDialog() {
        UserAgreementManager.getInstance().reportUserProtocol();
    }

    public void onEvent(VersionResponse versionResponse) {
        // On success the dialog closes and the accepted version is stored for this user. On
        // failure a toast goes through mPackageListView, which must have been set.
        if (versionResponse.isSuccess()) {
            view.dismissProtocolDialog();
            SharedPreUtils.getInstance().saveStorage("user_already_protocol_version_userid_" + RuntimeUtils.getInstance().getUserId(), versionResponse.version);
        } else {
            mPackageListView.showToast("请求失败~");
        }
    }

    public void initPackageListJsManager() {
        // Created when missing; loadPackageList and packageButtonClick need this to have run first.
        if (null == packageListJsManager) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("type", "home");
            packageListJsManager = new PackageListJsManager(mContext, paramsMap);
            packageListJsManager.setPackageListView(this.mPackageListView);
        }
    }

    public void loadPackageList() {
        // After a ReloadJsEvent the manager is null until initPackageListJsManager runs again.
        packageListJsManager.getPackageListSource("1");
    }

    @Override
    public void packageButtonClick(String packageMark, String buttonMark) {
        packageListJsManager.packageButtonClick(packageMark, buttonMark);
    }

    public void onEvent(PackageButtonInfo packageButtonInfo) {
        // Only button events raised from HomePageActivity are forwarded, so the same event from
        // any other context is ignored here.
        if (packageButtonInfo != null && packageButtonInfo.context instanceof HomePageActivity) {
            packageButtonClick(packageButtonInfo.packageMark, packageButtonInfo.buttonMark);
        }
    }

    public void onEvent(PrefetchEvent prefetchEvent) {
        loadUnsignedPackages();
    }

    /**
     * 获取未签收的包裹列别，直接调用默认的查询逻辑
     */
    public void loadUnsignedPackages() {
        new AsyncTask<Integer, Void, List<PackageInfoDTO>>() {

            @Override
            protected List<PackageInfoDTO> doInBackground(Integer... params) {
                return queryInBackground(params);
            }

            @Override
            protected void onPostExecute(List<PackageInfoDTO> unsignedPackages) {
                applyUnsignedPackages(unsignedPackages);
            }

            protected List<PackageInfoDTO> queryInBackground(Integer... params) {
                return queryUnsignedPackages(1, PAGE_SIZE);
            }

            protected void applyUnsignedPackages(List<PackageInfoDTO> packages) {
                if (packages != null && !packages.isEmpty()) {
                    // view is declared as HomeView, so this check only filters out null.
                    if (view instanceof HomeView) {
                        ((HomeView) view).
                            swapPackageData(packages);
                    }
                }
            }
        }.execute();
    }

    /**
     * @param page 页数
     * @param pageSize 每页大小
     * @return 查询成功后的结果
     */
    private List<PackageInfoDTO> queryUnsignedPackages(int page, int pageSize) {
        // The start offset uses PAGE_SIZE, while end adds pageSize; with page 1 and size 20, start
        // is 0 and end is 20.
        int start = (page - 1) * PAGE_SIZE;
        int end = start + pageSize;
        AppLogger.info(TAG,
            String.format(Locale.getDefault(), "Query package list -- query unsigned [%1$d, %2$d]", start, end));
        // Filtering, encrypted-package removal and sorting all happen before trimming, so the page
        // is cut from the sorted list.
        List unSignedPackageList = PackageQueryHelper.queryPackagesByStatus(start, -1,
            UsrLogisticStatus.SIGN);
        if (unSignedPackageList == null || unSignedPackageList.size() == 0) {
            AppLogger.info(TAG, "query unsigned list origin result size is 0");
        } else {
            AppLogger.info(TAG, "query unsigned list origin result size is " + unSignedPackageList.size());
        }
        List<PackageInfoDTO> dtoList = DataTranslator.convert2PackageDTOList(unSignedPackageList);
        List<PackageInfoDTO> keepedPackages = LogisticsStore.getInstance().filterPackages(RuntimeUtils.getInstance()
            .getUserId(), dtoList);
        // The returned count is only logged.
        int removedCount = PackageListCache.removeEncryptedPackages(keepedPackages);
        AppLogger.info(TAG, "encrypted package count is " + removedCount);
        List<PackageInfoDTO> page_list = null;
        if (keepedPackages != null && keepedPackages.size() > 0) {
            //进行排序
            List<PackageInfoDTO> sortedList = PackageListCache.sortPackages(keepedPackages);
            // end is clamped to the sorted size: 12 packages with end 20 give a 12-element page.
            // The page is a new ArrayList rather than a subList view of sortedList.
            end = end < sortedList.size() ? end : sortedList.size();
            page_list = new ArrayList<>(sortedList.subList(0, end));
        } else {
            AppLogger.info(TAG, "query unsigned list mUnSignedPackageList size is 0");
        }
        // The method returns null, not an empty list, when nothing is kept; applyUnsignedPackages
        // then leaves the view unchanged.
        return page_list;
    }

    /**
     * The manager is destroyed and set to null so that the next initPackageListJsManager builds a
     * new one. After that the list view is reinitialised and a JsFatalErrorEvent is posted.
     */
    public void onEventMainThread(ReloadJsEvent event) {
        //重新加载包裹数据新接口
        if (null != packageListJsManager) {
            packageListJsManager.destroy();
            packageListJsManager = null;
        }
        mPackageListView.reInitNewPackageList();
        //重新加载首页新
        EventBus.getDefault().post(new JsFatalErrorEvent());

    }

    /**
     * Unlike the ReloadJsEvent path, this keeps the manager reference after destroy.
     */
    public void destory() {
        if (null != packageListJsManager) {
            packageListJsManager.destroy();
        }
    }

    public void onEventMainThread(CrawlerStartEvent startCrawlerEvent) {
        startCrawler();
    }

    private void startCrawler() {
        //启动爬虫
        if (CrawlerJsManager.getInstance() != null) {
            // An existing crawler singleton is started; otherwise only the constructor is called,
            // with mContext.
            AppLogger.info("CNThirdPackageCrawler", "start crawler from cold start");
            CrawlerJsManager.getInstance().start();
        } else {
            AppLogger.info("CNThirdPackageCrawler", "init crawler from cold start");
            new CrawlerJsManager(mContext);
        }
    }


}
