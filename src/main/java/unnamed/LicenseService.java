package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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

    /**
     * The licences as the app info gives them (a JSON object: by API kind, a list of {"name"});
     * each name is one API the app may call.
     */
    public void setLicense(String appKey, String licenses) {
        List<String> names = new ArrayList<>();
        JSONObject byKind = TextUtils.isEmpty(licenses) ? null : JSON.parseObject(licenses);
        for (String kind : byKind == null ? new ArrayList<String>() : byKind.keySet()) {
            JSONArray ofKind = byKind.getJSONArray(kind);
            for (int i = 0; ofKind != null && i < ofKind.size(); i++) {
                names.add(ofKind.getJSONObject(i).getString("name"));
            }
        }
        setLicense(appKey, names);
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
