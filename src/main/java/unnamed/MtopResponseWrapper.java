package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.windmill.bundle.container.core.AppInfoModel;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds what a gateway answer was turned into; as the mini-app container's app adapter it also
 * finds an app's info and package. There is no app-info service here, so an app's info cannot be
 * had; a package is found only where it already lies unpacked on the device
 * (files/windmill/&lt;appId&gt;/&lt;cache key or local index&gt;), since nothing downloads one.
 */
public class MtopResponseWrapper implements PageLoadReporter {

    private static final String TAG = "MtopResponseWrapper";

    /** The errors reported per app and cache key, until the container releases them. */
    private final Map<String, String> mErrors = new ConcurrentHashMap<>();

    /**
     * Whether the call succeeded, and the data parsed from the success or the failure body; a
     * failure's code and message, and where a package came from.
     */
    public static class MtopResult<T> {
        public boolean success;
        public T data;
        public String errorCode;
        public String errorMsg;
        public String storageType;

        public MtopResult() {
        }

        public MtopResult(boolean success, T data) {
            this.success = success;
            this.data = data;
        }
    }

    private static <T> MtopResult<T> failure(String code, String msg) {
        MtopResult<T> result = new MtopResult<>(false, null);
        result.errorCode = code;
        result.errorMsg = msg;
        return result;
    }

    /** The app info of an app code: none, with no app-info service. */
    public MtopResult<AppInfoModel> getAppInfo(String appCode) {
        return failure("NO_APP_INFO_SERVICE", "no app info service for " + appCode);
    }

    /** The preview app info of an app code: none, as above. */
    public MtopResult<AppInfoModel> getPreviewAppInfo(String appCode) {
        return getAppInfo(appCode);
    }

    /**
     * The app's package folder on the device, under its cache key, else its local index; a
     * package named only by its zip URL cannot be downloaded.
     */
    public MtopResult<File> getPackage(Context context, String appId, String cacheKey, String zipUrl, String localIndex) {
        if (context != null && !TextUtils.isEmpty(appId)) {
            File appDir = new File(new File(context.getFilesDir(), "windmill"), appId);
            for (String key : new String[]{cacheKey, localIndex}) {
                if (!TextUtils.isEmpty(key)) {
                    File dir = new File(appDir, key);
                    if (dir.isDirectory()) {
                        MtopResult<File> result = new MtopResult<>(true, dir);
                        result.storageType = "local";
                        return result;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(zipUrl)) {
            return failure("DOWNLOAD_FAILED", "no download of " + zipUrl);
        }
        return failure("PACKAGE_NOT_FOUND", "no package of " + appId);
    }

    /** A page loaded from the package: the error kept for it, if any, is dropped. */
    @Override
    public void markPageLoaded(String appId, String cacheKey) {
        release(appId, cacheKey);
    }

    /** Keeps an app's package error (app id, cache key, code) until it is released. */
    @Override
    public void reportError(String appId, String cacheKey, String errorCode) {
        Log.w(TAG, "package error " + appId + " " + cacheKey + " " + errorCode);
        mErrors.put(appId + "/" + cacheKey, errorCode);
    }

    /** The error kept for the app and cache key; null when none is. */
    public String getError(String appId, String cacheKey) {
        return mErrors.get(appId + "/" + cacheKey);
    }

    /** Drops what is kept for the app and cache key once its container closes. */
    public void release(String appId, String cacheKey) {
        mErrors.remove(appId + "/" + cacheKey);
    }
}
