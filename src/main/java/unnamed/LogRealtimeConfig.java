package unnamed;

import java.util.Map;

/**
 * 日志实时推送策略配置
 *
 */


public class LogRealtimeConfig {
    private long mDuration = -1;
    private long mEndTime = -1;//= mStartTime + mDuration (推送结束时间)
    private String[] networks;
    private long startTime = -1;
    private int interval = 30;//tlog上传日志时间间隔30s（tlog）
    private int logNum = 30;//检索最新文件数量（tlog）
    private int logSize = 200;//200k，单独不超过200k(tlog)
    private static final String TAG = LogRealtimeConfig.class.getSimpleName();
    private CommandMessage task;

    private int retryTimes = 1;
    private boolean stopped = true;

    private static LogRealtimeConfig INSTANCE;

    static {
        INSTANCE = new LogRealtimeConfig();
    }

    public static LogRealtimeConfig getInstance() {

        return INSTANCE;
    }

    /**
     * 设置当前日志推送持续时间（秒）
     *
     * @param duration
     */
    public void setDuration(long duration) {
        if (duration <= 0) {
            //持续时间非法
        } else {//每次只开启一个持续时间 最大一小时
            if (duration <= 3600) {
                mDuration = 1000 * duration;
            } else {
                mDuration = 1000 * 3600;
            }
        }

    }

    public void setTask(CommandMessage task) {
        this.task = task;
    }

    /**
     * 设置实时推送日志重试次数
     *
     * @param times
     */
    public void setRetryTimes(int times) {
        retryTimes = times;
    }

    /**
     * 设置实时推送日志重试网络
     *
     * @param networks
     */
    public void setNetworks(String[] networks) {
        this.networks = networks;
    }

    private Map<String, Integer> strategy;


    /**
     * 推送策略调整（interval，logNum，logSize）
     */
    public void applyStrategy(Map<String, Integer> MModel) {
        strategy = MModel;
        if (strategy.containsKey("interval")) {
            interval = strategy.get("interval");
            if (interval > 120 || //推送时间间隔默认上线120s ,下限默认10s
                    interval < 10 ) {
                //数据非法使用默认间隔时间
                interval = 30;
            }
        } else {
            interval = 30;
        }
        //interval 默认单位：秒
        interval = interval * 1000;
        if (strategy.containsKey("logNum")) {
            logNum = strategy.get("logNum");
            if (logNum > 100 || //当前推送日志文件最大上限100个
                    logNum < 1) {
                //数据越界
                logNum = 30;
            }

        }

        if (strategy.containsKey("logSize")) {
            logSize = strategy.get("logSize");

            if (logSize > 200 ||//当前文件大小上限200
                    logSize < 100 ) {//下限
                logSize = 200;
            }
        } else {
            logSize = 200;
        }
        //logSize 默认单位：k
        logSize = 1024 * logSize;
    }

    public void start() {
        stopped = false;
        mEndTime = System.currentTimeMillis() + mDuration;
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        stopped = true;
        networks = null;
        mEndTime=-1;
        startTime=-1;
    }
}
