/*
 * Builds the app's startup job list as one InitFlow of named init jobs and returns it in a new
 * map. Each job is paired with a filter that accepts either only the main process name or only the
 * channel process name. Jobs are added with first arguments from 1 to 5. Every call builds a fresh
 * map, flow and job objects.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AppInitConfig {

    /**
     * Accepts the exact name com.milavan.wireless; a null process name would throw a
     * NullPointerException from equals.
     */
    private static ProcessFilter mainProcessFilter = new ProcessFilter() {
        @Override
        public boolean accepts(String processName) {
            return processName.equals("com.milavan.wireless");
        }
    };

    /**
     * Accepts only com.milavan.wireless:channel, compared case-sensitively; a null name throws
     * here as well.
     */
    private static ProcessFilter channelProcessFilter = new ProcessFilter() {
        @Override
        public boolean accepts(String processName) {
            return processName.equals("com.milavan.wireless:channel");
        }
    };

    /**
     * Returns a map with one entry, and new job instances are created on each call, so separate
     * callers never share job objects.
     */
    public static Map<String, InitFlow> getInitActions() {
        Map<String, InitFlow> initFlows = new HashMap<String, InitFlow>();

        InitFlow initFlow = new InitFlow();
        // The log job and the analytics job are each added twice, once per filter. The log entries
        // reuse the name milavanLog, while the analytics entries use ut and channel-ut.
        initFlow.addJob(1, "milavanLog", new LogInitJob(), mainProcessFilter, true, 0);
        initFlow.addJob(1, "milavanLog", new LogInitJob(), channelProcessFilter, true, 0);
        initFlow.addJob(1, "ut", new UtAnalyticsInitTask(), mainProcessFilter, true, 0);
        initFlow.addJob(1, "channel-ut", new UtAnalyticsInitTask(), channelProcessFilter, true, 0);
        initFlow.addJob(1, "security", new SecurityInitTask(), mainProcessFilter, true, 0);
        initFlow.addJob(1, "mtop", new MtopInitJob(), mainProcessFilter, true, 0);
        initFlow.addJob(1, "orange", new OrangeConfigInitJob(), mainProcessFilter, true, 0);
        initFlow.addJob(1, "hotpatch", new HotPatchInitJob(), mainProcessFilter, false, 0);
        initFlow.addJob(1, "router", new RouterInitTask(), mainProcessFilter, true, 0);
        initFlow.addJob(1, "windvane", new WindVaneInitializer(), mainProcessFilter, false, 0);
        initFlow.addJob(2, "imageloader", new ImageAdapterInitJob(), mainProcessFilter, true, 0);
        initFlow.addJob(2, "login", new LoginReceiverInitJob(), mainProcessFilter, true, 0);
        initFlow.addJob(2, "weex", new WeexInitializer(), mainProcessFilter, true, 0);
        initFlow.addJob(2, "dorado", new DoradoInitializer(), mainProcessFilter, true, 0);
        initFlow.addJob(3, "accs", new AccsPushInitJob(), mainProcessFilter, true, 0);
        initFlow.addJob(3, "agoo", new NotificationInitJob(), mainProcessFilter, true, 0);
        initFlow.addJob(3, "stationAppInfo", new AppConfigInitTask(), mainProcessFilter, false, 0);
        initFlow.addJob(4, "autoLogin", new AutoLoginInitJob(), mainProcessFilter, true, 0);
        initFlow.addJob(5, "crashReporter", new CrashReporterInitJob(), mainProcessFilter, false, 0);
        initFlow.addJob(5, "lynx", new LynxFilterInitJob(), mainProcessFilter, false, 0);

        // Named by the task's class name, this is the only job given a nonzero last argument,
        // 40000.
        initFlow.addJob(5, PrBundleStartTask.class.getName(), new PrBundleStartTask(), mainProcessFilter, false, 40000L);

        // app_init_action is the only key in the returned map.
        initFlows.put("app_init_action", initFlow);
        return initFlows;
    }
}
