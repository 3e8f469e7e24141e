/*
 * Chooses which version of the default package-list topic to initialise at startup, and keeps it
 * consistent with a stored gray version and rollout counters. grayInitTopic drives the flow. It
 * first reuses the process-wide cachedGrayVersion. Within 30 minutes of the last recorded version
 * change, it reuses the local topic version instead. Otherwise it compares the stored gray version
 * and request counter with the local topic, and calls clearAndReinitTopic on any mismatch.
 * Persistent values live in SharedPreUtils under keys built from the topic name, and storageCache
 * memoizes some reads. Paths past the two early returns end with an online sync request.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.commonlibrary.doradoControl.CDSSConstantHelper;
import com.milavan.commonlibrary.dorado.mtop.GrayStateQueryApi;
import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.comon.TopicInitPriority;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.monitor.init.InitMonitor;
import unnamed.CdssLogger;
import com.milavan.wireless.components.init.ComponentInitializer;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 灰度T版本主题初始化管理器
 */
public class GrayTopicInitManager {

    private final String TAG = "gray InitStatisticsMonitor";
    private static final String HIT_FLAG_KEY = "dorado_gray_hit_flag";   // 命中灰度标记前缀
    private static final String DOWNGRADE_KEY = "dorado_gray_hit_downgrade";   // 命中灰度降级标记
    //无灰度版本
    private static final String NO_GRAY_VERSION = "2.9";
    //默认版本
    private static final String DEFAULT_VERSION = "5.4";
    /**
     * Per-topic key for the last version-change time: this prefix, then "_", then the topic name;
     * isInTimeLimit measures the window from it.
     */
    private static final String VERSION_CHANGE_TIME_KEY = "dorado_gray_topic_version_last_change";
    //配置回滚时间限时(毫秒)
    private static final long TIME_LIMIT_MILLIS = 30 * 60 * 1000;
    private Map<String, Boolean> hitFlagCache;
    /**
     * volatile so that getInstance's double-checked locking publishes a fully built instance to
     * other threads.
     */
    private static volatile GrayTopicInitManager instance;
    /**
     * Static and shared by every caller in the process; it stays empty until grayInitTopic
     * resolves a version, and isHitGray reads it.
     */
    private static String cachedGrayVersion = ""; // 内存缓存的版本号
    /**
     * Lazily created memo of storage reads for the stored version and the request counter;
     * getModifyCountCurrent bypasses it.
     */
    private Map<String, String> storageCache;
    //安全模式标记
    private static boolean safeMode;
    /**
     * Keys are built as KEY_PREFIX + topic for the version, and KEY_PREFIX + topic + "_" + suffix
     * for the two counters, so they never collide.
     */
    private static final String KEY_PREFIX = "dorado_gray_";
    //放量次数后缀
    private static final String MODIFY_COUNT_REQUEST_SUFFIX = "modify_count_request";

    private static final String MODIFY_COUNT_CURRENT_SUFFIX = "modify_count_current";


    private GrayTopicInitManager() {
    }

