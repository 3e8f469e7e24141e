package unnamed;

import com.taobao.windmill.bundle.wopc.model.LicenseList;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The licences of each mini app (by app key) read this process, so a gateway call of the app
 * parses them once.
 */
public class LicenseCache {

    private static final Map<String, LicenseList> sLicenses = new ConcurrentHashMap<>();

    public static LicenseList get(String appKey) {
        return appKey == null ? null : sLicenses.get(appKey);
    }

    public static void put(String appKey, LicenseList licenses) {
        sLicenses.put(appKey, licenses);
    }
}
