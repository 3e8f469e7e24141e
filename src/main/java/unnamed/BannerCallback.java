/*
 * Callback that receives banner URL, link and info arrays for display.
 */
package unnamed;

public interface BannerCallback {
    public void showBanner(String[] mSendBannerUrls, String[] mSendBannerLinks, String[] mSendBannerUTInfos);
}
