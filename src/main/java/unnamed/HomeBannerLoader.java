/*
 * Shows home banners from a cached JSON copy first, then asks the banner requester for fresh ones
 * using the device location. The location is the last known one if it is recent, or a new fix.
 * onEvent takes a load result, writes it back to the same shared-preference key and redraws the
 * view when the content changed. The view must be set before either path can deliver arrays.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.homepage.data.api.entity.HomepageCacheBannerEntity;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;

public class HomeBannerLoader extends BasePresenter {

    private final String TAG = HomeBannerLoader.class.getSimpleName();
    private BannerRequester bannerRequester;

    private CNLocationManager locationManager;

    private ThreeArrayCallback bannerView;

    /**
     * Parsed from storage once per instance, then replaced by each redrawn response; its md5
     * decides whether a later response redraws.
     */
    private HomepageCacheBannerEntity cachedBanner;

    public HomeBannerLoader() {
        this.bannerRequester = BannerRequestFactory.getInstance();
    }

    public void setBannerView(ThreeArrayCallback bannerView) {
        this.bannerView = bannerView;
    }

    public void getBanners() {
        String bannerData = SharedPreUtils.getInstance().getStringStorage("homepage_banner_cache_key");
        // The cache is parsed only while nothing is held in memory, so later calls skip straight
        // to the network request.
        if (cachedBanner == null && !TextUtils.isEmpty(bannerData)) {
            try {
                cachedBanner = JSON.parseObject(bannerData, HomepageCacheBannerEntity.class);
                // actionIds is not checked here, so the view may receive null for it.
                if (cachedBanner != null && cachedBanner.linkUrls != null && cachedBanner.imageUrls != null) {
                    bannerView.onArraysLoaded(cachedBanner.imageUrls, cachedBanner.linkUrls, cachedBanner.actionIds);
                }
            } catch (Exception e) {
                // Clearing the stored string means a corrupt entry is not parsed again on the next
                // call.
                SharedPreUtils.getInstance().saveStorage("homepage_banner_cache_key", "");
                AppLog.w(TAG, "parse cached banner error,clean cache data");
            }
        }
        // Held in finals so the anonymous location listener below can capture them.
        final String appKey = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        final int versionCode = AppUtils.getVerCode(MilavanApplication.getInstance());
        locationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());
        // Reuse the last known location if it is less than an hour old, otherwise locate again
        if ((locationManager.getLatestLocation() != null)
                && (!locationManager.isLatestLocationTimeout(3600000L))) {
            CNGeoLocation2D latestLocation = locationManager.getLatestLocation();
            bannerRequester.requestBanners(appKey, versionCode, latestLocation.longitude, latestLocation.latitude);
        } else {
            CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                @Override
                public void onLocateSuccess(CNGeoLocation2D info) {
                    bannerRequester.requestBanners(appKey, versionCode, info.longitude, info.latitude);
                }

                @Override
                public void onLocateFail(CNLocateError error) {
                    // A failed fix still sends the request, with 0.0 for both longitude and
                    // latitude, so banners load without a location.
                    bannerRequester.requestBanners(appKey, versionCode, 0.0, 0.0);
                }

                @Override
                public void onLocateTimeout() {
                    bannerRequester.requestBanners(appKey, versionCode, 0.0, 0.0);
                }
            }, 5000L, false);
        }
    }

    public void onEvent(BannerLoadEvent event) {
        // A failed event changes nothing, leaving both the stored and the in-memory banners as
        // they were.
        if (event.isSuccess()) {
            String[] imageUrls = event.getImageUrls();
            String[] linkUrls = event.getLinkUrls();
            String[] actionIds = event.getActionIds();
            // Both image and link arrays must be non-null and non-empty; actionIds may be null and
            // is stored as given.
            if (imageUrls != null && linkUrls != null
                    && imageUrls.length != 0
                    && linkUrls.length != 0) {
                HomepageCacheBannerEntity pcBannerInfoEntity = new HomepageCacheBannerEntity();
                pcBannerInfoEntity.imageUrls = imageUrls;
                pcBannerInfoEntity.linkUrls = linkUrls;
                pcBannerInfoEntity.actionIds = actionIds;
                // This JSON is what getBanners parses on the next start.
                SharedPreUtils.getInstance().saveStorage("homepage_banner_cache_key", JSONObject.toJSONString(pcBannerInfoEntity));

                String md5 = event.getContentMd5();
                // Redraws only if nothing was parsed or shown in this instance or the new
                // content's md5 differs from the banners shown last, so an unchanged response
                // doesn't redraw the banner already shown.
                if (cachedBanner == null || !cachedBanner.getContentMd5().equals(md5)) {
                    bannerView.onArraysLoaded(imageUrls, linkUrls, actionIds);
                    cachedBanner = pcBannerInfoEntity;
                }
            } else {
                // An empty or missing array clears the stored copy, but cachedBanner in memory and
                // the shown banners stay unchanged.
                SharedPreUtils.getInstance().saveStorage("homepage_banner_cache_key", "");
            }
        }
    }
}
