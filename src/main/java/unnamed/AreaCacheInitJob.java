package unnamed;

public class AreaCacheInitJob implements InitJob {
    @Override
    public void execute(String processName) {
        // Local data is loaded before the refresh. Any failure is only logged, so startup
        // continues.
        try {
            AreaCache.getInstance().loadData();
            AreaCache.getInstance().refreshCache();
        } catch (Exception e) {
            LogProxy.e(AreaCacheInitJob.class.getCanonicalName(), "get local three address failed",
                    e);
        }
    }
}
