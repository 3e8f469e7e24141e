/*
 * Preloads two ad placements through the AdvertManager obtained from GeoCodingApiProvider and
 * keeps that manager in a field.
 */
package unnamed;

public class AdvertInitJob implements InitJob {
    private AdvertManager adManager;

    @Override
    public void execute(String processName) {
        adManager = GeoCodingApiProvider.getAdvertManager();
        adManager.preloadAd("guoguo_adv_banner");
        adManager.preloadAd("guoguo_newinsertscreen");
    }
}
