/*
 * Drives the home screen. It reads packages from the local database and asks injected services and
 * singleton APIs for banners, stations, icons, payment info and student status, then passes every
 * result to IHomepageView. Most request methods only start work; their results come back later
 * through the onEvent and onEventMainThread handlers, which forward them to mView. Those handlers
 * and the package query use mView with no null check, so setView must run first, and setContext
 * must run before the config getters or checkIfSchoolUser. SharedPreUtils is the shared store for
 * the banner hash, the start-up banner show time, cached layout configs and coordinates.
 */
package com.milavan.wireless.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.bean.PackageInfoDO;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.dao.PackageInfoDODao;
import com.milavan.wireless.eventbus.event.GetBannerFinishEvent;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.eventbus.event.MsgRedDotChangeEvent;
import com.milavan.wireless.eventbus.event.PackageExtraInfoEvent;
import com.milavan.wireless.eventbus.event.PackageListDataRefreshEvent;
import com.milavan.wireless.eventbus.event.QueryActiveIconEvent;
import com.milavan.wireless.eventbus.event.SearchNearbyStationsEvent;
import com.milavan.wireless.eventbus.event.SwitchToForegroundEvent;
import com.milavan.wireless.eventbus.event.UserRecordDeleteEvent;
import com.milavan.wireless.eventbus.event.UserRecordReceiveEvent;
import com.milavan.wireless.greendao.DataTranslator;
import com.milavan.wireless.homepage.rpc.request.MtopMilavanStationUserStudentJudgeRequest;
import com.milavan.wireless.homepage.rpc.response.MtopMilavanStationUserStudentJudgeResponse;
import com.milavan.wireless.homepage.data.api.response.StudentInfo;
import com.milavan.wireless.homepage.newfeatureview.NewFeatureLayout;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mtop.business.datamodel.PackageAssistantEntity;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.mvp.model.IBannerService;
import com.milavan.wireless.mvp.model.IGetPackageExpendTimeAPI;
import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.model.INearbyStatoinAPI;
import com.milavan.wireless.mvp.model.IQueryActiveIconAPI;
import com.milavan.wireless.mvp.model.ISearchNearbyStationsAPI;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetPackageExpendTimeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryStationUnPickedPackageAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SearchNearbyStationsAPI;
import com.milavan.wireless.mvp.model.impl.mtop.UserRecordAPIImpl;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopListener;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.orange.StartUpBannerItem;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IHomepageView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.badge.BadgeEvent;
import com.milavan.wireless.utils.badge.BadgeKey;
import com.milavan.wireless.utils.badge.BadgeManager;
import com.milavan.wireless.utils.configure.ChooseNeedJsonUtils;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.pojo.LatLng;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class HomepagePresenter extends BasePresenter {
    private static final String TAG = "HomepagePresenter";
    /**
     * Item cap used when the package list is reloaded after a record delete.
     */
    public static final int PAGE_LIMIT = 20;
    private IBannerService mBannerService = InjectContainer.getIBannerService();
    private INearbyStatoinAPI mNearbyStationAPI = InjectContainer.getINearbyStatoinAPI();
    private ILogisticTimeExpressServiceAPI mTimeExpressServiceAPI = InjectContainer.getILogisticTimeExpressServiceAPI();
    private IAlipayInfoAPI mAlipayInfoAPI = InjectContainer.getIAlipayInfoAPI();
    /**
     * Built directly rather than injected, and rebuilt lazily in queryStationUnPickedPackageCount
     * if it is ever null.
     */
    private QueryStationUnPickedPackageAPI mQueryStationUnPickedPackageAPI = new QueryStationUnPickedPackageAPI();
    private IQueryActiveIconAPI mQueryQueryActiveIconAPI = InjectContainer.getIQueryActiveIconAPI();
    private IGetPackageExpendTimeAPI mGetPackageExpendTimeAPI = GetPackageExpendTimeAPI.getInstance();
    private ISearchNearbyStationsAPI mSearchNearbyStationsAPI = SearchNearbyStationsAPI.getInstance();
    private List<StationStationDTO> list = new ArrayList();
    SharedPreUtils mSharedPreUtils;
    private PackageInfoDODao packageInfoDODao;
    private IUserRecordAPI mUserRecordAPI;
    private boolean isLoadingPackageList;
    /**
     * Keeps a second locate from starting while one is pending; each of the three locate callbacks
     * clears it.
     */
    boolean isLoadingNearbyStation;

    /**
     * Receiver of every result this presenter produces.
     */
    IHomepageView mView;

    /**
     * Takes the preferences, the DAO and the user record API from application-wide singletons, so
     * the application and its DAO session must already exist.
     */
    public HomepagePresenter() {
        this.mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        this.packageInfoDODao = MilavanApplication.getInstance().getDaoSession().getPackageInfoDODao();
        this.mUserRecordAPI = UserRecordAPIImpl.getInstance();
        this.isLoadingPackageList = false;
        this.isLoadingNearbyStation = false;
    }

    public void setView(IHomepageView mView) {
        this.mView = mView;
    }

    /**
     * Requests only the payment info keys missing from the runtime cache, so calling this on every
     * foreground switch does not refetch info that is already loaded.
     */
    public void getAppAlipayInfo() {

        if(RuntimeUtils.getInstance().getAlipayInfo("BAIMING") == null) {

            this.mAlipayInfoAPI.getAppAlipayInfo("BAIMING");

        }

        if(RuntimeUtils.getInstance().getAlipayInfo("SENDER") == null) {

            this.mAlipayInfoAPI.getAppAlipayInfo("SENDER");

        }

    }

    /**
     * The null check keeps the call from failing if the field was cleared, by creating a fresh API
     * object first.
     */
    public void queryStationUnPickedPackageCount() {

        if(this.mQueryStationUnPickedPackageAPI == null) {

            this.mQueryStationUnPickedPackageAPI = new QueryStationUnPickedPackageAPI();

        }

        this.mQueryStationUnPickedPackageAPI.queryStationUnPickedPackageCount();

    }

    /**
     * The result comes back as a QueryActiveIconEvent, handled further down.
     */
    public void queryActiveIcon() {
        mQueryQueryActiveIconAPI.queryActiveIcon("");
    }


    /**
     * Holds the result of the latest isTimeInterval call; each call resets it to true before
     * checking.
     */
    private boolean timeInterval;
    /**
     * Number of hours that must pass between two start-up banner displays.
     */
    public static final int COOL_TIME = 24;

    /**
     * Shows the cached start-up banner only after the cooldown. The cached config is narrowed by
     * ChooseNeedJsonUtils, then parsed. The show time is saved before the view is called, so a
     * repeat call within the cooldown does nothing. Nothing is shown or saved when the cache is
     * empty or parsing yields no items.
     */
    public void getStartUpBanner() {

        if(isTimeInterval()){
            String json = mSharedPreUtils.getCachedHomeStartUpBannerConfig();
            if(!TextUtils.isEmpty(json)) {
                json = ChooseNeedJsonUtils.getInstance().getNeedJson(json);
                if(!TextUtils.isEmpty(json)) {
                    List<StartUpBannerItem> list = parseStartUpBannerConfigJson(json);
                    if(list != null && list.size() > 0) {
                        // This pattern must match the one isTimeInterval parses, or the saved time
                        // fails to parse there and the banner stays blocked.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
                        mSharedPreUtils.saveStorage("start_up_banner_show_time",df.format(new Date()));
                        mView.showStartUpBanner(list);
                    }
                }
            }
        }
    }

    /**
     * Returns true when no show time is stored, or when more than COOL_TIME hours have passed. For
     * example, 25 hours gives 90,000,000 ms / 3,600,000 = 25 > 24, so true, while exactly 24 hours
     * is not greater and gives false. A time in the future or one that fails to parse also gives
     * false.
     */
    public boolean isTimeInterval(){

        timeInterval = true;
       String mTime = mSharedPreUtils.getStartUpBannerLastShowTime();
        if(!TextUtils.isEmpty(mTime)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            try {
                java.util.Date date = df.parse(mTime);
                java.util.Date date2 = new java.util.Date();
                long Interval = date2.getTime() - date.getTime();
                if(Interval < 0) {
                    timeInterval = false;
                }else if(Interval*1.0/(3600*1000) > COOL_TIME) {
                    timeInterval = true;
                }else {
                    timeInterval = false;
                }
            } catch (Exception e) {
                timeInterval = false;
            }
        }

        return timeInterval;
    }

    /**
     * Never returns null. Each array element becomes a StartUpBannerItem, and on any exception the
     * error is logged and the items converted before it are returned.
     */
    private List<StartUpBannerItem> parseStartUpBannerConfigJson(String json) {

        List<StartUpBannerItem> list = new ArrayList<>();
        try {
            JSONArray jsonArray = JSON.parseArray(json);
            int count = jsonArray.size();
            for (int index = 0; index < count; index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                StartUpBannerItem item = JSON.toJavaObject(jsonObject, StartUpBannerItem.class);
                list.add(item);
            }
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }
        return list;
    }

    /**
     * Uses the cached coordinates when there are some, otherwise a default-built LatLng. The
     * banners arrive later as a GetBannerFinishEvent.
     */
    public void getBanners(Context context) {
        LatLng location;
        if (mNearbyStationAPI.isCachedLocation()) {
            location = mSharedPreUtils.loadLocation();
        } else {
            location = new LatLng();
        }
        String sourceApp = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        int appVersion = AppUtils.getVerCode(context);
        mBannerService.getBannersByLocation(sourceApp, appVersion, location.getLongitude(), location.getLatitude());
    }

    public void getPickStationsId() {
    }

    //是否有缓存起来的经纬度
    public boolean isCachedLocation() {
        return mNearbyStationAPI.isCachedLocation();
    }

    /**
     * Puts the coordinates on the nearby station API, then asks it to persist them.
     */
    public void saveLocation(final double lat, final double lon) {
        mNearbyStationAPI.setLatLng(lat, lon);
        mNearbyStationAPI.saveLocation();
    }

    public void onEvent(final UserRecordReceiveEvent receiveEvent) {
        if (receiveEvent != null && receiveEvent.isSuccess()) {
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void onEvent(final LoginSuccessEvent event) {
        mView.onLoginStatusChanged(true);
    }

    /**
     * 退出登录
     */
    public void onEvent(final LogoutEvent event) {
        mView.onLoginStatusChanged(false);
    }

    /**
     * 获取Banner信息回调
     */
    public void onEvent(final GetBannerFinishEvent event) {
        mView.onPullRefreshComplete();
        if (!event.isSuccess()) {
            return;
        }
        String[] imageUrls = event.getImageUrls();
        String[] linkUrls = event.getLinkUrls();

        if (imageUrls == null || linkUrls == null) {
            return;
        }

        if (imageUrls.length == 0 || linkUrls.length == 0) {
            imageUrls = new String[]{""};
            linkUrls = new String[]{""};
        }

        //md5判断banner内容是否有更新
        String newBannerCache = event.getContentMd5();
        String oldBannerCache = mSharedPreUtils.getStringStorage("bannerCache");

        boolean ifBannerSame = newBannerCache.equals(oldBannerCache);
        if (!ifBannerSame){
            mSharedPreUtils.saveStorage("bannerCache", newBannerCache);
        }

        mView.initBanner(imageUrls, linkUrls, ifBannerSame);

    }

    //获取未读包裹通知
    public int getUnreadTaobaoPackageNumber() {
        return mSharedPreUtils.getUnreadTaobaoBagsNumber();
    }

    //清空未读包裹通知
    public void resetUnreadTaobaoPackageNumber() {
        mSharedPreUtils.resetUnreadTaobaoBagsNumber();
    }

    /**
     * Used for the default layout configs and for the student check request.
     */
    private Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Builds at most limit package rows, unsigned packages first and signed ones after. Each
     * non-empty group gets a divider row that does not count toward limit. For example, with limit
     * 20, 15 unsigned and 10 signed packages, the list is a divider, 15 rows, a divider and 5
     * rows, which is 22 entries. If the user is not logged in, it returns without calling the
     * view.
     */
    public void queryHomePagePackageList(int limit) {
        isLoadingPackageList = true;
        //判断是否登录
        if (!RuntimeUtils.isLogin()) {
            return;
        }
        String userId = RuntimeUtils.getInstance().getUserId();

        QueryBuilder<PackageInfoDO> queryBuilder = packageInfoDODao.queryBuilder();
        queryBuilder.where(PackageInfoDODao.Properties.UserId.eq(userId));
        // Newest logistics change first, so the subList cuts below keep the most recently updated
        // packages.
        QueryBuilder<PackageInfoDO> newQueryBuilder = queryBuilder.orderDesc(PackageInfoDODao.Properties.LogisticsGmtModified);
        List<PackageInfoDO> packageDOList = newQueryBuilder.build().list();
        List<PackageInfoDTO> packageList = DataTranslator.convert2PackageDTOList(packageDOList);
        // Logs a monitoring alarm with the user id when the local table holds nothing for this
        // user, and a success alarm otherwise.
        if (packageList.isEmpty()) {
            //埋点
            AppMonitor.Alarm.a("PackageList", "CDSSPackageIndexQueryDBData", "-1", "userId:" + userId + " data is empty");
        } else {
            //埋点
            AppMonitor.Alarm.a("PackageList", "CDSSPackageIndexQueryDBData");
        }
        // A package whose status is in neither list, or is empty, appears in neither group and is
        // dropped from the home list.
        List<PackageInfoDTO> unSignPackages = queryPackageByStatus(packageList, UsrLogisticStatus.SENT, UsrLogisticStatus.STA_INBOUND, UsrLogisticStatus.SENT_SCAN, UsrLogisticStatus.ON_THE_ROAD, UsrLogisticStatus.GOT, UsrLogisticStatus.CREATE_ORDER, UsrLogisticStatus.CREATE);
        List<PackageInfoDTO> signedPackages = queryPackageByStatus(packageList, UsrLogisticStatus.SIGNED, UsrLogisticStatus.STA_SIGN, UsrLogisticStatus.FAILED, UsrLogisticStatus.STA_BUYER_REJECT, UsrLogisticStatus.OTHER);
        ArrayList<PackageInfoDTO> packageListWithDivider = new ArrayList<PackageInfoDTO>();
        // When unsigned packages fill the whole limit, the signed group and its divider are left
        // out.
        if (unSignPackages.size() >= limit) {
            addPackageGroup(packageListWithDivider, unSignPackages.subList(0, limit), MilavanApplication.getInstance().getResources().getString(R.string.index_package_wait));
        } else {
            addPackageGroup(packageListWithDivider, unSignPackages, MilavanApplication.getInstance().getResources().getString(R.string.index_package_wait));
            // remainCount is at least 1 here, because unSignPackages.size() is below limit in this
            // branch.
            int remainCount = limit-unSignPackages.size();
            if (signedPackages.size()>= remainCount) {
                addPackageGroup(packageListWithDivider, signedPackages.subList(0, remainCount), MilavanApplication.getInstance().getResources().getString(R.string.index_package_sign));
            } else {
                addPackageGroup(packageListWithDivider, signedPackages, MilavanApplication.getInstance().getResources().getString(R.string.index_package_sign));
            }
        }

      isLoadingPackageList = false;
      mView.onQueryHomePagePackageListSuccess(new PackageAssistantEntity(packageListWithDivider));
    }

    /**
     * The result comes back as a PackageExtraInfoEvent.
     */
    public void queryPackageExpendTimeDesc(Set<Long> packageIdSet) {
        mGetPackageExpendTimeAPI.getPackageExtraInfo(packageIdSet);
    }

    public void onEventMainThread(final PackageExtraInfoEvent event) {
        if (event != null && event.isSuccess()) {
            mView.showPackageExtraInfo(event.packageExtraInfoItemList);
        }
    }

    /**
     * The divider is a blank PackageInfoDTO that carries only the group tag name. A null or empty
     * source adds nothing, not even the divider.
     */
    private void addPackageGroup(List<PackageInfoDTO> dstList, List<PackageInfoDTO> srcList, String tagName) {
        if (srcList != null && !srcList.isEmpty()) {
            PackageInfoDTO packageInfoDTO = new PackageInfoDTO();
            packageInfoDTO.setDivideGroupTagName(tagName);
            dstList.add(packageInfoDTO);
            dstList.addAll(srcList);
        }
    }

    /**
     * Keeps the source order, so each group stays sorted newest first.
     */
    private List<PackageInfoDTO> queryPackageByStatus(List<PackageInfoDTO> source, UsrLogisticStatus ... status) {
        List<PackageInfoDTO> destList = new ArrayList<PackageInfoDTO>();
        for (PackageInfoDTO infoDTO : source) {
            if (isLogisticStatusEqual(infoDTO, status)) {
                destList.add(infoDTO);
            }
        }
        return destList;
    }

    /**
     * Maps the status string to its enum once, then compares it by identity with each wanted
     * constant. A null DTO or an empty status never matches.
     */
    private boolean isLogisticStatusEqual(PackageInfoDTO infoDTO, UsrLogisticStatus ... status) {
        if (infoDTO == null || TextUtils.isEmpty(infoDTO.getLogisticsStatus())) {
            return false;
        }
        UsrLogisticStatus targetStatus = UsrLogisticStatus.get(infoDTO.getLogisticsStatus());
        for (UsrLogisticStatus usrLogisticStatus : status) {
            if (usrLogisticStatus == targetStatus) {
                return true;
            }
        }

        return false;
    }

    //删除包裹记录
    public void deletePackageRecord(final String mailNo, final String sourceId, final String accessId) {
        mView.showProgressMask(true);
        mUserRecordAPI.deleteUserMailnoRecord(mailNo, sourceId, accessId);
    }

    //删除包裹记录回掉
    public void onEvent(final UserRecordDeleteEvent deleteEvent) {
        /*删除后刷新数据*/
        queryHomePagePackageList(PAGE_LIMIT);
    }

    /**
     * Starts one locate request with a 15-second timeout. Each callback clears the loading flag
     * before any other work, so a later call can start again. A successful fix also starts the
     * station search and saves the coordinates with a synchronous commit.
     */
    public void searchNearbyStations() {
        if (isLoadingNearbyStation) {
            return;
        }
        isLoadingNearbyStation = true;
        CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
            @Override
            public void onLocateSuccess(CNGeoLocation2D location) {
                isLoadingNearbyStation = false;
                AppMonitor.Alarm.a("MainPage", "LocalStationLocating");
                searchStations(location.latitude, location.longitude);

                mSharedPreUtils.getSharedPreference().edit()
                        .putString("LAT_KEY", String.valueOf(location.latitude))
                        .putString("LON_KEY", String.valueOf(location.longitude)).commit();
            }

            @Override
            public void onLocateFail(CNLocateError error) {
                isLoadingNearbyStation = false;
                if (error != null) {
                    AppMonitor.Alarm.a("MainPage", "LocalStationLocating", error.getCode() + "", error.getMessage());
                }
            }

            @Override
            public void onLocateTimeout() {
                isLoadingNearbyStation = false;
                AppMonitor.Alarm.a("MainPage", "LocalStationLocating", "-1", "location timeout");
            }
        }, 15 * 1000L, false);
    }

    /**
     * The stations come back as a SearchNearbyStationsEvent.
     */
    public void searchStations(double latitude, double longtitude) {
        mSearchNearbyStationsAPI.searchNearbyStations(latitude, longtitude);
    }

    /**
     * Copies the results into a new list, so updateStations always gets a non-null list, possibly
     * empty. A null event is ignored.
     */
    public void onEventMainThread(SearchNearbyStationsEvent event) {
        if (event != null) {
            if (event.isSuccess()) {
                List<StationStationDTO> data = new ArrayList<StationStationDTO>();
                if (event.data != null && event.data.size() > 0) {
                    data.addAll(event.data);
                }
                mView.updateStations(data);
            } else {
                mView.updateStationsFailed();
            }
        }
    }

    /**
     * The remote config value wins and is cached under a key. When the remote value is empty, the
     * cached copy is used if the key exists, and otherwise a bundled default read through
     * mContext.
     */
    public String getNewFeatureViewGroupConfig() {
        String jsonText = OrangeConfigInitDataUtils.getHomeNewFeatureGroupInOrange();
        if (TextUtils.isEmpty(jsonText)) {
            if (mSharedPreUtils.getSharedPreference().contains("cached_home_new_feature_config_360")) {
                jsonText = mSharedPreUtils.getStringStorage("cached_home_new_feature_config_360");
            } else {
                jsonText = NewFeatureLayout.getDefaultConfig(mContext);
            }
        } else {
            mSharedPreUtils.saveStorage("cached_home_new_feature_config_360", jsonText);
        }

        return jsonText;
    }

    /**
     * Same fallback order as getNewFeatureViewGroupConfig, with its own cache key and default for
     * the station layout.
     */
    public String getNewStationFeatureViewGroupConfig() {
        String jsonText = OrangeConfigInitDataUtils.getHomeNewStationFeatureGroupInOrange();
        if (TextUtils.isEmpty(jsonText)) {
            if (mSharedPreUtils.getSharedPreference().contains("cached_home_new_station_feature_config_350")) {
                jsonText = mSharedPreUtils.getStringStorage("cached_home_new_station_feature_config_350");
            } else {
                jsonText = NewFeatureLayout.getDefaultStationConfig(mContext);
            }
        } else {
            mSharedPreUtils.saveStorage("cached_home_new_station_feature_config_350", jsonText);
        }

        return jsonText;
    }

    /**
     * Same fallback order again, this time for the column count config.
     */
    public String getNewColumnsCountConfig() {
        String jsonText = OrangeConfigInitDataUtils.getHomeNewColumnCountsInOrange();
        if (TextUtils.isEmpty(jsonText)) {
            if (mSharedPreUtils.getSharedPreference().contains("cached_home_new_columns_count_config")) {
                jsonText = mSharedPreUtils.getStringStorage("cached_home_new_columns_count_config");
            } else {
                jsonText = NewFeatureLayout.getDefaultColumnsCountFile(mContext);
            }
        } else {
            mSharedPreUtils.saveStorage("cached_home_new_columns_count_config", jsonText);
        }

        return jsonText;
    }

    /**
     * Refreshes the banners on each switch, and refreshes payment info only for a logged-in user.
     */
    public void onEvent(final SwitchToForegroundEvent switchToForegroundEvent) {
        //在切换前后台后也有该事件

        //检测banner更新
        getBanners(MilavanApplication.getInstance());
        //更新支付宝信息
        if (RuntimeUtils.isLogin()) {
            getAppAlipayInfo();
        }
    }

    public void onEventMainThread(final MsgRedDotChangeEvent statusEvent) {
        if (statusEvent != null) {
            // Passes the event's red dot flag straight through to the view.
            mView.changeMsgBoxRedDotStatus(statusEvent.isShowRed());
        }

    }

    public void onEventMainThread(final PackageListDataRefreshEvent refreshEvent) {
        Log.i("cdss_package_list", "inde reloadData");
        // Only a successful refresh event makes the view reload its list.
        if (refreshEvent != null && refreshEvent.isSuccess()) {
            mView.refreshPackageList();
        }
    }

    /**
     * Ignores the event's contents and reads the badge state again for the current user's
     * import-package key.
     */
    public void onEventMainThread(final BadgeEvent badgeEvent) {
        if (badgeEvent != null) {
            mView.changeImportPackageRedDotStatus(BadgeManager.getInstance().isShowBadge(BadgeKey.getImportPackageEntryBadgeKey(RuntimeUtils.getInstance().getUserId())));
        }
    }

    public void onEvent(final QueryActiveIconEvent event) {
        if (event != null && event.isSuccess()) {
            mView.showActiveIcon(event.getData());
        }
    }

    /**
     * Also marks a request in flight. It is non-null while a check is pending and each listener
     * callback sets it back to null, so a call made meanwhile does nothing.
     */
    MtopMilavanStationUserStudentJudgeRequest request;

    /**
     * Asks the server whether the user is a student. On success, the stored flag is updated and
     * the view refreshes its station info only when the value changed. The guide info is stored on
     * every success. Errors only log and release the request.
     */
    public void checkIfSchoolUser() {
        MilavanLog.i("checkIfSchoolUser", "start check");
        if (request == null) {
            request = new MtopMilavanStationUserStudentJudgeRequest();
            RemoteBusiness business = RemoteBusiness.build(request, AppUtils.getTTID(mContext))
                    .registeListener(new CNMtopListener() {
                        @Override
                        public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                            MilavanLog.i("checkIfSchoolUser", "success");
                            MtopMilavanStationUserStudentJudgeResponse responseData = (MtopMilavanStationUserStudentJudgeResponse) baseOutDo;
                            StudentInfo studentInfo = responseData.getData().getModel();
                            if (mSharedPreUtils.isStudent() != studentInfo.isStudent()) {
                                mSharedPreUtils.setIsStudent(studentInfo.isStudent());
                                mView.refreshStationInfo();
                            }
                            mSharedPreUtils.setStudentGuideInfo(studentInfo.getGuideInfo());
                            request = null;
                        }

                        @Override
                        public void onError(int requestType, MtopResponse response, Object o) {
                            MilavanLog.i("checkIfSchoolUser", "failed");
                            request = null;
                        }

                        @Override
                        public void onSystemError(int requestType, MtopResponse response, Object o) {
                            MilavanLog.i("checkIfSchoolUser", "failed");
                            request = null;
                        }
                    });
            business.reqContext(mContext);
            // The enum ordinal is the request type passed back to the listener callbacks.
            business.startRequest(ECNMtopRequestType.API_CHECK_IF_SCHOOL_USER.ordinal(), MtopMilavanStationUserStudentJudgeResponse.class);
        }
    }

}