    public static GrayTopicInitManager getInstance() {
        if (instance == null) {
            synchronized (GrayTopicInitManager.class) {
                if (instance == null) {
                    instance = new GrayTopicInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按配置版本初始化主题
     */
    public void initTopic(Topic applicationTopic) {
        // An empty remote value, or one VersionChecker rejects (non-numeric or below 2.9), falls
        // back to DEFAULT_VERSION.
        String releaseVersion = OrangeConfigManager.getInstance().getConfig("home", "dorado_pkg_topic_version", "");
        if (TextUtils.isEmpty(releaseVersion) || !VersionChecker.isVersionSupported(releaseVersion))
            releaseVersion = DEFAULT_VERSION;
        // The local model is looked up by the caller's topic name, while initTopics is given the
        // default package-list topic name with the chosen version.
        TopicModel topic = TopicManager.getInstance().findTopicModel(applicationTopic.name);
        if (topic == null || topic.topicDO == null) {
            CdssLogger.i(TAG, "initTopic: topicmodel is null, init topic with version" + releaseVersion);
            //如果当前本地没配置，直接使用配置版本
            CdssFacade.initTopics(new Topic(CDSSConstantHelper.getDefaultPackageListTopic(), releaseVersion, true, TopicInitPriority.HIGH));
        } else {
            //缓存版本与配置版本不同，移除缓存重新初始化配置版本
            CdssLogger.i(TAG, "initTopic: local topic model version:" + topic.topicDO.version + ",configVersion:" + releaseVersion);
            // On a version mismatch, no initTopics call is made here; the local data is cleared
            // and components are reinitialised through clearAndReinitTopic.
            if (!releaseVersion.equals(topic.topicDO.version)) {
                CdssLogger.i(TAG, "initTopic: local topic version not equals config version,clear and init again");
                clearAndReinitTopic(applicationTopic.name);
            } else
                //如果版本号一致，使用当前初始化
                CdssFacade.initTopics(new Topic(CDSSConstantHelper.getDefaultPackageListTopic(), releaseVersion, true, TopicInitPriority.HIGH));
        }
    }

    /**
     * 灰度T版本策略核心方法
     */
    public void grayInitTopic(Topic applicationTopic) {
        // A null topic, an empty name or version, or safe mode initialises DEFAULT_VERSION without
        // reading stored state; isSafeMode returns false, so only the argument checks decide this
        // branch.
        if (applicationTopic == null || TextUtils.isEmpty(applicationTopic.name) || TextUtils.isEmpty(applicationTopic.version) || isSafeMode()) {
            CdssLogger.i(TAG, "grayInitTopic: topic参数为空或者进入安全模式，直接初始化默认普通版本的topic");
            CdssFacade.initTopics(new Topic(CDSSConstantHelper.getDefaultPackageListTopic(), DEFAULT_VERSION, true, TopicInitPriority.HIGH));
            return;
        }
        //如果本次启动过程中已经获取到版本号了，直接使用即可
        if (!TextUtils.isEmpty(cachedGrayVersion)) {
            CdssLogger.i(TAG, "grayInitTopic: 当前缓存的topic版本" + cachedGrayVersion);
            CdssFacade.initTopics(new Topic(CDSSConstantHelper.getDefaultPackageListTopic(), cachedGrayVersion, true, TopicInitPriority.HIGH));
            return;
        }
        CdssLogger.i(TAG, "grayInitTopic: 当前缓存的topic版本" + cachedGrayVersion);
        TopicModel topic = TopicManager.getInstance().findTopicModel(applicationTopic.name);
        //在版本变化后的30分钟时限内，优先使用本地版本
        boolean inTimeLimit = isInTimeLimit(applicationTopic.name);
        // Inside the 30-minute window after the last recorded change, the local topic version wins
        // over the stored gray version, and counters are not compared.
        if (inTimeLimit) {
            if (topic == null || topic.topicDO == null || TextUtils.isEmpty(topic.topicDO.version)) {
                //本地无版本时使用缓存的灰度版本
                CdssLogger.i(TAG, "grayInitTopic: topicmodel is time limit , topicmodel is null,init version:" + cachedGrayVersion);
                // The early return above leaves the field empty here, so the stored gray version,
                // or DEFAULT_VERSION, is resolved.
                if (TextUtils.isEmpty(cachedGrayVersion))
                    cachedGrayVersion = resolveGrayVersion(applicationTopic.name);
                CdssFacade.initTopics(new Topic(CDSSConstantHelper.getDefaultPackageListTopic(), cachedGrayVersion, true, TopicInitPriority.HIGH));
            } else {
                //如果本地的有值，则使用上次保存的版本号初始化
                CdssLogger.i(TAG, "grayInitTopic: topicmodel is time limit , init old topic version:" + topic.topicDO.version);
                // Copying the local version into cachedGrayVersion makes isHitGray and later calls
                // in this process follow it.
                CdssFacade.initTopics(new Topic(CDSSConstantHelper.getDefaultPackageListTopic(), topic.topicDO.version, true, TopicInitPriority.HIGH));
                //后面回滚以这个版本为准
                cachedGrayVersion = topic.topicDO.version;
            }
            //请求线上最新配置
            requestMtopSync();
            // Returns before the hit report below, so this branch sends no HitGray event.
            return;
        }
        //开始走灰度流程
        cachedGrayVersion = resolveGrayVersion(applicationTopic.name);
        // The request counter is the stored target and the current counter is the value last
        // applied locally; both are read with a default of "0".
        String cacheModifyCount = getModifyCountRequest(applicationTopic.name);
        String currentModifyCount = getModifyCountCurrent(applicationTopic.name);
        // No local model means first initialisation. The resolved version is initialised directly
        // and the current time is saved, so a launch within 30 minutes takes the time-limit
        // branch.
        if (topic == null || topic.topicDO == null) {
            //初次初始化，使用配置缓存版本
            CdssLogger.i(TAG, "grayInitTopic: topicmodel is null, init topic with cache version" + cachedGrayVersion);
            CdssFacade.initTopics(new Topic(CDSSConstantHelper.getDefaultPackageListTopic(), cachedGrayVersion, true, TopicInitPriority.HIGH));
            //记录初次初始化时间
            saveVersionChangeTime(applicationTopic.name, System.currentTimeMillis());
        } else {
            CdssLogger.i(TAG, "grayInitTopic: local topic model version:" + topic.topicDO.version + ",cacheGrayVersion:" + cachedGrayVersion);
            //如果缓存版本和本地缓存版本不相同，优先更新保持一致
            if (!cachedGrayVersion.equals(topic.topicDO.version)) {
                // After the reinit, the request counter is copied to the current counter. The next
                // launch then sees them equal and does not reinitialise again for the same
                // rollout.
                CdssLogger.i(TAG, "grayInitTopic: local topic version not equals cacheGrayVersion,clear and init again");
                clearAndReinitTopic(applicationTopic.name);
                //同步本地放量次数
                saveModifyCountCurrent(applicationTopic.name, cacheModifyCount);
            } else {
                //缓存版本和本地缓存版本一致，判断放量次数
                CdssLogger.i(TAG, "grayInitTopic: cacheModifyCount:" + cacheModifyCount + ",currentModifyCount:" + currentModifyCount);
                //灰度版本且放量次数不一致时重新初始化
                if ((!cachedGrayVersion.equals(NO_GRAY_VERSION) && !cacheModifyCount.equals(currentModifyCount))) {
                    // Reached only for a gray version, i.e. not NO_GRAY_VERSION. Example: request
                    // "3" and current "2" trigger a reinit, after which current becomes "3".
                    CdssLogger.i(TAG, "grayInitTopic: local topic version equals cacheGrayVersion,but modifyCount not equals,clear and init again");
                    clearAndReinitTopic(applicationTopic.name);
                    saveModifyCountCurrent(applicationTopic.name, cacheModifyCount);
                    //否则使用当前缓存版本初始化
                } else {
                    CdssLogger.i(TAG, "grayInitTopic: local topic version equals cacheGrayVersion,and modifyCount also equals,init cache gray version");
                    CdssFacade.initTopics(new Topic(CDSSConstantHelper.getDefaultPackageListTopic(), cachedGrayVersion, true, TopicInitPriority.HIGH));
                }
            }
        }
        // isHitGray reads cachedGrayVersion, which is set above, so this log and the report below
        // use the same result.
        CdssLogger.i(TAG, "grayInitTopic: hit gray:" + isHitGray(applicationTopic.name));
        //上报灰度监控
        if (isHitGray(applicationTopic.name)) {
            GrayMonitorReporter.commitMonitorEvent("DoradoGray", "HitGray");
        }
        //请求Mtop拉取新版本数据
        requestMtopSync();
    }

    /**
     * 清除旧缓存并且重新初始化配置
     */
    public void clearAndReinitTopic(String topicName) {
        //上报并保存最新时间
        GrayMonitorReporter.commitMonitorEvent("DoradoGray", "HitGrayAndReinitTopic");
        // Saving the change time first starts a new 30-minute window, in which later launches keep
        // the rebuilt local version instead of comparing again.
        saveVersionChangeTime(topicName, System.currentTimeMillis());
        TopicManager.getInstance().clear();
        //重新初始化
        ComponentInitializer.reinit();
    }

    /**
     * 请求主题配置线上数据
     */
    public void requestMtopSync() {
        // Called at the end of the time-limit path and the main path of grayInitTopic.
        new GrayStateQueryApi().request();
    }

    /**
     * 写入内存缓存
     */
    private void putCachedValue(String key, String value) {
        // Empty keys or values are dropped, so storageCache holds only non-empty entries; the map
        // is created on first use.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return;
        if (storageCache == null)
            storageCache = new HashMap<>();
        storageCache.put(key, value);
    }

    public String getCachedGrayVersion() {
        return cachedGrayVersion;
    }

    //获取灰度版本，无存储版本或安全模式时返回默认版本
    public String resolveGrayVersion(String applicationTopicName) {
        // A null or empty topic name also yields DEFAULT_VERSION, because getStoredGrayVersion
        // returns null for it.
        String cacheGrayVersion = getStoredGrayVersion(applicationTopicName);
        //存储版本有效且非安全模式时使用存储版本
        boolean isGrayValid = !TextUtils.isEmpty(cacheGrayVersion) && !isSafeMode();
        if (isGrayValid)
            return cacheGrayVersion;
        else
            return DEFAULT_VERSION;
    }

    //保存是否命中灰度的标识符
    public void saveHitFlag(String topicName, boolean hit) {
        if (TextUtils.isEmpty(topicName))
            return;
        // Stored as a boolean under HIT_FLAG_KEY + topicName, with no separator.
        String key = HIT_FLAG_KEY + topicName;
        SharedPreUtils.getInstance().saveStorage(key, hit);
    }

    //根据topicName获取存储的灰度版本号
    private String getStoredGrayVersion(String topicName) {
        if (TextUtils.isEmpty(topicName))
            return null;
        // Checks storageCache before persistent storage. Only a non-empty stored value is
        // memoized, so an absent version is re-read from storage on each call.
        String storageKey = KEY_PREFIX + topicName;
        if (storageCache == null)
            storageCache = new HashMap<>();
        if (storageCache.containsKey(storageKey))
            return storageCache.get(storageKey);
        String cacheVersion = SharedPreUtils.getInstance().getStringStorage(storageKey);
        if (!TextUtils.isEmpty(cacheVersion))
            storageCache.put(storageKey, cacheVersion);
        return cacheVersion;
    }

    //更新配置的缓存版本号
    public void saveGrayVersion(String topicName, String grayVersion) {
        if (TextUtils.isEmpty(topicName) || TextUtils.isEmpty(grayVersion))
            return;
        String storageKey = KEY_PREFIX + topicName;
        SharedPreUtils.getInstance().saveStorage(storageKey, grayVersion);
        CdssLogger.i(TAG, topicName + " save local gary version:" + grayVersion);
    }

    //存储放量测试标识符
    public void saveModifyCountRequest(String topicName, String modifyCount) {
        if (TextUtils.isEmpty(topicName) || TextUtils.isEmpty(modifyCount))
            return;
        String storageKey = KEY_PREFIX + topicName + "_" + MODIFY_COUNT_REQUEST_SUFFIX;
        SharedPreUtils.getInstance().saveStorage(storageKey, modifyCount);
        CdssLogger.i(TAG, topicName + " save local gary version modify count:" + modifyCount);
    }

    //获取放量测试标识符
    public String getModifyCountRequest(String topicName) {
        if (TextUtils.isEmpty(topicName))
            return null;
        String storageKey = KEY_PREFIX + topicName + "_" + MODIFY_COUNT_REQUEST_SUFFIX;
        if (storageCache == null)
            storageCache = new HashMap<>();
        if (storageCache.containsKey(storageKey))
            return storageCache.get(storageKey);
        // Defaults to "0" when unset; the non-empty result is memoized in storageCache for the
        // rest of the process.
        String modifyCount = SharedPreUtils.getInstance().getStringStorage(storageKey, "0");
        if (!TextUtils.isEmpty(modifyCount))
            storageCache.put(storageKey, modifyCount);
        return modifyCount;
    }

    //存储本地当前放量测试计数器
    public void saveModifyCountCurrent(String topicName, String modifyCount) {
        if (TextUtils.isEmpty(topicName) || TextUtils.isEmpty(modifyCount))
            return;
        String storageKey = KEY_PREFIX + topicName + "_" + MODIFY_COUNT_CURRENT_SUFFIX;
        SharedPreUtils.getInstance().saveStorage(storageKey, modifyCount);
        CdssLogger.i(TAG, topicName + " saveCurrentLocalTopicGrayVersionModifyCount:" + modifyCount);
    }

    //获取本地当前放量测试计数器
    public String getModifyCountCurrent(String topicName) {
        if (TextUtils.isEmpty(topicName))
            return null;
        String storageKey = KEY_PREFIX + topicName + "_" + MODIFY_COUNT_CURRENT_SUFFIX;
        // Unlike the request counter, this is read from storage every time, so a value just
        // written by saveModifyCountCurrent is seen at once.
        return SharedPreUtils.getInstance().getStringStorage(storageKey, "0");
    }

    //是否命中了灰度
    public boolean isHitGray(String topicName) {
        if (TextUtils.isEmpty(topicName))
            return false;
        // True for any cached version other than NO_GRAY_VERSION.
        return !cachedGrayVersion.equals(NO_GRAY_VERSION);
    }

    //获取配置变化时间戳
    public long getVersionChangeTime(String topicName) {
        if (TextUtils.isEmpty(topicName))
            return 0;
        String key = VERSION_CHANGE_TIME_KEY + "_" + topicName;
        long changeTime = SharedPreUtils.getInstance().getLongStorage(key);
        CdssLogger.i(TAG, "grayInitTopic: obtain version change cached time:" + changeTime);
        return changeTime;
    }
    //保存配置变化时间戳
    public void saveVersionChangeTime(String topicName, long newTime) {
        // Non-positive times are ignored, so a stored timestamp can only be replaced by a positive
        // one.
        if (TextUtils.isEmpty(topicName) || newTime <= 0)
            return;
        CdssLogger.i(TAG, "grayInitTopic: save version change time");
        String key = VERSION_CHANGE_TIME_KEY + "_" + topicName;
        SharedPreUtils.getInstance().saveStorage(key, newTime);
    }

    //检查主题是否已经加载完毕
    public boolean checkTopicLoaded(String topicName) {
        // Returns false until InitMonitor reports initialisation finished; only then does
        // TopicManager decide whether the topic has synced.
        if (TextUtils.isEmpty(topicName) || !InitMonitor.getInstance().isInitFinished())
            return false;
        return TopicManager.getInstance().isTopicSynced(topicName, false);
    }

    /**
     * 是否在配置变化的时间限时内
     *
     * @return 如果当前时间在30分钟范围内返回true
     */
    public boolean isInTimeLimit(String topicName) {
        long cachedTime = getVersionChangeTime(topicName);
        long currentTimer = System.currentTimeMillis();
        // Example: a change saved at 1,000,000 ms with now at 2,500,000 gives a 1,500,000 ms gap,
        // within the 1,800,000 ms limit, so true. At 2,900,000 it is false. A change time equal to
        // or later than now also gives false.
        boolean isInTimeLimit = (currentTimer > 0 && currentTimer > cachedTime && (currentTimer - cachedTime) <= TIME_LIMIT_MILLIS);
        if (isInTimeLimit)
            CdssLogger.i(TAG, "grayInitTopic: in time limit");
        else
            CdssLogger.i(TAG, "grayInitTopic: out time limit");
        return isInTimeLimit;
    }
    /**
     * Returns the constant false; setSafeMode below leaves it unchanged.
     */
    public boolean isSafeMode() {
        return false;
    }
    //当前不做处理
    public void setSafeMode(boolean safeMode) {
    }

}
