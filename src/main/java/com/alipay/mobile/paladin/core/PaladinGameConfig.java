/*
 * Loads the game's settings file, game.json, through the file load adapter set in PaladinKit's
 * init config for the runtime's appId. It parses the file with fastjson into a
 * PaladinGameConfigParam and stores the result. Later it applies the stored orientation and
 * status-bar choice to the Activity that hosts the runtime's view. setup must succeed before
 * setupScreenAttrByGameConfig, or that call finds no parameters, logs and returns. The runtime is
 * held only weakly, so once it is collected every method logs and returns without effect.
 */
package com.alipay.mobile.paladin.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.log.logger.PaladinEventLogger;
import com.alipay.mobile.paladin.core.log.logger.PaladinTrackerId;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.main.view.PaladinView;
import com.alipay.mobile.paladin.core.utils.PaladinConstant;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;
import com.alipay.mobile.paladin.core.utils.PaladinUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public class PaladinGameConfig {
    private static final String TAG = "PaladinGameConfig";

    private static final String GAME_JSON = "game.json";

    /**
     * Weak so that this config object does not keep the runtime alive. Every use must check get()
     * for null.
     */
    private WeakReference<PaladinRuntime> mRuntimeRef;

    /**
     * Null until setup parses the file successfully. A later failed setup keeps the earlier value.
     */
    private PaladinGameConfigParam mParam;

    public PaladinGameConfig(PaladinRuntime runtime) {
        mRuntimeRef = new WeakReference<>(runtime);
    }

    public void setup() {
        if (TextUtils.isEmpty(GAME_JSON)) {
            PaladinLogger.e(TAG, "path is empty!");
            return;
        }

        // The parse time is measured in milliseconds with elapsedRealtime. It is reported together
        // with the end timestamp.
        long start = SystemClock.elapsedRealtime();
        PaladinGameConfigParam param = readConfigFromJson(GAME_JSON);
        long end = SystemClock.elapsedRealtime();
        PaladinEventLogger.stubApply(
                getAppId(),
                PaladinTrackerId.Stub_PARSE_GAME_JSON,
                end - start,
                end);

        // Any failure in readConfigFromJson comes back as null, so this single check covers a
        // missing runtime, a load error and a parse error.
        if (param == null) {
            PaladinLogger.e(TAG, "param is null!");

            return;
        }

        mParam = param;
        PaladinLogger.d("landscape", "setup mParam is " + mParam.toString());
    }

    /**
     * Reads the view's Activity and requests the configured orientation. It resizes the view when
     * the current decor size does not match that orientation, then sets or clears fullscreen.
     */
    public void setupScreenAttrByGameConfig() {
        PaladinGameConfigParam gameConfigParam = mParam;
        if (gameConfigParam == null) {
            PaladinLogger.e(TAG, "gameConfigParam is null!");

            return;
        }

        PaladinRuntime runtime = mRuntimeRef.get();
        if (runtime == null) {
            PaladinLogger.e(TAG, "mRuntime is null!");
            return;
        }

        Context context = getAppContext(runtime);
        if (context == null) {
            PaladinLogger.e(TAG, "context is null!");

            return;
        }

        // The view's context must be an Activity here, because the cast is not checked.
        Activity activity = (Activity) context;
        // The size is read before the orientation request takes effect, so it describes the
        // current orientation. It can be 0 if the decor view has not been laid out.
        int width = activity.getWindow().getDecorView().getWidth();
        int height = activity.getWindow().getDecorView().getHeight();
        if (gameConfigParam.mOrientation == PaladinGameConfigParam.ScreenOrientation.LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("SET_ORIENTATION"), "LANDSCAPE " + width + " " + height);
            // Landscape is requested but the decor is taller than wide, so the view gets swapped
            // sizes. For example, a 1080x1920 decor gives the view params width 1920 and height
            // 1080.
            if (width < height) {
                mRuntimeRef.get().getView().setLayoutParams(new FrameLayout.LayoutParams(height, width));
            }
        } else if (gameConfigParam.mOrientation == PaladinGameConfigParam.ScreenOrientation.PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("SET_ORIENTATION"), "PORTRAIT " + width + " " + height);
            // Portrait is requested but the decor is wider than tall. For example, a 1920x1080
            // decor gives the view params width 1080 and height 1920.
            if (height < width) {
                mRuntimeRef.get().getView().setLayoutParams(new FrameLayout.LayoutParams(height, width));
            }
        }

        // Leaving mShowStatusBar at its default of false adds FLAG_FULLSCREEN and hides the status
        // bar.
        if (gameConfigParam.mShowStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private String getAppId() {
        PaladinRuntime runtime = mRuntimeRef.get();
        if (runtime == null) {
            PaladinLogger.e(TAG, "runtime is null!");
            return null;
        }
        return runtime.getAppId();
    }

    /**
     * PaladinKit.setConfig must have been called, since the file is loaded through its file load
     * adapter. Every Throwable thrown during the load, read, parse or unbox steps is logged and
     * turns into a null result.
     */
    private PaladinGameConfigParam readConfigFromJson(String path) {
        PaladinLogger.d("landscape", "readConfigFromJson");
        if (TextUtils.isEmpty(path)) {
            PaladinLogger.e(TAG, "path is empty!");
            return null;
        }

        // The suffix check is case-sensitive, so "game.JSON" is rejected.
        if (!path.endsWith(".json")) {
            PaladinLogger.e(TAG, "invalid config file!");
            return null;
        }

        PaladinRuntime runtime = mRuntimeRef.get();
        if (runtime == null) {
            PaladinLogger.e(TAG, "runtime is null!");
            return null;
        }

        PaladinGameConfigParam gameConfigParam = null;
        try {
            String appId = runtime.getAppId();
            InputStream jsonStream = PaladinKit.getInitConfig().getFileLoadAdapter()
                    .loadFile(path, appId);
            String jsonString = PaladinUtils.inputStreamToString(jsonStream);
            JSONObject jsonConfig = JSON.parseObject(jsonString);
            gameConfigParam = PaladinGameConfigParam.unbox(jsonConfig);
            if (gameConfigParam != null) {
                PaladinLogger.d(TAG, "readConfigFromJson param:" + gameConfigParam.toString());
            } else {
                PaladinLogger.d(TAG, "readConfigFromJson param is null");
                // When unboxing yields null, the raw inputs are logged to show which step produced
                // nothing.
                PaladinLogger.d(TAG, "readConfigFromJson param:" + appId + "," + jsonStream + "," + jsonString + "," + jsonConfig);
            }
        } catch (Throwable e) {
            PaladinLogger.e(TAG, "readConfigFromJson..e" + e.toString());
        }

        return gameConfigParam;
    }

    public PaladinGameConfigParam getParam() {
        return mParam;
    }

    /**
     * Returns null when the runtime has no view yet.
     */
    private Context getAppContext(PaladinRuntime runtime) {
       PaladinView view = runtime.getView();
       if (view != null) {
           return view.getContext();
       }

       return null;
    }

    /**
     * Defaults are portrait, status bar hidden, and 60000 ms for each network timeout. Keys
     * missing from the JSON keep these defaults.
     */
    public static class PaladinGameConfigParam {

        public enum ScreenOrientation {
            LANDSCAPE, /*横屏*/
            PORTRAIT   /*竖屏*/
        }

        public ScreenOrientation mOrientation = ScreenOrientation.PORTRAIT; /*横竖屏默认竖屏*/

        public boolean mShowStatusBar = false;

        /**
         * Stored in milliseconds, although the JSON gives the values in seconds.
         */
        public int mRequestTimeout = 60 * 1000;
        public int mSocketTimeout = 60 * 1000;
        public int mDownloadTimeout = 60 * 1000;
        public int mUploadTimeout = 60 * 1000;

        /**
         * Returns null only for a null object. Otherwise each key that is present overrides its
         * default.
         */
        public static PaladinGameConfigParam unbox(JSONObject jsonConfig) {
            if (jsonConfig == null) {
                return null;
            }

            PaladinGameConfigParam param = new PaladinGameConfigParam();

            if (jsonConfig.containsKey("screenOrientation")) {
                // The value must be a String, and only "landscape" in any letter case selects
                // LANDSCAPE. For example, "LandScape" gives LANDSCAPE and "auto" gives PORTRAIT. A
                // non-string or null value throws, and readConfigFromJson catches that and returns
                // null.
                String orientation = (String) jsonConfig.get("screenOrientation");

                if (orientation.equalsIgnoreCase("landscape")) {
                    param.mOrientation = ScreenOrientation.LANDSCAPE;
                } else {
                    param.mOrientation = ScreenOrientation.PORTRAIT;
                }
            }

            if (jsonConfig.containsKey("showStatusBar")) {
                param.mShowStatusBar = jsonConfig.getBoolean("showStatusBar");
            }

            if (jsonConfig.containsKey("networkTimeout")) {
                // networkTimeout must be a nested object. Any other type is logged and all four
                // timeouts keep their defaults.
                Object networkTimeout = jsonConfig.get("networkTimeout");
                if (networkTimeout instanceof JSONObject) {
                    JSONObject networkTimeoutJson = (JSONObject) networkTimeout;
                    if (networkTimeoutJson.containsKey("request")) {
                        // Each timeout is given in seconds and kept, in milliseconds, only when it
                        // lies in 1..60. Zero, negatives and values above 60 become 60 * 1000; for
                        // example, 30 becomes 30000 and 90 becomes 60000.
                        param.mRequestTimeout = networkTimeoutJson.getIntValue("request");
                        param.mRequestTimeout = param.mRequestTimeout <= 0 || param.mRequestTimeout > 60 ?
                                60 * 1000 : param.mRequestTimeout * 1000;
                    }

                    if (networkTimeoutJson.containsKey("connectSocket")) {
                        // getIntValue yields 0 for a null value, which the range rule below turns
                        // into 60000.
                        param.mSocketTimeout = networkTimeoutJson.getIntValue("connectSocket");
                        param.mSocketTimeout = param.mSocketTimeout <= 0 || param.mSocketTimeout > 60 ?
                                60 * 1000 : param.mSocketTimeout * 1000;
                    }

                    if (networkTimeoutJson.containsKey("download")) {
                        param.mDownloadTimeout = networkTimeoutJson.getIntValue("download");
                        param.mDownloadTimeout = param.mDownloadTimeout <= 0 || param.mDownloadTimeout > 60 ?
                                60 * 1000 : param.mDownloadTimeout * 1000;
                    }

                    if (networkTimeoutJson.containsKey("upload")) {
                        param.mUploadTimeout = networkTimeoutJson.getIntValue("upload");
                        param.mUploadTimeout = param.mUploadTimeout <= 0 || param.mUploadTimeout > 60 ?
                                60 * 1000 : param.mUploadTimeout * 1000;
                    }
                } else {
                    PaladinLogger.e(TAG, "invalid timeout config!");
                }
            }


            return param;
        }

        @Override
        public String toString() {
            // Only orientation and status bar are printed. The timeouts are left out.
            return "mOrientation:" +
                    ((mOrientation == ScreenOrientation.LANDSCAPE) ? "LANDSCAPE" : "PORTRAIT") +
                    ",mShowStatusBar:" + mShowStatusBar;
        }
    }
}
