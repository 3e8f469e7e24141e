/*
 * Decides whether the UC web core can be initialised and downloads a core package when needed.
 * canInit accepts a core found in the app's lib directory (probed once by hasPresetUcCore).
 * Otherwise it refuses while a download runs and accepts a previously downloaded core whose
 * recorded version matches. downloadUcCore fetches a package into a classifier-named subfolder of
 * the private plugins_lib directory through the framework DownloadService.
 * TransportCallbackWrapper records path and version in the h5_ucsdkLocalUpdatePath preferences on
 * success, clears isDownloading on cancel, success or failure, and forwards every event to the
 * caller's callback.
 */
package com.alipay.mobile.nebulauc.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.DownloadService;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulauc.impl.UcServiceSetup;
import com.alipay.mobile.nebulauc.util.CommonUtil;

import java.io.File;
import java.io.IOException;

@Keep
public class DynamicUcHelper {

    private static final String TAG = "DynamicUcHelper";

    /**
     * Cached result of the preset probe; only meaningful once sHasInitPresetUcCore is true.
     */
    private static boolean sHasPresetUcCore = false;
    /**
     * Marks the probe as done so getZipPathFromLibDir runs at most once.
     */
    private static boolean sHasInitPresetUcCore = false;
    /**
     * Refreshed from preferences on every hasDownloadUcCore call; the last read path and version.
     */
    private static String sUnzipLocalUpdatePath = "";
    private static String sUnzipLocalUpdateVersion = "";

    /**
     * Volatile because canInit reads it without locking while download callbacks clear it.
     */
    private static volatile boolean isDownloading;

    /**
     * Order matters: a preset core wins even during a download, and an active download returns
     * false even if an earlier download was recorded.
     */
    public static boolean canInit(String updateVersion) {
        if (hasPresetUcCore()) {
            return true;
        } else {
            H5Log.d(TAG, "do not use default uc so.");
            //default uc so is not use , check download.
            if (isDownloading) {
                H5Log.e(TAG, "uc so is downloading, can not init.");
                return false;
            } else {
                if (hasDownloadUcCore(updateVersion)) {
                    return true;
                } else {
                    //can not use uc core.
                    H5Log.e(TAG, "can not use uc, plz download uc so.");
                    return false;
                }
            }
        }
    }

    /**
     * 是否预置UC内核
     */
    public static synchronized boolean hasPresetUcCore() {
        // When CommonUtil.UC_5_0 is true the init flag is never set, so every call skips the probe
        // and returns false.
        if (!sHasInitPresetUcCore) {
            if (!CommonUtil.UC_5_0) {
                try {
                    // A non-empty unzip path marks the core as preset; null or empty leaves the
                    // result false.
                    String unzipPath = UcServiceSetup.getZipPathFromLibDir(LoggerFactory.getLogContext().getApplicationContext());
                    if (!TextUtils.isEmpty(unzipPath)) {
                        H5Log.d(TAG, "has preset uc so.");
                        sHasPresetUcCore = true;
                    }
                } catch (Exception e) {
                    H5Log.e(TAG, "hasPresetUcCore error. ", e);
                } finally {
                    // Set in finally so an exception still ends probing; a failed probe is never
                    // retried and reports false.
                    sHasInitPresetUcCore = true;
                }
            }
        }
        return sHasPresetUcCore;
    }

    /**
     * 是否已下载UC内核,且下载的UC内核是否与合适的版本相同
     */
    public static boolean hasDownloadUcCore(String coreVersion) {
        // Reads the same preference file that TransportCallbackWrapper.onPostExecute writes.
        APSharedPreferences sp = SharedPreferencesManager.getInstance(LoggerFactory.getLogContext().getApplicationContext(), "h5_ucsdkLocalUpdatePath");
        sUnzipLocalUpdatePath = sp.getString("path", null);
        sUnzipLocalUpdateVersion = sp.getString("version", null);

        if (!TextUtils.isEmpty(sUnzipLocalUpdatePath) && !TextUtils.isEmpty(sUnzipLocalUpdateVersion)) {
            H5Log.d(TAG, "use dynamic uc so.\npath = " + sUnzipLocalUpdatePath+"\nversion = "+sUnzipLocalUpdateVersion);
            // Example: recorded version 1.2 with coreVersion 1.3 gives false; an empty coreVersion
            // accepts any recorded version.
            if (!TextUtils.isEmpty(coreVersion)) {
                return TextUtils.equals(coreVersion, sUnzipLocalUpdateVersion);
            }
            return true;
        }
        return false;
    }

