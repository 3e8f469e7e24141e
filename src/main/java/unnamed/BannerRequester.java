package unnamed;

/**
 * Asks for the home banners of a place; the answer comes back as a BannerLoadEvent.
 */
public interface BannerRequester {

    void requestBanners(String appKey, int appVersion, double longitude, double latitude);
}
