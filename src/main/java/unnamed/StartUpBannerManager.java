/*
 * Fetches location-based banners of a given type and either caches them or hands them to
 * subscribers. onTextChanged takes its argument as the banner type, reuses the latest location
 * unless it is missing or timed out, and otherwise starts a new locate, requesting banners once it
 * succeeds, fails or times out. onEvent routes the reply by the appType in the response data: two
 * types are stored as JSON in shared preferences after their active images are downloaded, three
 * are posted on the event bus in different holder classes.
 */
package unnamed;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;
import com.milavan.wireless.mtop.request.MtopCnwirelessCnbannerserviceGetnewbannersbylnglatRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponse;
import com.milavan.wireless.mtop.response.data.MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponseData;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 启动时Banner图处理者。
 */
public class StartUpBannerManager extends BaseMtopApi implements TextChangeListener {

    private static StartUpBannerManager instance;

    public static synchronized StartUpBannerManager getInstance() {
        if (null == instance) {
            instance = new StartUpBannerManager();
        }
        return instance;
    }

    private StartUpBannerManager() {

    }

    /**
     * Token returned by the most recent startLocating call; replaced each time a new locate
     * starts.
     */
    private CNLocateToken mCurrLocateToken;
    /**
     * Reassigned on every onTextChanged from the application-wide CNLocationManager.
     */
    private CNLocationManager locationManager;

