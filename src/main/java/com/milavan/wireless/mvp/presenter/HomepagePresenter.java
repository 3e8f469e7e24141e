/*
 * Drives the home screen. Its public methods start requests through injected or singleton API
 * objects, and the results come back as events to the onEvent handlers, which pass them on to the
 * IHomepageView. setView must be called before any handler that uses the view runs, and setContext
 * before navigation or a default feature layout is needed, because both fields are used without
 * null checks. SharedPreUtils keeps state between runs: the last banner content hash, the cached
 * feature-layout configs and the unread package count. Deleting a package record shows a progress
 * mask and reloads the first page of packages, and the mask is cleared when that list result
 * arrives.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.GetBannerFinishEvent;
import com.milavan.wireless.eventbus.event.GoToPersonalCourierEvent;
import com.milavan.wireless.eventbus.event.LoginInitSuccessEvent;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.eventbus.event.MsgRedDotChangeEvent;
import com.milavan.wireless.eventbus.event.QueryActiveIconEvent;
import com.milavan.wireless.eventbus.event.QueryHomePagePackageListEvent;
import com.milavan.wireless.eventbus.event.SearchNearbyStationsEvent;
import com.milavan.wireless.eventbus.event.SwitchToForegroundEvent;
import com.milavan.wireless.eventbus.event.UserRecordDeleteEvent;
import com.milavan.wireless.eventbus.event.UserRecordReceiveEvent;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.location.LocationManager;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.mvp.model.IBannerService;
import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.model.INearbyStatoinAPI;
import com.milavan.wireless.mvp.model.IQueryActiveIconAPI;
import com.milavan.wireless.mvp.model.ISearchNearbyStationsAPI;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.model.impl.mtop.PackageAssistantAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryStationUnPickedPackageAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SearchNearbyStationsAPI;
import com.milavan.wireless.mvp.model.impl.mtop.UserRecordAPIImpl;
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
import com.milavan.wireless.utils.config.layout.HomeMainFeatureEnterViewLayout;
import com.milavan.wireless.utils.config.layout.HomeNewFeatureEnterViewLayout;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.utils.pojo.LatLng;

import java.util.ArrayList;
import java.util.List;

public class HomepagePresenter extends BasePresenter {
    /**
     * Page size used when the first page is reloaded after a record delete.
     */
    public static final int PAGE_SIZE = 6;

    private IHomepageView mView;
    /**
     * These collaborators are fetched in field initializers, so InjectContainer must be ready
     * before a presenter is constructed.
     */
    private IBannerService mBannerService = InjectContainer.getIBannerService();
    private INearbyStatoinAPI mNearbyStationAPI = InjectContainer.getINearbyStatoinAPI();
    private ILogisticTimeExpressServiceAPI mTimeExpressServiceAPI = InjectContainer.getILogisticTimeExpressServiceAPI();
    private IAlipayInfoAPI mAlipayInfoAPI = InjectContainer.getIAlipayInfoAPI();
    private QueryStationUnPickedPackageAPI mQueryStationUnPickedPackageAPI = new QueryStationUnPickedPackageAPI();
    private IQueryActiveIconAPI mQueryQueryActiveIconAPI = InjectContainer.getIQueryActiveIconAPI();
    private ISearchNearbyStationsAPI mSearchNearbyStationsAPI = SearchNearbyStationsAPI.getInstance();

    private List<StationStationDTO> list = new ArrayList<>();

    public SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    private IUserRecordAPI mUserRecordAPI = UserRecordAPIImpl.getInstance();

    public void setView(IHomepageView view) {
        mView = view;
    }

    public void getAppAlipayInfo() {
        // Requests each of the two info types only when RuntimeUtils holds nothing for it. The
        // checks are independent, so one type may be fetched while the other is skipped.
        if (RuntimeUtils.getInstance().getAlipayInfo("BAIMING") == null) {
            mAlipayInfoAPI.getAppAlipayInfo("BAIMING");
        }
        if (RuntimeUtils.getInstance().getAlipayInfo("SENDER") == null) {
            mAlipayInfoAPI.getAppAlipayInfo("SENDER");
        }
    }

    public void queryStationUnPickedPackageCount() {
        // Recreated if null, so the count query still runs if the field was ever cleared.
        if (mQueryStationUnPickedPackageAPI == null)
            mQueryStationUnPickedPackageAPI = new QueryStationUnPickedPackageAPI();
        mQueryStationUnPickedPackageAPI.queryStationUnPickedPackageCount();
    }

    public void queryActiveIcon() {
        mQueryQueryActiveIconAPI.queryActiveIcon("");
    }

    public void getBanners(Context context) {
        LatLng location;
        // A cached location is used when one exists; otherwise a freshly constructed LatLng
        // supplies the coordinates.
        if (mNearbyStationAPI.isCachedLocation()) {
            location = mSharedPreUtils.loadLocation();
        } else {
            location = new LatLng();
        }
        String appkey = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        int verCode = AppUtils.getVerCode(context);
        // Longitude is passed before latitude in this call.
        mBannerService.getBannersByLocation(appkey, verCode, location.getLongitude(), location.getLatitude());
    }

    public boolean isCachedLocation() {
        return mNearbyStationAPI.isCachedLocation();
    }

    public void saveLocation(double longitude, double latitude) {
        // The coordinates are set first so that saveLocation stores the new values rather than the
        // old ones.
        mNearbyStationAPI.setLatLng(longitude, latitude);
        mNearbyStationAPI.saveLocation();
    }

    public void onEvent(UserRecordReceiveEvent event) {
        if (event != null && event.isSuccess()) {
        }
    }

    @Override
    public void onEvent(LoginSuccessEvent event) {
        // Uses mView unchecked, as the other view-forwarding handlers do, so setView must run
        // before events arrive.
        mView.onLoginStatusChanged(true);
    }

    public void onEvent(LogoutEvent event) {
        mView.onLoginStatusChanged(false);
    }

    public void onEvent(LoginInitSuccessEvent event) {
        mView.onLoginInitSuccess();
    }

    public void onEvent(GetBannerFinishEvent event) {
        // The refresh indicator is stopped for every outcome, including failure and missing URL
        // arrays.
        mView.onPullRefreshComplete();
        if (event.isSuccess()) {
            String[] imageUrls = event.getImageUrls();
            String[] linkUrls = event.getLinkUrls();
            // Null arrays end handling without touching the banner.
            if (imageUrls == null || linkUrls == null) {
                return;
            }
            // If either array is empty, both are replaced by the same one-element array. For
            // example, 0 images with 3 links become one entry each, and the 3 links are dropped.
            if (imageUrls.length == 0 || linkUrls.length == 0) {
                String[] emptyList = new String[1];
                emptyList[0] = "";
                imageUrls = emptyList;
                linkUrls = emptyList;
            }

            String contentMd5 = event.getContentMd5();
            // The hash must be non-null here. Comparing it with the stored bannerCache value tells
            // the view whether the content changed, and a differing hash is stored so that the
            // next identical banner set compares as the same.
            boolean isSame = contentMd5.equals(mSharedPreUtils.getStringStorage("bannerCache"));
            if (!isSame) {
                mSharedPreUtils.saveStorage("bannerCache", contentMd5);
            }
            mView.initBanner(imageUrls, linkUrls, isSame);
        }
    }

    public int getUnreadTaobaoPackageNumber() {
        return mSharedPreUtils.getUnreadTaobaoBagsNumber();
    }

    public void resetUnreadTaobaoPackageNumber() {
        mSharedPreUtils.resetUnreadTaobaoBagsNumber();
    }

    public void getPickStationsId() {

    }

    public void queryUnSignedTimeExpressPackages() {
        mTimeExpressServiceAPI.queryUnSignedTimeExpressPackages();
    }

    public void onEvent(GoToPersonalCourierEvent event) {
        if (event.isSuccess()) {
            // Needs setContext to have been called first; failed events navigate nowhere.
            Nav.from(mContext).toUri("guoguo://go/postman_order");
        }
    }

    /**
     * Set through setContext. Used for navigation and for building the default feature layouts.
     */
    private Context mContext;

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public void queryHomePagePackageList(int pageIndex, int pagesize) {
        PackageAssistantAPI.getApi().queryHomePagePackageList(pageIndex, pagesize);
    }

    public void onEvent(QueryHomePagePackageListEvent event) {
        // Clears the mask on both outcomes, which also ends the mask shown by deletePackageRecord.
        mView.showProgressMask(false);
        if (event.isSuccess()) {
            mView.onQueryHomePagePackageListSuccess(event.getData());
        } else {
            mView.onQueryHomePagePackageListFail();
        }
    }

    public void deletePackageRecord(String mailno, String userId, String cpCode) {
        // The mask stays up until the reload triggered by UserRecordDeleteEvent gets its answer.
        mView.showProgressMask(true);
        mUserRecordAPI.deleteUserMailnoRecord(mailno, userId, cpCode);
    }

    public void onEvent(UserRecordDeleteEvent event) {
        // Reloads from page 1 whether or not the delete succeeded, because the event is never
        // inspected.
        queryHomePagePackageList(1, PAGE_SIZE);
    }

    public void searchNearbyStations() {
        LocationManager.OnLocationListener onLocationListener = new LocationManager.OnLocationListener() {
            @Override
            public void onLocationSuccess(Location location) {
                // Location failures are ignored, so no station search starts in that case.
                searchStations(location.getLongitude(), location.getLatitude());
            }

            @Override
            public void onLocationFail(int errorCode, String message) {

            }
        };
        CNLocationManager.getInstance(MilavanApplication.getInstance()).
                startLocating(onLocationListener, 15000L, false);
    }

    public void searchStations(double latitude, double longitude) {
        mSearchNearbyStationsAPI.searchNearbyStations(latitude, longitude);
    }

    public void onEvent(SearchNearbyStationsEvent event) {
        if (event != null && event.isSuccess()) {
            List<StationStationDTO> stationStationDTOList = new ArrayList<>();
            if (null != event.data &&
                    event.data.size() > 0) {
                stationStationDTOList.addAll(event.data);
            }
        }
    }

    public String getMainFeatureViewGroupConfig() {
        // Resolution order: first a non-empty fetched value, which is also cached for later;
        // otherwise a previously cached value; otherwise the built-in default, which needs
        // mContext.
        String mainFeatureViewGroupConfig = OrangeConfigInitDataUtils.getHomeMainFeatureGroupInOrange();
        if (TextUtils.isEmpty(mainFeatureViewGroupConfig)) {
            // Any value stored under the key counts as cached, so it wins over the default.
            if (mSharedPreUtils.getSharedPreference().contains("cached_home_main_feature_config_340")) {
                mainFeatureViewGroupConfig = mSharedPreUtils.getStringStorage("cached_home_main_feature_config_340");
            } else {
                mainFeatureViewGroupConfig = HomeMainFeatureEnterViewLayout.getDefaultConfig(mContext);
            }
        } else {
            mSharedPreUtils.saveStorage("cached_home_main_feature_config_340", mainFeatureViewGroupConfig);
        }
        return mainFeatureViewGroupConfig;
    }

    public String getNewFeatureViewGroupConfig() {
        // Same fallback chain as the main config, with its own cache key.
        String newFeatureViewGroupConfig = OrangeConfigInitDataUtils.getHomeNewFeatureGroupInOrange();
        if (TextUtils.isEmpty(newFeatureViewGroupConfig)) {
            if (mSharedPreUtils.getSharedPreference().contains("cached_home_new_feature_config_340")) {
                newFeatureViewGroupConfig = mSharedPreUtils.getStringStorage("cached_home_new_feature_config_340");
            } else {
                newFeatureViewGroupConfig = HomeNewFeatureEnterViewLayout.getDefaultConfig(mContext);
            }
        } else {
            mSharedPreUtils.saveStorage("cached_home_new_feature_config_340", newFeatureViewGroupConfig);
        }
        return newFeatureViewGroupConfig;
    }

    public String getNewFeatureViewGroupConfigAfterLogin() {
        // Same fallback chain again, for the logged-in layout, falling back to the after-login
        // default.
        String newFeatureViewGroupConfig = OrangeConfigInitDataUtils.getHomeNewFeatureAfterLoginGroupInOrange();
        if (TextUtils.isEmpty(newFeatureViewGroupConfig)) {
            if (mSharedPreUtils.getSharedPreference().contains("cached_home_new_feature_config_after_login_340")) {
                newFeatureViewGroupConfig = mSharedPreUtils.getStringStorage("cached_home_new_feature_config_after_login_340");
            } else {
                newFeatureViewGroupConfig = HomeNewFeatureEnterViewLayout.getDefaultAfterLoginConfig(mContext);
            }
        } else {
            mSharedPreUtils.saveStorage("cached_home_new_feature_config_after_login_340", newFeatureViewGroupConfig);
        }
        return newFeatureViewGroupConfig;
    }

    public void onEvent(SwitchToForegroundEvent event) {
        // Banners are refreshed on every return to the foreground, but the info lookups run only
        // when the user is logged in.
        getBanners(MilavanApplication.getInstance());
        if (RuntimeUtils.isLogin()) {
            getAppAlipayInfo();
        }
    }

    public void onEvent(MsgRedDotChangeEvent event) {
        if (event != null) {
            // Null events are ignored.
            mView.changeMsgBoxRedDotStatus(event.isShowRed());
        }
    }

    public void onEvent(BadgeEvent event) {
        if (event != null) {
            // The event's own content is ignored. The red dot is recomputed from BadgeManager
            // using the current user's import-package badge key.
            mView.changeImportPackageRedDotStatus(BadgeManager.getInstance().isShowBadge(BadgeKey.getImportPackageEntryBadgeKey(RuntimeUtils.getInstance().getUserId())));
        }
    }

    public void onEvent(QueryActiveIconEvent event) {
        if (event != null) {
            // Failed lookups leave the current icon unchanged.
            if (event.isSuccess()) {
                mView.showActiveIcon(event.getData());
            }
        }
    }
}
