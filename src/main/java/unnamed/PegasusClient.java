/*
 * Keeps the SDK's process-wide settings and queues log entries for upload. init must run first
 * with a non-null context: track checks only that a context is stored and refuses logs before
 * that. Each accepted log is saved to the local database on a background thread, and the transport
 * scheduler is started after the save.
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
import com.milavan.wireless.pegasus.persistence.db.orm.api.DbApi;
import com.milavan.wireless.pegasus.transport.strategy.TransportScheduler;
import com.milavan.wireless.pegasus.util.PegasusLogger;

/**
 * Pegasus SDK
 */
public class PegasusClient {

    /**
     * Set from the config in init; false until then.
     */
    public static boolean sDebugMode = false;

    private static final String TAG = PegasusClient.class.getName();

    /**
     * Built once in init from the app version and device build fields.
     */
    public static String userAgent;

    public static PegasusClient instance;

    public Context mAppContext;

    public String deviceId;
    public String mUserId;
    public String mAppName;

    private PegasusClient() { }

    public static synchronized PegasusClient getInstance() {
        if (instance == null) {
            instance = new PegasusClient();
        }

        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context, PegasusConfig config) {
        if (context == null) {
            PegasusLogger.w(TAG, "Context is null, init failed");
            return;
        }
        // The context is stored before the config is checked, so a null config still leaves the
        // client counted as initialized.
        mAppContext = context;
        buildUserAgent(context);
        if (config == null) {
            PegasusLogger.w(TAG, "Setter is null");
            return ;
        }

        String userId = config.getUserId();
        // An empty user id keeps any value set earlier.
        if (!TextUtils.isEmpty(userId)){
            this.mUserId = userId;
        }
        this.deviceId = config.getDeviceId();
        sDebugMode = config.isDebugMode();
        mAppName = config.getAppName();

    }

    /**
     * Produces "Android", the app version name when the package lookup succeeds, brand, board and
     * OS release, each separated by a space, with a trailing space.
     */
    private void buildUserAgent(Context context) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("Android");
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PegasusLogger.e(TAG, e.getMessage());
        }
        if (info != null) {
            strBuilder.append(" ").append(info.versionName);
        }
        strBuilder.append(" ").append(Build.BRAND) // 品牌
        .append(" ").append(Build.BOARD) // 主板
        .append(" ").append(Build.VERSION.RELEASE);

        strBuilder.append(" ");

        userAgent = strBuilder.toString();
    }

    /**
     * 追踪日志
     */
    public static Result track(final PegasusLog log) {
        // Starts as a success. Truncation only adds an error code and message, so callers must
        // read errorCode even when success is true.
        Result result = new Result(true);

        if (!isInitialized()) {
            result.success = false;
            result.errorCode = "ERROR_CODE_INIT_NOT_READY";
            result.errorMessage = "Pegasus SDK init is not ready";
            return result;
        }

        String extraInfo = log.extraInfo;
        if (!TextUtils.isEmpty(extraInfo) && extraInfo.length() > 10000){
            // 添加extra info超过最大数10000，自动截取10000个字符
            log.extraInfo = extraInfo.substring(0, 10000);
            result.errorCode = "EXTRA_INFO_OUT_OF_BOUND";
            result.errorMessage = "Extra info最大长度为10000字符，超出会被截取";
        }
        PegasusLogger.i(TAG, "track " + log.toString());
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The log is saved before the scheduler starts, so the transport can find it in
                // the database.
                DbApi.getInstance().save(log);
                TransportScheduler.getInstance().start();
            }
        });

        return result;
    }

    private static boolean isInitialized() {
        return PegasusClient.getInstance().mAppContext != null;
    }

}
