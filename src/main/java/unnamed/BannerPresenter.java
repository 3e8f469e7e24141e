/*
 * Feeds home-page banners to a PickerColumnsListener from two sources: getBanners first replays
 * banners stored as JSON under homepage_banner_cache_key, then hands the app key, version code and
 * a location to bannerRequester, while onEvent takes a BannerListEvent, rewrites that cache and
 * delivers the lists. Both paths share the cachedBanner field: getBanners reads the cache only
 * while it is null, and onEvent compares its content MD5 with the event's to skip a repeat
 * delivery. The callback must be set before either path runs.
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

public class BannerPresenter extends BasePresenter {

    private final String TAG = BannerPresenter.class.getSimpleName();
    private LocationUpdateListener bannerRequester;

    private PickerColumnsListener bannerCallback;
    /**
     * Stays null until a cached string parses or onEvent delivers. It is set on a successful parse
     * even when the field check below fails, so later getBanners calls no longer read the cache.
     */
    private HomePageCacheBannerEntity cachedBanner;

    private CNLocationManager locationManager;

    public BannerPresenter() {
        bannerRequester = BannerApi.getInstance();
    }

    public void setBannerCallback(PickerColumnsListener bannerCallback) {
        this.bannerCallback = bannerCallback;
    }

    /**
     * setBannerCallback must be called before this method. The stored banners are parsed and
     * delivered only while cachedBanner is null, that is, before any banners were read or
     * delivered.
     */
    public void getBanners(){
        String cacheBanners = SharedPreUtils.getInstance().getStringStorage("homepage_banner_cache_key");
        if (cachedBanner == null && !TextUtils.isEmpty(cacheBanners)) {
            try {
                cachedBanner = JSON.parseObject(cacheBanners, HomePageCacheBannerEntity.class);
                // Only imageUrls and linkUrls must be present; actionIds may be null and is passed
                // on as is.
                if (cachedBanner != null && cachedBanner.linkUrls != null && cachedBanner.imageUrls != null) {
                    bannerCallback.onColumnsSelected(cachedBanner.imageUrls, cachedBanner.linkUrls, cachedBanner.actionIds);
                }
            } catch (Exception e) {
                SharedPreUtils.getInstance().saveStorage("homepage_banner_cache_key", "");
                AppLogger.warn(TAG, "parse cached banner error,clean cache data");
            }
        }

        // Computed once and declared final so the anonymous location listener below can capture
        // them.
        final String appKey = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        final int versionCode = AppUtils.getVerCode(MilavanApplication.getInstance());

        locationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());
        //如果定位的数据存在时间一小时内，就不去重新定位
        if (locationManager.getLatestLocation() != null && !locationManager.isLatestLocationTimeout(1000 * 60 * 60)) {
            CNGeoLocation2D cnGeoLocation2D = locationManager.getLatestLocation();
            bannerRequester.onLocationUpdated(appKey, versionCode, cnGeoLocation2D.longitude, cnGeoLocation2D.latitude);
        } else {
            // Every outcome still issues the banner request: a fix sends its coordinates, while
            // failure and timeout send 0 for both longitude and latitude.
            CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                @Override
                public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                    bannerRequester.onLocationUpdated(appKey, versionCode, cnGeoLocation2D.longitude, cnGeoLocation2D.latitude);
                }

                @Override
                public void onLocateFail(CNLocateError cnLocateError) {
                    bannerRequester.onLocationUpdated(appKey, versionCode, 0, 0);
                }

                @Override
                public void onLocateTimeout() {
                    bannerRequester.onLocationUpdated(appKey, versionCode, 0, 0);
                }
            }, 5000, false);
        }
    }

    public void onEvent(BannerListEvent bannerListEvent) {
        if (bannerListEvent.isSuccess()) {
            String[] imageUrls = bannerListEvent.getImageUrls();
            String[] linkUrls = bannerListEvent.getLinkUrls();
            String[] actionIds = bannerListEvent.getActionIds();
            // Missing or empty lists clear the cache so the next getBanners has nothing to replay.
            // The callback is not invoked, so the listener keeps whatever it last received.
            if (imageUrls == null || linkUrls == null) {
                SharedPreUtils.getInstance().saveStorage("homepage_banner_cache_key", "");
                return;
            }
            if (imageUrls.length == 0 || linkUrls.length == 0) {
                SharedPreUtils.getInstance().saveStorage("homepage_banner_cache_key", "");
                return;
            }

            HomePageCacheBannerEntity cacheBannerEntity = new HomePageCacheBannerEntity();
            cacheBannerEntity.imageUrls = imageUrls;
            cacheBannerEntity.linkUrls = linkUrls;
            cacheBannerEntity.actionIds = actionIds;
            // The cache is overwritten before the comparison below. cachedBanner holds the
            // banners delivered last.
            SharedPreUtils.getInstance().saveStorage("homepage_banner_cache_key", JSONObject.toJSONString(cacheBannerEntity));
            String md5 = bannerListEvent.getContentMd5();
            // Skips the callback when the content matches the banners already delivered.
            if (cachedBanner == null || !cachedBanner.getContentMd5().equals(md5)) {
                bannerCallback.onColumnsSelected(imageUrls, linkUrls, actionIds);
                // Updated only after a delivery, so a repeated identical event neither calls back
                // nor replaces it.
                cachedBanner = cacheBannerEntity;
            }
        }
    }
}
