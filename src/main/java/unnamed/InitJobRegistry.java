/*
 * Builds the startup job table. getInitJobs files every job into one InitJobEntry, each with a
 * stage number, a name, the job, a process filter, a boolean flag and a delay in milliseconds. It
 * returns the entry in a map under the single key app_init_action. Every job targets the main
 * process, except the log and analytics jobs, which are also registered for the channel process.
 * Stage numbers group base services (1), images, login and hybrid (2), channels (3), auto-login
 * (4), delayed app tasks (5) and bundle start (6).
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import com.milavan.wireless.components.hybrid.weex.WeexComponent;

public class InitJobRegistry {
    /**
     * This is an exact string match, so any other process of the app, such as :channel, is
     * excluded.
     */
    private static ProcessFilter mainProcessFilter = new ProcessFilter() {
        @Override
        public boolean matches(String processName) {
            return processName.equals("com.milavan.wireless");
        }
    };

    /**
     * Matches only the :channel process, which receives just the milavanLog and channel-ut jobs.
     */
    private static ProcessFilter channelProcessFilter = new ProcessFilter() {
        @Override
        public boolean matches(String processName) {
            return processName.equals("com.milavan.wireless:channel");
        }
    };

    /**
     * 注册启动初始化任务，参数依次为：
     * 初始化阶段、初始化方法名（唯一标志）、初始化任务、进程过滤、同步异步、延迟时间
     */
    public static Map<String, InitJobEntry> getInitJobs() {
        Map<String, InitJobEntry> jobMap = new HashMap<>();
        InitJobEntry initJobEntry = new InitJobEntry();
        //1. 初始化 base
        //1.1 初始化 MilavanLog
        initJobEntry.addJob(1, "milavanLog", new MilavanLogInitJob(), mainProcessFilter, true, 0);
        // Uses the same job name as the line above but with the channel filter, so logging is set
        // up in both processes.
        initJobEntry.addJob(1, "milavanLog", new MilavanLogInitJob(), channelProcessFilter, true, 0);
        //1.2 ut埋点
        initJobEntry.addJob(1, "ut", new UtAnalyticsInitializer(), mainProcessFilter, true, 0);
        initJobEntry.addJob(1, "channel-ut", new UtAnalyticsInitializer(), channelProcessFilter, true, 0);
        //1.3 安全组件
        initJobEntry.addJob(1, "security", new UmidInitJob(), mainProcessFilter, true, 0);
        //1.4 mtop
        initJobEntry.addJob(1, "mtop", new MtopInitJob(), mainProcessFilter, true, 0);
        //1.5 orange配置
        initJobEntry.addJob(1, "orange", new OrangeConfigJob(), mainProcessFilter, true, 0);
        //1.6 异常处理
        initJobEntry.addJob(1, "crash", new CrashHandlerInitJob(), mainProcessFilter, false, 0);
        //1.7 热修复
        initJobEntry.addJob(1, "hotpatch", new HotPatchJob(), mainProcessFilter, false, 0);
        //1.8 router
        initJobEntry.addJob(1, "router", new RouterInitJob(), mainProcessFilter, true, 0);
        //1.9 WindVane
        initJobEntry.addJob(1, "windvane", new WindVaneInitializer(), mainProcessFilter, false, 0);

        //2. 图片、登录、weex、dorado
        initJobEntry.addJob(2, "imageloader", new ImageAdapterJob(), mainProcessFilter, true, 0);
        initJobEntry.addJob(2, "login", new LoginJob(), mainProcessFilter, true, 0);
        initJobEntry.addJob(2, "weex", new WeexComponent(), mainProcessFilter, true, 0);
        initJobEntry.addJob(2, "dorado", new DoradoComponent(), mainProcessFilter, true, 0);


        //3. 初始化 通道
        initJobEntry.addJob(3, "accs", new AccsInitJob(), mainProcessFilter, true, 0);
        initJobEntry.addJob(3, "agoo", new AgooInitJob(), mainProcessFilter, true, 0);
        initJobEntry.addJob(3, "stationAppInfo", new AppInfoInitializer(), mainProcessFilter, false, 0);

        //4. 登录
        initJobEntry.addJob(4, "autoLogin", new AutoLoginInitJob(), mainProcessFilter, true, 0);

        //5. 在主进程中执行应用一些初始化动作
        //5.1 发送缓存异常上报
        initJobEntry.addJob(5, "crashReporter", new CrashReportJob(), mainProcessFilter, false, 0);
        //5.2 lynx
        initJobEntry.addJob(5, "lynx", new LynxFilterJob(), mainProcessFilter, false, 0);
        //5.3 开屏和首页弹窗，延迟2s执行
        initJobEntry.addJob(5, "advertAndInsertScreen", new AdvertInitJob(), mainProcessFilter, false, 2000);
        //5.4 locus
        initJobEntry.addJob(5, "locus", new LocusJob(), mainProcessFilter, false, 2000);
        //5.5 地址缓存
        initJobEntry.addJob(5, "areaCache", new AreaCacheInitJob(), mainProcessFilter, false, 3000);
        //5.6 app update检查
        initJobEntry.addJob(5, "appUpdate", new AppUpdateInitJob(), mainProcessFilter, false, 3000);
        //5.7 注册图片上传
        initJobEntry.addJob(5, "aus", new UploaderInitJob(), mainProcessFilter, false, 3000);
        //5.8 注册分享
        initJobEntry.addJob(5, "share", new ShareAdapterRegistrar(), mainProcessFilter, false, 3000);
        //5.9 初始化设备数据上报入口
        initJobEntry.addJob(5, DeviceInfoInitJob.class.getName(), new DeviceInfoInitJob(), mainProcessFilter, false, 3000);
        // From here on, jobs are keyed by class name instead of a short label, which keeps each
        // key distinct. Stage 5 is spread out by delay: 2000 ms for ads and locus; 3000 for area
        // cache, update, upload, share and device info; 4000 for SMS and service start; 6000 for
        // the timing report. Bundle start waits 50000.
        initJobEntry.addJob(5, SmsLoader.class.getName(), new SmsLoader(), mainProcessFilter, false, 4000);
        //5.10 service start
        initJobEntry.addJob(5, ServiceStartJob.class.getName(), new ServiceStartJob(), mainProcessFilter, false, 4000);
        //5.11 上报应用启动各个阶段耗时信息
        initJobEntry.addJob(5, AppInitTimeJob.class.getName(), new AppInitTimeJob(), mainProcessFilter, false, 6000);

        //6. bundle start
        initJobEntry.addJob(6, BundleStartJob.class.getName(),
                new BundleStartJob(), mainProcessFilter, false, 50000);

        // All jobs share one entry, so the returned map holds exactly one key.
        jobMap.put("app_init_action", initJobEntry);
        return jobMap;
    }
}
