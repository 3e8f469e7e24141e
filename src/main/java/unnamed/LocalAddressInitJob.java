/*
 * Loads area data and then checks for an update. An exception from either call is logged, and a
 * load failure skips the update check.
 */
package unnamed;

public class LocalAddressInitJob implements InitTask {
    @Override
    public void execute(String atom) {
        try {
            AreaDataManager.getInstance().loadData();
            AreaDataManager.getInstance().checkForUpdate();
        } catch (Exception ex) {
            AppLogger.error(LocalAddressInitJob.class.getCanonicalName(), "get local three address failed", ex);
        }
    }
}
