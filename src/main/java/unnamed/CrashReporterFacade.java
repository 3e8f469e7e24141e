/*
 * Singleton that wires two statically created providers. init registers the info provider as a
 * page observer and the extras provider as the crash listener, while putInfo and putExtra forward
 * to them. Values put before init are kept because the providers exist from class load.
 */
package unnamed;

import com.alibaba.motu.crashreporter.MotuCrashReporter;

public class CrashReporterFacade {
    private static CrashReporterFacade instance = new CrashReporterFacade();
    private static CrashInfoProvider infoProvider = new CrashInfoProvider();
    private static CrashExtras extrasProvider = new CrashExtras();

    private CrashReporterFacade() {

    }

    public static CrashReporterFacade getInstance() {
        return instance;
    }

    public void init() {
        PageObserverRegistry.getInstance().addObserver(infoProvider);
        MotuCrashReporter.getInstance().setCrashCaughtListener(extrasProvider);
    }

    /**
     * 添加标记信息
     */
    public void putInfo(String key, String value) {
        // The boolean from addInfo is dropped, so empty values and repeated keys are ignored
        // without notice.
        infoProvider.addInfo(key, value);
    }

    /**
     * 添加额外信息
     */
    public void putExtra(String key, Object object) {
        extrasProvider.putExtra(key, object);
    }
}