    /**
     * Synchronized together with the isDownloading check, so concurrent calls start at most one
     * download. Early returns (already downloading, empty parameters, bad classifier) never invoke
     * the callback.
     */
    public static synchronized void downloadUcCore(Bundle params, final TransportCallback callback) {
        if (isDownloading) {
            H5Log.e(TAG, "uc so is downloading,plz do not download repeatedly.");
            return;
        }

        String coreVersion = H5Utils.getString(params, "coreVersion", "");
        String classifier = H5Utils.getString(params, "classifier", "");
        String url = H5Utils.getString(params, "url", "");
        if (!TextUtils.isEmpty(coreVersion) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(classifier)) {
            File libDir = LauncherApplicationAgent.getInstance().getApplicationContext().getDir("plugins_lib", Context.MODE_PRIVATE);
            // Rejects a classifier that resolves outside libDir, such as one containing "..", or
            // resolving to libDir itself.
            if (!isInsideDir(libDir, classifier)) {
                H5Log.e(TAG, "download uc error, invalid classifier: " + classifier);
                return;
            }
            // Set only after validation, so rejected requests never block later downloads.
            isDownloading = true;
            String path = libDir + "/" + classifier;
            DownloadService downloadService = ((DownloadService) LauncherApplicationAgent.getInstance()
                    .getMicroApplicationContext().findServiceByInterface(DownloadService.class.getName()));
            DownloadRequest request = new DownloadRequest(url);
            request.setPath(path);
            request.setTransportCallback(new TransportCallbackWrapper(path, coreVersion, callback));
            downloadService.addDownload(request);
        } else {
            H5Log.e(TAG, "download uc error, param is empty.");
        }
    }

    private static boolean isInsideDir(File dir, String child) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, child).getCanonicalPath();
            // Requiring the separator stops a sibling directory whose name merely extends the base
            // name from passing the prefix test.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            H5Log.e(TAG, "resolve download path error. ", e);
            return false;
        }
    }

    /**
     * Wraps the caller's callback so download state and preferences are updated before each event
     * is forwarded; fileName holds the full download path.
     */
    private static class TransportCallbackWrapper implements TransportCallback {
        TransportCallback mCallback;
        String fileName;
        String coreVersion;
        private TransportCallbackWrapper(String path, String coreVersion, TransportCallback callback) {
            mCallback = callback;
            this.fileName = path;
            this.coreVersion = coreVersion;
        }

        @Override
        public void onCancelled(Request request) {
            H5Log.d(TAG, "download cancel.");
            isDownloading = false;
            if (null != mCallback) {
                mCallback.onCancelled(request);
            }
        }

        @Override
        public void onPreExecute(Request request) {
            H5Log.d(TAG, "start download.");
            if (null != mCallback) {
                mCallback.onPreExecute(request);
            }
        }

        @Override
        public void onPostExecute(Request request, Response response) {
            // Preferences are committed before the flag is cleared, so once canInit sees no
            // download running, hasDownloadUcCore can read the new path and version.
            APSharedPreferences sp = SharedPreferencesManager.getInstance(H5Utils.getContext(), "h5_ucsdkLocalUpdatePath");
            sp.putString("path", fileName);
            sp.putString("version", coreVersion);
            sp.commit();
            H5Log.d(TAG, "download finish.");
            isDownloading = false;
            if (null != mCallback) {
                mCallback.onPostExecute(request, response);
            }
        }

        @Override
        public void onProgressUpdate(Request request, double v) {
            H5Log.d(TAG, "downloading: "+v);
            if (null != mCallback) {
                mCallback.onProgressUpdate(request, v);
            }
        }

        @Override
        public void onFailed(Request request, int i, String s) {
            // Clearing the flag lets a later downloadUcCore call retry.
            isDownloading = false;
            H5Log.e(TAG, "download error: "+s);
            if (null != mCallback) {
                mCallback.onFailed(request, i, s);
            }
        }
    }
}
