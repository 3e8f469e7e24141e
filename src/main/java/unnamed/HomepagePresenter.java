/*
 * Drives the home screen's package list and side features on top of a generic package-list
 * presenter: public methods fire requests through singleton models and managers, and the answers
 * come back as EventBus events handled by the `onEvent` and `onEventMainThread` methods, which
 * update the `HomeView` or write flags to `SharedPreUtils`. Per-user pinned packages are kept as
 * one JSON map in shared storage: `addTopPackage` and `removeTopPackage` edit it, and
 * `moveTopPackagesFirst` applies it to a loaded list. Some requests tag themselves with
 * `getClassName()`, and their result handlers ignore events carrying a different source.
 * `setContext` must run before any path that reads `mContext`: routing, default feature configs,
 * version-code keys and the icon callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.navigation.NavigationBarView;
import com.milavan.commonlibrary.navigation.entity.NavigationBarRedDotChangeEvent;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.dao.db.GuoguoIconService;
import com.milavan.wireless.components.dao.db.OrderCard;
import com.milavan.wireless.components.dao.db.PackageListV2PackageInfo;
import com.milavan.wireless.components.dao.db.PickupPacknum;
import com.milavan.wireless.homepage.presentation.view.widget.newfeatureview.NewFeatureLayout;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.utils.AppUtils;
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
import com.milavan.wireless.components.clipboard.ClipboardEvent;
import com.milavan.wireless.components.hybrid.model.LocationModel;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public class HomepagePresenter extends PackageListPresenter2<HomeView> {
    /**
     * Assigned only by `setContext`. `loadGongyiIcon` casts it to `Activity`, so the value passed
     * must be an `Activity` for that path to work.
     */
    private Context mContext;
    /**
     * Per-user cap on pinned ids. Once a user's list holds 20, `addTopPackage` drops the oldest
     * entry before appending the new one.
     */
    private final int maxTopPackages = 20;

    private SharedPreUtils mSharedPreUtils;
    private LocationModel locationModel;
    private PickupModel pickupModel;

    /**
     * All three collaborators are process-wide singletons, so pinned lists and locations are
     * shared with any other user of those instances.
     */
    public HomepagePresenter() {
        locationModel = LocationModelProvider.getInstance();
        pickupModel = PickupModelProvider.getInstance();
        mSharedPreUtils = SharedPreUtils.getInstance();
    }

    public void addTopPackage(Long packageId) {
        // Id 0 is rejected with a warning and nothing is written.
        if (packageId == 0) {
            AppLog.w("HomepagePresenter", "packageId cannot be 0!");
            return;
        }
        // Storage shape is one JSON holder whose map goes from user id to that user's pinned ids,
        // all under a single key. A missing holder, map or list is created here, so the first pin
        // builds the whole structure.
        LongListMapHolder longListMapHolder = readTopPackageCache();
        if (longListMapHolder == null) {
            longListMapHolder = new LongListMapHolder();
        }
        if (longListMapHolder.longListMap == null) {
            longListMapHolder.longListMap = new HashMap<>();
        }
        List<Long> packageIds = longListMapHolder.longListMap.get(RuntimeUtils.getInstance().getUserId());
        if (packageIds == null) {
            packageIds = new ArrayList<>();
        }
        // A duplicate id is a no-op and causes no write. With 20 ids stored, adding a 21st removes
        // index 0 (the earliest pinned), so the list stays at 20.
        if (!packageIds.contains(packageId)) {
            if (packageIds.size() >= maxTopPackages) {
                packageIds.remove(0);
            }
            packageIds.add(packageId);
            longListMapHolder.longListMap.put(RuntimeUtils.getInstance().getUserId(), packageIds);
            // The whole holder is serialized and written back, so other users' lists are
            // preserved.
            String cache = JSONObject.toJSONString(longListMapHolder);
            mSharedPreUtils.saveStorage("homepage_package_list_top", cache);
        }
    }

    public void removeTopPackage(Long packageId) {
        if (packageId == 0) {
            AppLog.w("HomepagePresenter", "packageId cannot be 0!");
            return;
        }
        LongListMapHolder longListMapHolder = readTopPackageCache();
        // With nothing cached there is nothing to unpin, and storage is left untouched.
        if (longListMapHolder == null || longListMapHolder.longListMap == null) {
            return;
        }
        List<Long> packageIds = longListMapHolder.longListMap.get(RuntimeUtils.getInstance().getUserId());
        if (packageIds != null && packageIds.contains(packageId)) {
            // `packageId` is a boxed `Long`, so this resolves to `List.remove(Object)` and removes
            // by value rather than treating the id as an index.
            packageIds.remove(packageId);
            longListMapHolder.longListMap.put(RuntimeUtils.getInstance().getUserId(), packageIds);
            String cache = JSONObject.toJSONString(longListMapHolder);
            mSharedPreUtils.saveStorage("homepage_package_list_top", cache);
        }
    }

    private LongListMapHolder readTopPackageCache() {
        // Returns null when nothing is stored. On a parse failure the stored string is blanked, so
        // malformed JSON is not re-parsed on every later call.
        String cache = mSharedPreUtils.getStringStorage("homepage_package_list_top");
        if (!TextUtils.isEmpty(cache)) {
            try {
                return JSONObject.parseObject(cache, LongListMapHolder.class);
            } catch (Exception e) {
                mSharedPreUtils.saveStorage("homepage_package_list_top", "");
                AppLog.w("HomepagePresenter", "the cached top list is not a json-->" + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Move to top those packages got set by user.
     * Iterates over a copy so the list can be reordered while searching.
     *
     * @param data to move on top
     * @return the reordered data, or null if data is empty
     */
    public List<PackageInfoDTO> moveTopPackagesFirst(List<PackageInfoDTO> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        // `newData` is the same list object as `data`, so the caller's list is reordered in place
        // and also returned.
        List<PackageInfoDTO> newData = data;

        LongListMapHolder holder = readTopPackageCache();
        if (holder == null || holder.longListMap == null) {
            return data;
        }
        //从缓存中获取置顶物流列表
        List<Long> ids = holder.longListMap.get(RuntimeUtils.getInstance().getUserId());
        if (ids == null || ids.size() == 0) {
            return data;
        }
        // Searches run over snapshots, so removing and re-inserting in `newData` does not disturb
        // the indexes being scanned. Each match is moved to index 0, so the last pinned id ends up
        // first. With ids [5, 9] and data [A(9), B, C(5)], id 5 gives [C, A, B] and then id 9
        // gives [A, C, B].
        List<Long> flipIds = new ArrayList<>(ids);
        List<PackageInfoDTO> flipData = new ArrayList<>(newData);
        for (Long id : flipIds) {
            for (int i = 0; i < flipData.size(); i++) {
                PackageInfoDTO info = flipData.get(i);
                if (info != null) {
                    // Ad packages and packages already in the signed state are never pinned, even
                    // when their id is in the cached list.
                    if (!PackageFilter.isAdPackage(info)
                            && UsrLogisticStatus.SIGN != UsrLogisticStatus.get(info.getLogisticsStatus())
                            && info.packageId == id) {
                        // The group tag label always stays on whatever element is first. The old
                        // head's tag is moved to the package being promoted, and the old head's
                        // own tag is cleared.
                        String divideGroupTagName = newData.get(0).divideGroupTagName;
                        newData.get(0).divideGroupTagName = null;
                        info.isBeenToped = true;
                        info.setDivideGroupTagName(divideGroupTagName);
                        newData.remove(info);
                        newData.add(0, info);
                        // Each pinned id promotes at most one package.
                        break;
                    }
                }
            }
        }
        return newData;
    }

    /**
     * 显示启动页banner
     */
    private void showStartUpBannerIfNeeded() {
        // The config is a cached JSON array of banners. A parse failure leaves the list null, so
        // nothing is shown.
        String bannerConfig = mSharedPreUtils.getCachedHomeStartUpBannerConfig();
        if (!TextUtils.isEmpty(bannerConfig)) {
            List<StartUpBanner> startUpBannerList = null;

            try {
                startUpBannerList = JSONObject.parseArray(bannerConfig, StartUpBanner.class);
            } catch (JSONException e) {
                AppLog.w("HomepagePresenter", "receive a exception banner json");
            }

            if (startUpBannerList != null && startUpBannerList.size() > 0) {
                StartUpBanner bannerItem = getNeededShowBannerItem(startUpBannerList);
                if (bannerItem != null) {
                    if (isBannerDue(bannerItem.frequency)) {
                        //显示
                        SimpleDateFormat simple = new SimpleDateFormat(
                                "yyyy-M-d HH:mm:ss", Locale.getDefault());
                        String dateStr = simple.format(new Date());
                        mSharedPreUtils.saveStorage("start_up_banner_show_time", dateStr);
                        view.showStartUpBanner(bannerItem);
                    }
                }
            }
        }
    }

    /**
     * 展示绑手机guide
     */
    public void showBindPhoneGuide() {
        // The stored flag selects which API runs. This method runs only for an empty value or
        // "false", and `showBindPhoneGuideNew` runs only for "true". Any other value triggers
        // neither.
        String gatewayType = SharedPreUtils.getInstance().getStringStorage("bind_phone_guide_use_new_api");
        if (TextUtils.isEmpty(gatewayType) || "false".equals(gatewayType)) {
            ShowGuideManager.getInstance().requestShowGuide();
        }
    }

    /**
     * 展示绑手机guide（新接口）
     */
    public void showBindPhoneGuideNew() {
        String gatewayType = SharedPreUtils.getInstance().getStringStorage("bind_phone_guide_use_new_api");
        if (!TextUtils.isEmpty(gatewayType) && "true".equals(gatewayType)) {
            ShowGuideNewManager.getInstance().requestShowGuideNew();
        }
    }

    /**
     * @param event 绑手机guide查询结果
     */
    public void onEvent(ShowGuideEvent event) {
        // The guide is recorded as handled for the current version name on any successful answer,
        // even one that says not to show it.
        if (event.isSuccess()) {
            String versionCode = AppUtils.getAppVerName(MilavanApplication.getInstance());
            mSharedPreUtils.saveStorage("have_show_bind_phone_guide" + versionCode, true);
            if (event.showGuide) {
                Bundle bundle = new Bundle();
                bundle.putString("needBindPhoneNumber", event.guideMobile);
                // With no suggested mobile number the user is sent to the input page; otherwise
                // the number is passed to the confirm page.
                if (TextUtils.isEmpty(event.guideMobile)){
                    Router.from(MilavanApplication.getInstance()).withExtras(bundle).toUri("guoguo://go/bind_phone_guide_input");
                }else {
                    Router.from(MilavanApplication.getInstance()).withExtras(bundle).toUri("guoguo://go/bind_phone_guide_confirm");
                }
            }
        }
    }

    /**
     * @param event 绑手机guide查询结果（新接口）
     */
    public void onEvent(ShowGuideNewEvent event) {
        // Unlike the older handler, nothing is recorded in storage here, and the route always goes
        // to the input page built from `mContext`.
        if (event.isSuccess()) {
            if (event.showGuide) {
                Bundle bundle = new Bundle();
                bundle.putString("needBindPhoneNumber", event.guideMobile);
                bundle.putString("status", event.status);
                bundle.putString("statusMessage", event.statusMessage);
                Router.from(mContext).withExtras(bundle).toUri("guoguo://go/bind_phone_guide_input");
            }
        }
    }

    /**
     * Returns the first banner in list order whose window contains now. A `ParseException` on any
     * entry ends the scan, and the method returns null.
     */
    private StartUpBanner getNeededShowBannerItem(List<StartUpBanner> bannerList) {
        StartUpBanner needShowBannerItem = null;
        Iterator<StartUpBanner> iterator = bannerList.iterator();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date nowDate = new Date();
        try {
            while (iterator.hasNext()) {
                StartUpBanner startUpBanner = iterator.next();
                String startDateStr = startUpBanner.startDate;
                String endDateStr = startUpBanner.endDate;
                Date startDate = simpleDateFormat.parse(startDateStr);
                Date endDate = simpleDateFormat.parse(endDateStr);
                // Both bounds are exclusive, so a banner whose start or end equals the current
                // millisecond is not chosen.
                if (startDate.compareTo(nowDate) < 0 && nowDate.compareTo(endDate) < 0) {
                    needShowBannerItem = startUpBanner;
                    break;
                }
            }
        } catch (ParseException e) {
            AppLog.e("HomepagePresenter", e.getMessage());
        }
        return needShowBannerItem;
    }

    /**
     * The frequency is read as a number of days and converted to hours. An empty or non-numeric
     * value keeps the default of 1, giving a 24-hour gap, and "3" gives 72 hours.
     */
    private boolean isBannerDue(String intervalHours) {
        boolean nextPresent = false;
        int hours = 1;
        if (!TextUtils.isEmpty(intervalHours)) {
            try {
                hours = Integer.parseInt(intervalHours);
            } catch (Exception e) {
                AppLog.e("HomepagePresenter", "parse frequency error", e);
            }
        }
        hours *= 24;
        String lastShowTimeStr = mSharedPreUtils.getStartUpBannerLastShowTime();

        if (!TextUtils.isEmpty(lastShowTimeStr)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date lastShowTime = simpleDateFormat.parse(lastShowTimeStr);
                Date nowTime = new Date();
                long datePeriod = nowTime.getTime() - lastShowTime.getTime();
                // An elapsed time below zero, as when the stored time is later than the device
                // clock, blocks the banner.
                if (datePeriod < 0) {
                    nextPresent = false;
                } else {
                    // Converts milliseconds to hours. For example, 90,000,000 ms is 25 hours,
                    // which is over a 24-hour gap, so the banner is due. Exactly 24 hours is not
                    // enough, because the test is strictly greater.
                    double hoursPeriod = 1.0 * datePeriod / 3600 / 1000;
                    if (hoursPeriod > hours) {
                        nextPresent = true;
                    } else {
                        nextPresent = false;
                    }
                }
            } catch (ParseException e) {
                // An unparseable stored time leaves the result false, so the banner stays hidden
                // until the stored value changes.
                AppLog.e("HomepagePresenter", e.getMessage());
            }
        } else {
            // A banner that has never been shown is always due.
            nextPresent = true;
        }
        return nextPresent;
    }

    public boolean hasLocation() {
        return locationModel.hasLocation();
    }

    /**
     * The in-memory location is updated first, so `saveLocation` persists the new coordinates.
     */
    public void saveLocation(double latitude, double longitude) {
        locationModel.updateLocation(latitude, longitude);
        locationModel.saveLocation();
    }

    public void queryLogistics(String cpCode, String logisticsCode) {
        CityIdManager.getInstance().query(cpCode, logisticsCode);
    }

    public void onEvent(CityIdEvent cityIdEvent) {
        // Only a successful, non-empty city id is stored and reported to analytics under
        // "citycode".
        if (cityIdEvent.isSuccess() && cityIdEvent.cityIdEntity != null && !TextUtils.isEmpty(cityIdEvent.cityIdEntity.result)) {
            SharedPreUtils.getInstance().saveStorage("CURRENT_CITY_ID", cityIdEvent.cityIdEntity.result);
            HashMap<String, String> updateArgs = new HashMap<>();
            updateArgs.put("citycode", cityIdEvent.cityIdEntity.result);
            Analytics.trackEvent("login_showlist", updateArgs);
        }
    }

    @Override
    public void onEvent(LoginEvent loginevent) {
        view.onLoginStatusChanged(true);
    }

    public void onEvent(LogoutEvent logoutEvent) {
        view.onLoginStatusChanged(false);
    }

    public void setContext(Context activity) {
        this.mContext = activity;
    }

    public void deletePackage(String cpCode, String mailNo, String orderCode, long packageId) {
        // The mask stays up until the result event arrives. Tagging the request with this class's
        // name lets the handler below pick out its own answer.
        view.showProgressMask(true);

        DeletePackageModel model = DeletePackageModel.getInstance();
        model.setRequestSource(getClassName());
        model.deletePackage(cpCode, mailNo, orderCode, packageId);

        StringBuilder sb = new StringBuilder();
        sb.append("request delete package, cpCode: ").append(cpCode)
                .append("mailNo: ").append(mailNo)
                .append("orderCode: ").append(orderCode)
                .append("uid: ").append(packageId);
        AppLog.i("HomepagePresenter", sb.toString());
    }

    public void onEventMainThread(DeletePackageEvent event) {
        // Delete results requested by other presenters are ignored.
        if (getClassName().equals(event.requestSource)) {
            StringBuilder sb = new StringBuilder();
            sb.append("receive delete package event: result: ")
                    .append(event.isSuccess())
                    .append("cpCode: ").append(event.cpCode)
                    .append(" mailNo: ").append(event.mailNo)
                    .append(" orderCode:").append(event.orderCode);
            AppLog.i("HomepagePresenter", sb.toString());
            // On success the package is dropped from the local table and from the no-network
            // cache. On failure the mask is hidden and the server message is shown, or the default
            // string when that message is empty.
            if (event.isSuccess()) {
                removeLocalPackage(event.packageId);
                NoNetworkPackageCache.getInstance().removePackage(RuntimeUtils.getInstance().getUserId(), event.packageId);
            } else {
                view.showProgressMask(false);
                if (!TextUtils.isEmpty(event.getMessage())) {
                    view.showToast(event.getMessage());
                } else {
                    view.showToast(R.string.delete_package_default_toast);
                }
            }
            // The list is reloaded after both success and failure.
            loadPackageList();
        }
    }

    private void removeLocalPackage(long packageId) {
        // Id 0 has no local row, so only the mask is hidden. For any other id the mask is not
        // hidden in this method.
        if (packageId == 0) {
            view.showProgressMask(false);
            return;
        }
        // The delete matches the local row whose `uuid` is the decimal string of the package id.
        PackageListV2PackageInfo MilavanPackageInfo = new PackageListV2PackageInfo();
        MilavanPackageInfo.uuid = String.valueOf(packageId);
        QueryExecutor.getInstance().delete(MilavanPackageInfo);
    }

    public String getNewFeatureConfig() {
        // A non-empty remote value wins and is cached. Otherwise the last cached value is used,
        // and then the built-in default, so a launch without remote config reuses the last one
        // received.
        String config = OrangeConfigManager.getInstance().getConfig("home", "new_home_new_feature_450", "");
        if (TextUtils.isEmpty(config)) {
            config = mSharedPreUtils.getStringStorage("cached_home_new_feature_config_391");
            if (TextUtils.isEmpty(config)) {
                config = NewFeatureLayout.getDefaultConfig(mContext);
            }
        } else {
            mSharedPreUtils.saveStorage("cached_home_new_feature_config_391", config);
        }
        return config;
    }

    public String getNewStationFeatureConfig() {
        String config = OrangeConfigManager.getInstance().getConfig("home", "new_home_new_station_feature_450", "");
        if (TextUtils.isEmpty(config)) {
            // Checking `contains` means a cached empty string is returned as-is instead of falling
            // back to the default. `getNewFeatureConfig` would use the default in that case.
            if (mSharedPreUtils.getSharedPreference().contains("cached_home_new_station_feature_config_390")) {
                config = mSharedPreUtils.getStringStorage("cached_home_new_station_feature_config_390");
            } else {
                config = NewFeatureLayout.getDefaultStationConfig(mContext);
            }
        } else {
            mSharedPreUtils.saveStorage("cached_home_new_station_feature_config_390", config);
        }
        return config;
    }

    public void onEventMainThread(DoradoRefreshEvent event) {
        AppLog.i("HomepagePresenter", "receive dorado data refresh event");
        // Failed refresh events only log; they do not reload.
        if (event != null && event.isSuccess()) {
            AppLog.i("HomepagePresenter", "package list data refresh event is success ? " + event.isSuccess());
            reloadData();
        }
    }

    public void onEventMainThread(HomeReloadEvent event) {
        reloadData();
    }

    /**
     * Paging state is reset before the view asks for a fresh list, so the refresh starts from the
     * beginning.
     */
    private void reloadData() {
        reset();
        view.refreshPackageList();
    }

    public void onEventMainThread(StudentInfoEvent event) {
        if (event.isSuccess() && event.studentInfo != null) {
            // The student flag is written only when it changes, but guide info is overwritten on
            // every successful event.
            if (mSharedPreUtils.isStudent() != event.studentInfo.isStudent()) {
                mSharedPreUtils.setIsStudent(event.studentInfo.isStudent());
            }
            mSharedPreUtils.setStudentGuideInfo(event.studentInfo.getGuideInfo());
        }
    }

    public void syncDoradoData() {
        StudentJudgeManager.getInstance().requestStudentJudge();
    }

    public void onEventMainThread(LocalDataRefreshEvent event) {
        if (event != null) {
            view.initViewByLocalData();
        }
    }

    public void onEvent(DataSyncFinishEvent dataSyncFinishEvent) {
        AppLog.i("HomepagePresenter", "receive dorado data sync finish event");
        // The handler is bound to the main looper, so `loadPackageList` runs on the main thread
        // 2000 ms later, whichever thread posted the event.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.i("HomepagePresenter", "Package list data sync finish, 2s has passed, refresh data");
                loadPackageList();
            }
        }, 2000);
    }

    @Override
    public void loadPackageList() {
        // Resetting first makes every load through this presenter start from a clean state before
        // the base class queries.
        reset();
        super.loadPackageList();
    }

    public void onEvent(BannerLoadEvent loadEvent) {
        view.onPullRefreshComplete();
    }

    public void onEvent(FeatureRedDotEvent event) {
        if (event != null) {
            view.setFeatureSmallRedDot(event.key, event.show);
        }
    }

    public void reportHomeButtonClick() {
        ButtonReporter.getInstance().reportClick("guoguo_homebutton");
    }

    public void onEvent(CardRefreshEvent event) {
        loadShuffleCards();
    }

    public void loadShuffleCards() {
        // The order cards are read from the local DAO on a background thread. `onPostExecute` then
        // converts them and hands them to the view on the main thread.
        new AsyncTask<Integer, Void, List<OrderCard>>() {

            @Override
            protected List<OrderCard> doInBackground(Integer... params) {
                return queryOrderCards(params);
            }

            @Override
            protected void onPostExecute(List<OrderCard> orderCards) {
                updateShuffleView(orderCards);
            }

            protected List<OrderCard> queryOrderCards(Integer... showStatus) {
                return OrderCardDao.queryOrderCards(0, -1);
            }

            protected void updateShuffleView(List<OrderCard> orderCards) {
                List<OrderCardData> cards = HomeCardConverter.toOrderCards(orderCards);
                view.setShuffleView(cards, 40);
            }

        }.execute();
    }

    public void onEvent(PickupEvent event) {
        loadPickupBadge();
    }

    public void loadPickupBadge() {
        new AsyncTask<Integer, Void, List<PickupPacknum>>() {

            @Override
            protected List<PickupPacknum> doInBackground(Integer... params) {
                return queryPickupPackages(params);
            }

            @Override
            protected void onPostExecute(List<PickupPacknum> pickupPacknums) {
                updateBadge(pickupPacknums);
            }

            protected List<PickupPacknum> queryPickupPackages(Integer... showStatus) {
                return PickupPackageDao.queryPickupPackages(0, -1);
            }

            protected void updateBadge(List<PickupPacknum> packnums) {
                // Sums package counts and skips null counts. For example, counts [3, null, 2] give
                // 5.
                int totalCount = 0;
                if (packnums != null && packnums.size() > 0) {
                    for (PickupPacknum pickupPacknum : packnums) {
                        if (pickupPacknum.packageNum != null) {
                            totalCount += pickupPacknum.packageNum;
                        }
                    }
                }
                // The total is stored even when it is 0.
                mSharedPreUtils.saveStorage("pickup_package_num", totalCount);
                // A positive total drives the navigation red dot with that count. With none found
                // locally, the remote badge query runs only when a user is logged in.
                if (totalCount > 0) {
                    EventBus.getDefault().post(new NavigationBarRedDotChangeEvent(
                            NavigationBarView.NavigationBarIconIndex.ICON_INDEX_PICKUP_PACKAGE.value(),
                            totalCount));
                } else {
                    if (RuntimeUtils.isLogin()) {
                        pickupModel.queryPickupBadge();
                    }
                }
            }

        }.execute();
    }

    public void onEvent(PickupVersionEvent event) {
        if (event.isSuccess()) {
            int version = event.version;
            // The tip dot is raised once per change of the server version, and saving the version
            // stops repeats until the version changes again.
            if (SharedPreUtils.getInstance().getIntStorage("pickup_tab_reddot_version") != version) {
                EventBus.getDefault().post(new NavigationBarTipRedPointEvent(
                        NavigationBarView.NavigationBarIconIndex.ICON_INDEX_PICKUP_PACKAGE.value(),
                        true));
                SharedPreUtils.getInstance().saveStorage("pickup_tab_reddot_version", version);
            }
        }
    }

    public void loadNewUserTaskFlag() {
        // Runs only when the new-user config flag is on. The per-user key is empty before the
        // first answer, then "true" or "false". Any other stored value leaves `shuffleEnabled` as
        // it was.
        if (SharedPreUtils.getInstance().getBooleanStorage("cached_package_list_open_new_user_config", false)) {
            String key = "WHETHER_SHOW_NEW_USER_TASK" + RuntimeUtils.getInstance().getUserId();
            if (TextUtils.isEmpty(mSharedPreUtils.getStringStorage(key))) {
                // Shuffle stays off until the `AdItemEvent` answer decides.
                shuffleEnabled = false;
                requestNewUserTask();
            } else if ("false".equals(mSharedPreUtils.getStringStorage(key))) {
                shuffleEnabled = false;
            } else if ("true".equals(mSharedPreUtils.getStringStorage(key))) {
                shuffleEnabled = true;
            }
        }
    }

    private void requestNewUserTask() {
        VirtualPackageModel model = VirtualPackageModel.getInstance();
        model.setRequestSource(getClassName());
        model.queryVirtualPackage();
    }

    public void onEvent(AdItemEvent event) {
        // Answers to requests made by other presenters are ignored.
        if (getClassName().equals(event.requestSource)) {
            if (event.isSuccess()) {
                // Status "0" with a guide enables shuffle and reloads the list with the pending
                // package. A guide with any status other than "1" or "-1" turns shuffle off for
                // now without storing anything. Every other case is treated as final.
                if (event.showGuide && "0".equals(event.status)) {
                    shuffleEnabled = true;
                    PackageFilter.getInstance().updatePendingPackage(event);
                    loadPackageList();
                } else if (event.showGuide && !"1".equals(event.status)
                        && !"-1".equals(event.status)) {
                    shuffleEnabled = false;
                    view.removeShuffleData(10);
                } else {
                    // Persisting "false" for this user means later `loadNewUserTaskFlag` calls
                    // stop requesting the task.
                    String key = "WHETHER_SHOW_NEW_USER_TASK" + RuntimeUtils.getInstance().getUserId();
                    mSharedPreUtils.saveStorage(key, "false");
                    shuffleEnabled = false;
                    view.removeShuffleData(10);
                }
            } else {
                // A failed request disables shuffle but stores nothing, so the next
                // `loadNewUserTaskFlag` call requests again.
                shuffleEnabled = false;
            }
        }
    }

    public void onEvent(StartUpBannerEvent bannerEvent) {
        showStartUpBannerIfNeeded();
    }

    public void onEvent(ClipboardEvent event) {
        // An expired session triggers auto-login before the clipboard query is started.
        if (!Login.checkSessionValid()) {
            RuntimeUtils.autoLogin();
        }
        view.queryByClipBoradIfCan();
    }

    @Override
    protected PackageListBaseModel getDataSource() {
        return HomepagePackageQueryModel.getInstance();
    }

    public void refreshHomeStatus() {
        NotifyCardModel.getInstance().queryNotifyCards();
    }

    public void onEvent(ShuffleCardEvent event) {
        if (event.isSuccess()
                && event.data != null && event.data.size() > 0) {
            // The new-function cards show by default; a stored false under the current version
            // code suppresses them.
            boolean showNewFunc = SharedPreUtils.getInstance().getBooleanStorage("current_version_show_new_func_card_" + AppUtils.getVerCode(mContext), true);
            if (showNewFunc) {
                view.setShuffleView(HomeCardConverter.toNewFuncCards(event.data), 20);
            }
            // skip action card data setup at first time
            boolean sessionVerFirstQuery = SharedPreUtils.getInstance().getBooleanStorage("current_version_first_query", true);
            if (!sessionVerFirstQuery) {
                // Ad cards are grouped by integer key, and each group is passed to the view with
                // its key.
                Map<Integer, List<AdCardData>> adCardDatas = HomeCardConverter.splitAdCards(event.data);
                for (Map.Entry<Integer, List<AdCardData>> entry : adCardDatas.entrySet()) {
                    view.setShuffleView(entry.getValue(), entry.getKey());
                }
            }
            SharedPreUtils.getInstance().saveStorage("current_version_first_query", false);
        }
    }

    public void refreshFeatureCards() {
        SignStaticsManager.getInstance().requestSignStatics();
    }

    public void onEvent(SignStaticsEvent event) {
        if (event.isSuccess() && event.data != null) {
            if (event.data.signToday) {
                view.setFeatureBizIcon(HomeFeatureKeyConfig.getFeatureValue("score_market"), 8);
            } else {
                view.setFeatureBizIcon(HomeFeatureKeyConfig.getFeatureValue("score_market"), 0);
            }
        }
    }

    public void onEvent(BookHomeIconEvent event) {
        loadGongyiIcon();
        // Reloads the icon and then runs the inherited entry-config update.
        updateEnterConfig();
    }

    public void loadGongyiIcon() {
        GuoguoIconService gongyiIconConfig = IconServiceLoader.findIconService("gongyi");
        // With an icon URL the bitmap loads asynchronously; without one, the icon is cleared by
        // passing null.
        if (gongyiIconConfig != null && !TextUtils.isEmpty(gongyiIconConfig.androidUrl)) {
            ImageLoaderHelper.getInstance().loadImage(gongyiIconConfig.androidUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setFeatureBizIcon(HomeFeatureKeyConfig.getFeatureValue("book_home"), bitmap);
                        }
                    });
                }

                // A failed load is ignored, and the icon keeps whatever it showed before.
                @Override
                public void onFailed(Throwable throwable) {
                }
            });
            AppLog.i("HomepagePresenter", "query book home icon,the result is " + gongyiIconConfig.androidUrl);
        } else {
            view.setFeatureBizIcon(HomeFeatureKeyConfig.getFeatureValue("book_home"), null);
            AppLog.i("HomepagePresenter", "query book home icon,the result is empty");
        }
    }

    public void checkUserProtocol() {
        // The agreed version is stored per user, but the remote version key carries no user id. A
        // query runs when either value is missing or the two differ.
        String alreadyAgreed = SharedPreUtils.getInstance().getStringStorage("user_already_protocol_version_userid_" + RuntimeUtils.getInstance().getUserId());
        String remoteVersion = SharedPreUtils.getInstance().getStringStorage("user_remote_protocol_version_userid_");
        if (TextUtils.isEmpty(alreadyAgreed) || TextUtils.isEmpty(remoteVersion) || !alreadyAgreed.equals(remoteVersion)) {
            ProtocolModel.getInstance().queryProtocol();
        }
    }

    public void onEvent(ProtocolEvent event) {
        // When the server asks to show the protocol, the dialog is shown. Otherwise any returned
        // version is recorded as agreed for the current user.
        if (event.data != null && event.data.show) {
            view.showUseProtocol(event.data);
        } else {
            if (event.data != null && !TextUtils.isEmpty(event.data.version)) {
                SharedPreUtils.getInstance().saveStorage("user_already_protocol_version_userid_" + RuntimeUtils.getInstance().getUserId(), event.data.version);
            }
        }

    }

    public void requestRemoteProtocol() {
        ProtocolModel.getInstance().queryRemoteProtocol();
    }

    public void onEvent(ProtocolAgreeEvent event) {
        // Only a successful agreement closes the dialog and records the version. A failure shows a
        // toast and leaves the dialog open.
        if (event.isSuccess()) {
            view.dismissProtocolDialog();
            SharedPreUtils.getInstance().saveStorage("user_already_protocol_version_userid_" + RuntimeUtils.getInstance().getUserId(), event.version);
        } else {
            view.showToast("请求失败~");
        }
    }
}
