package unnamed;

/**
 * The host app's app key, as the mini-app container checks packages against it.
 */
public class AppKeyService {

    public String getAppKey() {
        return AppConfig.appKey;
    }
}
