package unnamed;

/**
 * The app version as the sync SDK keeps it: read from the package (AppHelper), and a newer one
 * stored through AppVersionUpdater.
 */
public class AppVersionHelper extends AppHelper {

    public static void refreshAppVersion(String newVersion) {
        AppVersionUpdater.updateAppVersion(newVersion);
    }
}
