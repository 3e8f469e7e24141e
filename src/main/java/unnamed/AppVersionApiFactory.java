package unnamed;

import com.milavan.wireless.mvp.model.IAppVersionAPI;
import com.milavan.wireless.mvp.model.impl.mtop.AppVersionAPIAtlasImpl;

/**
 * The app's version check, as the start-up container also gives it: the update platform's one.
 */
public class AppVersionApiFactory {
    public static IAppVersionAPI getAppVersionApi() {
        return AppVersionAPIAtlasImpl.getInstance();
    }
}
