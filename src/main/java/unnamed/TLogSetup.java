package unnamed;

import android.app.Application;

import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogController;

/**
 * The app's TLog setup, as TLogInitializer runs it: init keeps the process's log settings,
 * setUtdid the device the logs belong to, and start puts the chosen level in force.
 */
public class TLogSetup {

    private static final TLogSetup INSTANCE = new TLogSetup();

    private Application application;
    private LogLevel logLevel = LogLevel.I;
    private String logDir;
    private String processName;
    private String appKey;
    private String appVersion;
    private String utdid;
    private volatile boolean started;

    public static TLogSetup getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, LogLevel logLevel, String logDir, String processName,
                                  String appKey, String appVersion) {
        this.application = application;
        this.logLevel = logLevel;
        this.logDir = logDir;
        this.processName = processName;
        this.appKey = appKey;
        this.appVersion = appVersion;
    }

    public synchronized void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public synchronized void start() {
        TLogController.getInstance().setLogLevel(logLevel);
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
