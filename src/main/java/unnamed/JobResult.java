package unnamed;

import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.rt.runtime.AppInstance;

/**
 * What a mini-app launch step hands to its listeners when it reports progress or success: what
 * the launch has found so far (the app's name and logo for the loading page, its package and
 * where it came from, its manifest and its runtime).
 */
public class JobResult {
    public String appName;
    public String appLogo;
    public String cacheKey;
    public String storageType;
    public AppInfoModel appInfoModel;
    public BundleReader bundleReader;
    public WMLAppManifest manifest;
    public AppInstance appInstance;
    public boolean useLauncherLoading;
}