    @Override
    public void onTextChanged(String appType) {
        locationManager = CNLocationManager.getInstance(MilavanApplication.getInstance());

        // The limit passed is 60 * 60 * 1000 = 3,600,000; with no stored location or a timed-out
        // one, a new locate starts instead of reusing the old fix.
        if (null == locationManager.getLatestLocation() || locationManager.isLatestLocationTimeout(60 * 60 * 1000)) {
            // Each of the three callbacks ends in one banner request, so banners are requested
            // whether locating succeeds, fails or times out.
            mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                @Override
                public void onLocateSuccess(CNGeoLocation2D geoLocation2D) {
                    // Longitude comes first, matching the parameter order of
                    // requestBannersByLocation.
                    requestBannersByLocation(geoLocation2D.longitude, geoLocation2D.latitude, appType);
                    try {
                        // Tracking errors are swallowed so they cannot escape the callback; the
                        // banner request has already been sent by then.
                        PageTracker.ctrlClickWithPageAndEventId("Page_CNHome", "login_GPSsuccess");
                    } catch (Exception exception) {
                    }

                }

                @Override
                public void onLocateFail(CNLocateError cnLocateError) {
                    // Without a fix the request still goes out, with 0, 0 as its coordinates.
                    requestBannersByLocation(0, 0, appType);
                    try {
                        PageTracker.ctrlClickWithPageAndEventId("Page_CNHome", "login_GPSfailed");
                    } catch (Exception exception) {
                    }

                }

                @Override
                public void onLocateTimeout() {
                    requestBannersByLocation(0, 0, appType);
                    try {
                        PageTracker.ctrlClickWithPageAndEventId("Page_CNHome", "login_GPSfailed");
                    } catch (Exception exception) {
                    }
                }
            }, 5000, false);
        } else {
            // Reuses the fix checked above without starting a new locate.
            CNGeoLocation2D locationInfo = locationManager.getLatestLocation();
            requestBannersByLocation(locationInfo.longitude, locationInfo.latitude, appType);
        }
    }

    public void requestBannersByLocation(double longitude, double latitude, String appType) {
        // The app key is chosen by the application's current stage, and the version code is sent
        // as an integer alongside the coordinates and banner type.
        String appKey = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        int appVersion = AppUtils.getVerCode(MilavanApplication.getInstance());
        MtopCnwirelessCnbannerserviceGetnewbannersbylnglatRequest request = new MtopCnwirelessCnbannerserviceGetnewbannersbylnglatRequest();
        request.setAppKey(appKey);
        request.setAppVersion(appVersion);
        request.setLongitude(longitude);
        request.setLatitude(latitude);
        request.setAppType(appType);

        mMtopUtil.request(request, this.getRequestType(), MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_START_UP_BANNER.ordinal();
    }

    public void onEvent(MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponse response) {

        // Null data posts nothing, so subscribers get no event at all in that case.
        MtopCnwirelessCnbannerserviceGetnewbannersbylnglatResponseData bannerResponse = response.getData();
        if (null != bannerResponse) {
            ArrayList<StartUpBanner> banners = bannerResponse.banners;
            // The appType in the response data, not the one passed to onTextChanged, picks the
            // branch; an unknown type is dropped with no event.
            if("guoguo_adv_banner".equals(bannerResponse.appType)){
                // 缓存首页闪屏图
                saveHomeSplashBanners(banners);
            }
            else if("guoguo_newinsertscreen".equals(bannerResponse.appType)){
                // 缓存开机插屏图
                saveStartUpBanners(banners);
            }
            else if("guoguo_homebutton".equals(bannerResponse.appType)){
                // These three types are posted rather than cached, each in its own holder class so
                // subscribers can tell them apart; only StartUpBannerData carries a success flag.
                StartUpBannerHolder bannerHolder = new StartUpBannerHolder();
                bannerHolder.banners = banners;
                mEventBus.post(bannerHolder);
            }
            else if("guoguo_send_portal".equals(bannerResponse.appType)){
                StartUpBannerData bannerData = new StartUpBannerData(true);
                bannerData.banners = banners;
                mEventBus.post(bannerData);
            }
            else if("guoguo_mailtrackbutton".equals(bannerResponse.appType)){
                MailTrackBannerHolder bannerHolder = new MailTrackBannerHolder();
                bannerHolder.banners = banners;
                mEventBus.post(bannerHolder);
            }

        }
    }

    public void onEvent(ApiError errorEvent) {
        if (errorEvent.getRequestType() == getRequestType()) {
            // Failures post StartUpBannerData(false), the same class the fourth branch above posts
            // on success, so its subscribers must check the flag.
            mEventBus.post(new StartUpBannerData(false));
        }
    }

    private void saveHomeSplashBanners(List<StartUpBanner> banners) {
        // The whole list is stored as JSON, including expired banners whose images
        // cacheBannerImages skips.
        cacheBannerImages(banners);
        SharedPreUtils.getInstance().setHomeSplashSettings(JSONObject.toJSONString(banners));
    }

    private void saveStartUpBanners(List<StartUpBanner> banners) {
        // Same flow as saveHomeSplashBanners, written to a separate setting.
        cacheBannerImages(banners);
        SharedPreUtils.getInstance().setStartUpBannerSettings(JSONObject.toJSONString(banners));
    }

    private void cacheBannerImages(List<StartUpBanner> newData) {
        // Null or empty lists do nothing; one formatter and one current time serve the whole loop,
        // so every banner is judged against the same instant.
        if (null != newData && newData.size() > 0) {
            Iterator<StartUpBanner> iterator = newData.iterator();
            // endDate strings are parsed with this pattern in the device's default time zone.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowDate = new Date();

            while (iterator.hasNext()) {
                StartUpBanner b = iterator.next();
                if (isBannerActive(format, nowDate, b)) {
                    // Images are stored under the banner's name, so a banner whose name already
                    // exists on disk is not downloaded again even if its image URL changed.
                    boolean bExist = BitmapUtils.isBitmapExist(b.name);
                    if (!bExist) {
                        downloadBannerImage(b);
                    }
                }
            }
        }

    }

    /**
     * Active only while now is strictly before endDate; no start date is checked. A missing or
     * unparsable endDate throws inside the try, so the banner counts as inactive and the stack
     * trace is printed.
     */
    private boolean isBannerActive(DateFormat format, Date now, StartUpBanner b) {
        boolean ret = false;
        try {
            Date end = format.parse(b.endDate);
            if (now.compareTo(end) < 0) {
                ret = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    private void downloadBannerImage(final StartUpBanner b) {
        // Loads b.image and, on success, saves the bitmap under b.name; failures are ignored, so a
        // later cacheBannerImages call tries again while the banner stays active.
        ImageLoaderHelper.getInstance().loadImage(b.image, new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String url) {
                BitmapUtils.saveBitmapToLocal(bitmap, b.name);
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }


}
