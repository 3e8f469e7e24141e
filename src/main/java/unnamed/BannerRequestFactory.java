package unnamed;

import de.greenrobot.event.EventBus;

/**
 * The one banner requester: it asks the banner API for the place's banners and hands each banner
 * list the API posts on as a BannerLoadEvent.
 */
public class BannerRequestFactory {

    private static BannerRequester instance;

    public static synchronized BannerRequester getInstance() {
        if (instance == null) {
            instance = new ApiBannerRequester();
        }
        return instance;
    }

    static class ApiBannerRequester implements BannerRequester {

        ApiBannerRequester() {
            EventBus.getDefault().register(this);
        }

        @Override
        public void requestBanners(String appKey, int appVersion, double longitude, double latitude) {
            BannerApi.getInstance().onLocationUpdated(appKey, appVersion, longitude, latitude);
        }

        public void onEvent(BannerListEvent event) {
            EventBus.getDefault().post(new BannerLoadEvent(event));
        }
    }
}
