/*
 * Shows home-page banners and keeps the last received set in shared storage under one key.
 * getBanners first shows the stored set, once per presenter, if it parses and has both image and
 * link arrays. It then hands the app key, version code and a location to the banner loader.
 * onEvent handles the banner list result: it rewrites or clears the stored set, and it shows the
 * new set unless the set on screen has the same content MD5. setView must run before either
 * method, because both call the view directly.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.homepage.rpc.entity.HomePageCacheBannerEntity;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

public class HomeBannerPresenter extends BasePresenter {
    private final String TAG = HomeBannerPresenter.class.getSimpleName();

    private BannerCallback view;
    /**
     * Receives the app key, version code and longitude/latitude once a location has been chosen;
     * it comes from the BannerApi singleton.
     */
    private LocationUpdateListener bannerLoader = BannerApi.getInstance();

    //轮播数据缓存
    private HomePageCacheBannerEntity cachedBanner;
    private CNLocationManager locationManager;

    public void setView(BannerCallback view) {
        this.view = view;
    }

    /**
     * Cached banners are shown at most once per presenter, and only while cachedBanner is still
     * null: it is filled here, or in onEvent when a requested banner set is shown.
     */
    public void getBanners() {
        String cacheBanner = SharedPreUtils.getInstance().getStringStorage("homepage_banner_cache_key");
        // The null check on cachedBanner keeps the stored set from replacing one that has already
        // been shown, whether here or by onEvent.
        if (this.cachedBanner == null && !TextUtils.isEmpty(cacheBanner)) {
            try {
                this.cachedBanner = JSON.parseObject(cacheBanner, HomePageCacheBannerEntity.class);
                if (cachedBanner != null && this.cachedBanner.linkUrls != null && this.cachedBanner.imageUrls != null) {
                    //显示缓存数据
                    view.showBanner(this.cachedBanner.imageUrls, this.cachedBanner.linkUrls, this.cachedBanner.actionIds);
                }
            } catch (Exception e) {
                // A stored string that fails to parse is overwritten with an empty one, so later
                // calls skip the parse through the isEmpty check.
                SharedPreUtils.getInstance().saveStorage("homepage_banner_cache_key", "");
                AppLogger.warn(TAG, "parse cached banner error,clean cache data");
            }
        }

        final String appKey = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        final int versionCode = AppUtils.getVerCode(MilavanApplication.getInstance());

        locationManager = CNLocationManager
                .getInstance(MilavanApplication.getInstance());
        // The last location is reused only when it exists and isLatestLocationTimeout reports
        // false for one hour (1 * 60 * 60 * 1000 = 3,600,000 ms); otherwise a new fix is
        // requested.
        if (locationManager.getLatestLocation() != null && !locationManager.isLatestLocationTimeout(1 * 60 * 60 * 1000L)) {
            final CNGeoLocation2D latestLocation = locationManager.getLatestLocation();
            bannerLoader.onLocationUpdated(appKey, versionCode,
                latestLocation.longitude, latestLocation.latitude);
        } else {
            // Each of the three listener outcomes makes exactly one onLocationUpdated call, so the
            // loader is reached whether or not a fix arrives.
            CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(
                new CNLocationListener() {
                    @Override
                    public void onLocateSuccess(CNGeoLocation2D location2d) {
                        // 上报坐标点
                        bannerLoader.onLocationUpdated(
                            appKey, versionCode,
                            location2d.longitude, location2d.latitude);

                    }

                    @Override
                    public void onLocateFail(CNLocateError error) {
                        // Without a fix the coordinates are sent as 0, 0.
                        bannerLoader.onLocationUpdated(appKey, versionCode,
                            0, 0);
                    }

                    @Override
                    public void onLocateTimeout() {
                        bannerLoader.onLocationUpdated(appKey, versionCode,
                            0, 0);
                    }
                }, 5000, false);
        }
    }

    public void onEvent(BannerListEvent bannerListEvent) {
        //请求轮播回调处理
        if (bannerListEvent.isSuccess()) {

            String[] imageUrls = bannerListEvent.getImageUrls();
            String[] linkUrls = bannerListEvent.getLinkUrls();
            String[] actionIds = bannerListEvent.getActionIds();
            //轮播图片或链接为空时清除缓存
            if (imageUrls == null || linkUrls == null) {
                // A null image or link array clears the stored set, and the view keeps what it
                // shows; actionIds is not checked and may be null.
                SharedPreUtils.getInstance().saveStorage("homepage_banner_cache_key", "");
                return;
            }
            // Empty arrays are treated the same as null ones: the stored set is cleared and
            // nothing new is shown.
            if (imageUrls.length == 0 || linkUrls.length == 0) {
                SharedPreUtils.getInstance().saveStorage("homepage_banner_cache_key", "");
                return;
            }

            HomePageCacheBannerEntity cacheBannerEntity = new HomePageCacheBannerEntity();
            cacheBannerEntity.imageUrls = imageUrls;
            cacheBannerEntity.linkUrls = linkUrls;
            cacheBannerEntity.actionIds = actionIds;
            // The stored set is rewritten on every non-empty result, before the show decision, so
            // a later getBanners in a new presenter starts from it.
            SharedPreUtils.getInstance().saveStorage("homepage_banner_cache_key", JSONObject.toJSONString(cacheBannerEntity));
            String contentMd5 = bannerListEvent.getContentMd5();
            //判断缓存数据是否需要更新展示
            if (cachedBanner == null || !cachedBanner.getContentMd5().equals(contentMd5)) {
                // The set is shown when nothing was shown yet or when the MD5 of the shown set
                // differs from the event's. cachedBanner then holds the new set, which also stops
                // getBanners from showing the stored set afterwards.
                view.showBanner(imageUrls, linkUrls, actionIds);
                cachedBanner = cacheBannerEntity;
            }
        }

    }

}
