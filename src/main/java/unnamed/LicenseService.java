package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the runtime APIs each app key is licensed to call ("module.api", or "module.*" for all of
 * a module), and makes the interceptor that lets through only those.
 */
public class LicenseService {

    private final Map<String, List<String>> mLicenses = new HashMap<>();

    public synchronized void setLicense(String appKey, List<String> licenses) {
        mLicenses.put(appKey, licenses == null ? new ArrayList<String>() : new ArrayList<>(licenses));
    }

    public synchronized boolean isLicensed(String appKey, String module, String apiName) {
        List<String> licenses = mLicenses.get(appKey);
        return licenses != null && (licenses.contains(module + "." + apiName) || licenses.contains(module + ".*"));
    }

    public ApiInterceptor createInterceptor() {
        return new ApiInterceptor() {
            @Override
            public Result intercept(Context context, String appKey, String module, String apiName, String params) {
                Result result = new Result();
                result.allowed = isLicensed(appKey, module, apiName);
                if (!result.allowed) {
                    result.errorCode = "NO_LICENSE";
                    result.errorMsg = module + "." + apiName + " is not licensed";
                }
                return result;
            }
        };
    }
}
