/*
 * Loads the local area cache and then checks for and downloads an update. An exception from either
 * step is logged, and one thrown by loadData also skips the update check.
 */
package unnamed;

import com.milavan.wireless.components.provider.NewAreaCacheProvider;

public class AreaCacheInitJob implements InitJob {
    @Override
    public void execute(String processName) {
        try {
            NewAreaCacheProvider.getInstance().loadData();
            NewAreaCacheProvider.getInstance().checkAndDownloadUpdate();
        } catch (Exception e) {
            LogProxy.e(AreaCacheInitJob.class.getCanonicalName(), "get local three address failed",
                    e);
        }
    }
}
