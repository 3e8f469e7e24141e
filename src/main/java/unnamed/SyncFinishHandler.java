package unnamed;

import com.milavan.wireless.cdss.monitor.downgrade.DowngradeManager;

/**
 * Runs what every finished topic sync triggers: the remote downgrade config is synced again.
 */
public class SyncFinishHandler {

    private static final SyncFinishHandler INSTANCE = new SyncFinishHandler();

    public static SyncFinishHandler getInstance() {
        return INSTANCE;
    }

    public void onSyncFinish() {
        DowngradeManager.getInstance().syncRemoteConfig();
    }
}
