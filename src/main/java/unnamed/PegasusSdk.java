/*
 * Sets up and runs event tracking. init stores the app context, builds a user-agent string and
 * copies values from PegasusConfig. track checks that init supplied a context, shortens an
 * oversized extraInfo, then saves the log and starts UplinkScheduler on a background thread. Other
 * classes read its public fields directly: PegasusDbHelper reads sDebugMode, PegasusDao reads
 * mAppContext and PegasusLogJson reads mAppName.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.milavan.wireless.pegasus.model.PegasusLog;
import com.milavan.wireless.pegasus.model.Result;

public class PegasusSdk {
    private static final String TAG = PegasusSdk.class.getName();
    public static PegasusSdk instance;
    public static boolean sDebugMode;
    public Context mAppContext;
    public String deviceId;
    public String mUserId;
    public String mAppName;
    public static String userAgent;

    private PegasusSdk() {

    }

    public synchronized static PegasusSdk getInstance() {
        if (instance == null) {
            instance = new PegasusSdk();
        }
        return instance;
    }

    public void init(Context context, PegasusConfig setter) {
        if (context == null) {
            PegasusLogger.warn(TAG, "Context is null, init failed");
        } else {
            mAppContext = context;
            buildUserAgent(context);
            // With a null config the context and user agent are still set, so track counts as
            // ready while the other fields keep their old values.
            if (setter == null) {
                PegasusLogger.warn(TAG, "Setter is null");
            } else {
                String userId = setter.getUserId();
                // An empty user id keeps the previous mUserId, while the device id, debug flag and
                // app name are overwritten even when null.
                if (!TextUtils.isEmpty(userId)) {
                    mUserId = userId;
                }
                deviceId = setter.getDeviceId();
                sDebugMode = setter.isDebugMode();
                mAppName = setter.getAppName();
            }
        }
    }

    private void buildUserAgent(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("Android");
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PegasusLogger.error(TAG, e.getMessage());
        }
        if(packageInfo != null) {
            builder.append(" ").append(packageInfo.versionName);
        }
        // The result reads "Android <versionName> <brand> <board> <release> " with a trailing
        // space; the version part is left out if the package lookup fails.
        builder.append(" ").append(Build.BRAND).append(" ").append(Build.BOARD).append(" ").append(Build.VERSION.RELEASE).append(" ");
        userAgent = builder.toString();
    }

    public static Result track(final PegasusLog log) {
        Result result = new Result(true);
        // Readiness only checks that a context was stored; nothing from the config is required.
        if (!isReady()) {
            result.success = false;
            result.errorCode = "ERROR_CODE_INIT_NOT_READY";
            result.errorMessage = "Pegasus SDK init is not ready";
        } else {
            String extraInfo = log.extraInfo;
            // An extraInfo of 12000 characters keeps only its first 10000; success stays true, and
            // the error code and message act as a warning.
            if (!TextUtils.isEmpty(extraInfo) && extraInfo.length() > 10000) {
                log.extraInfo = extraInfo.substring(0, 10000);
                result.errorCode = "EXTRA_INFO_OUT_OF_BOUND";
                result.errorMessage = "Extra info\u6700\u5927\u957f\u5ea6\u4e3a10000\u5b57\u7b26\uff0c\u8d85\u51fa\u4f1a\u88ab\u622a\u53d6";
            }
            PegasusLogger.info(TAG, "track " + log.toString());
            // AsyncTask.execute(Runnable) uses the serial executor, so saves run one at a time in
            // call order. The result is returned before the save runs, so success means the log
            // was accepted, not yet stored.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    PegasusDao.getInstance().save(log);
                    UplinkScheduler.getInstance().start();
                }
            });

        }
        return result;
    }

    private static boolean isReady() {
        Context context = PegasusSdk.getInstance().mAppContext;
        return context != null;
    }
}
