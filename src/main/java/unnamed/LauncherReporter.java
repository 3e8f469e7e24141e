package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.taobao.windmill.bundle.container.router.WMLPageModel;
import com.taobao.windmill.rt.runtime.WMLPageObject;

import java.util.Map;

/**
 * Reports a mini app's launch and pages: the launch's begin, pause and result, its step failures,
 * the pages it creates and shows, and the fallbacks it takes. Every report goes to the log under
 * the tag "WMLLaunch"; nothing is sent.
 */
public class LauncherReporter {

    private static final String TAG = "WMLLaunch";

    private static void log(String event, Object... parts) {
        StringBuilder builder = new StringBuilder(event);
        for (Object part : parts) {
            builder.append(' ').append(part);
        }
        Log.d(TAG, builder.toString());
    }

    private static String name(Object page) {
        return page == null ? "null" : page.getClass().getSimpleName();
    }

    public static void beginLaunch(Activity activity) {
        log("beginLaunch", name(activity));
    }

    public static void register(Activity activity) {
        log("register", name(activity));
    }

    public static void report(Activity activity) {
        log("proxy", name(activity));
    }

    public static void pause(Activity activity) {
        log("pause", name(activity));
    }

    public static void reportPage(Activity activity, String pageId) {
        log("page", name(activity), pageId);
    }

    public static void reportResume(Fragment page, ContainerPage container) {
        log("resume", name(page), container == null ? null : container.getAppId());
    }

    public static void reportResume(Activity activity, ContainerPage container, String url, boolean homePage) {
        log("resume", name(activity), container == null ? null : container.getAppId(), url, homePage);
    }

    /** The launch's timings and result. */
    public static final PerfLogger perfLogger = new PerfLogger();

    public static class PerfLogger {
        public void init(Activity activity) {
            log("perf.init", name(activity));
        }

        public void logLaunch(Context context, ContainerPage container, AppStorage perfLog, String storageType,
                              String code, String msg) {
            log("perf.launch", container == null ? null : container.getAppId(), storageType, code, msg,
                    perfLog == null ? "" : perfLog.toPerfString());
        }

        public void logPageDuration(Activity activity, long duration) {
            log("perf.pageDuration", name(activity), duration);
        }
    }

    /** The launch's outcome as the app's launch log sees it. */
    public static final LaunchLogger launchLogger = new LaunchLogger();

    public static class LaunchLogger {
        public void logLaunchResult(Activity activity, String code, String msg) {
            log("launch.result", name(activity), code, msg);
        }

        public void logFailure(String url, String code, String msg) {
            log("launch.failure", url, code, msg);
        }
    }

    /** A launch step's failure, with the container's perf log and where the package came from. */
    public static class FailureReporter {
        public static void report(Context context, ContainerPage container, AppStorage perfLog, String storageType,
                                  String code, String msg) {
            log("launch.fail", container == null ? null : container.getAppId(), storageType, code, msg);
        }
    }

    public static class LaunchStat {
        public static void reportFail(Context context, ContainerPage container, AppStorage perfLog,
                                      String storageType, String code, String msg) {
            FailureReporter.report(context, container, perfLog, storageType, code, msg);
        }
    }

    /** The package step's events, per app, template and version. */
    public static class Monitor {
        public static void reportSuccess(String appId, String templateAppId, String version) {
            log("package.success", appId, templateAppId, version);
        }

        public static void reportError(String appId, String templateAppId, String version, String code, String msg) {
            log("package.error", appId, templateAppId, version, code, msg);
        }

        public static void reportFailure(String appId, String templateAppId, String version, String code, String msg) {
            log("package.fail", appId, templateAppId, version, code, msg);
        }
    }

    public static class ConfigFailureReporter {
        public static void report(String appId, String templateAppId, String version, String code, String msg) {
            log("config.fail", appId, templateAppId, version, code, msg);
        }
    }

    public static class AppMonitor {
        public static void commitFail(String appId, String templateAppId, String version, String code, String msg) {
            log("plugin.fail", appId, templateAppId, version, code, msg);
        }
    }

    /** The pages a runtime creates and the events they send. */
    public static class PageReporter {
        public static void reportFailure(Context context, ContainerPage container, AppStorage perfLog,
                                         String storageType, String code, String msg) {
            FailureReporter.report(context, container, perfLog, storageType, code, msg);
        }

        public static void reportFailure(ContainerPage container, String metricType, String metricName,
                                         String errorCode, String info) {
            log("page.fail", container == null ? null : container.getAppId(), metricType, metricName, errorCode, info);
        }

        public static void reportPageEvent(ContainerPage container, WMLPageObject page, String event, String stage,
                                           String errorInfo, String appType) {
            log("page.event", container == null ? null : container.getAppId(), page == null ? null : page.pageName,
                    event, stage, errorInfo, appType);
        }
    }

    public static final PageEvents reporter = new PageEvents();

    public static class PageEvents {
        public void reportPageCreated(ContainerPage container, WMLPageObject page, String pageName, String url,
                                      String params, String appType) {
            log("page.created", container == null ? null : container.getAppId(), pageName, url, params, appType);
        }

        public void reportEvent(ContainerPage container, String name, String params, String pageName, String source) {
            log("page.eventSent", container == null ? null : container.getAppId(), name, params, pageName, source);
        }
    }

    /** Page timings, committed once a page is left. */
    public static final PageMonitor monitor = new PageMonitor();

    public static class PageMonitor {
        public void commitFirstPage(ContainerPage container, TimingLogger logger, Object extra) {
            log("page.first", container == null ? null : container.getAppId(), logger == null ? null : logger.getId(), extra);
        }

        public void commitOtherPage(ContainerPage container, TimingLogger logger, Object extra) {
            log("page.other", container == null ? null : container.getAppId(), logger == null ? null : logger.getId(), extra);
        }
    }

    /** A page's fallback to its downgrade page, and pages that rendered empty. */
    public static final Fallback fallback = new Fallback();

    public static class Fallback {
        /** The runtime's codes for a page that rendered nothing. */
        public boolean isEmptyPageError(String errorCode) {
            return errorCode != null && (errorCode.startsWith("EMPTY") || errorCode.contains("PAGE_EMPTY"));
        }

        public void reportEmptyPage(ContainerPage container, String type, String msg, WMLPageModel page) {
            log("fallback.empty", container == null ? null : container.getAppId(), type, msg,
                    page == null ? null : page.getPageName());
        }

        public void reportFail(ContainerPage container, String url, String code, String msg) {
            log("fallback.fail", container == null ? null : container.getAppId(), url, code, msg);
        }
    }
}
