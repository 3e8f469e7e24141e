/*
 * Chooses which version of the package list topic CDSS initializes at startup. The choice draws on
 * a per-topic gray version and modify-count pair kept in SharedPreUtils, the topic model
 * TopicManager already holds, and a 30-minute window after the last version change. In
 * grayInitTopic, a version already chosen in this process is reused. Inside the window the local
 * model's version is kept. Otherwise the topic is initialized directly, or cleared and
 * re-registered through reInitDoradoTopic, which restarts the window. The chosen version sits in
 * the static cachedGrayVersion, which isHitGray and DoradoGrayMonitor read later.
 */
package com.milavan.commonlibrary.dorado;

import android.text.TextUtils;

import com.milavan.commonlibrary.dorado.mtop.GrayStateQueryApi;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.Topic;
import com.milavan.wireless.cdss.comon.TopicInitPriority;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.monitor.init.InitStatisticsMonitor;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.components.init.DoradoTopicInitializer;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DoradoGrayManager {

    /**
     * For topic t the gray version key is dorado_gray_t, and the modify-count keys append
     * _modify_count_request or _modify_count_current.
     */
    private static final String KEY_PREFIX = "dorado_gray_";

    private static final String MODIFY_COUNT_REQUEST_SUFFIX = "modify_count_request";

    private static final String MODIFY_COUNT_CURRENT_SUFFIX = "modify_count_current";

    private static final String HIT_FLAG_KEY = "dorado_gray_hit_flag";

    private static final String HIT_DOWNGRADE_KEY = "dorado_gray_hit_downgrade";

    /**
     * A chosen version equal to this counts as not hit in isHitGray and skips the modify-count
     * comparison in grayInitTopic.
     */
    private static final String GRAY_VERSION = "2.9";

    /**
     * Fallback when no gray version is stored, the config value is invalid, or the input topic
     * lacks a name or version.
     */
    private static final String DEFAULT_VERSION = "5.4";

    private static final String VERSION_CHANGE_TIME_KEY = "dorado_gray_topic_version_last_change";

    /**
     * 30 × 60 × 1000 = 1,800,000 ms; the int product fits before widening to long.
     */
    private static final long TIME_LIMIT_MS = 1000 * 60 * 30;// 限时30分钟

    private static DoradoGrayManager instance;

    /**
     * Memoizes reads of the stored gray version and the request modify count for the process
     * lifetime; whichever accessor runs first creates it.
     */
    private Map<String,String> localCache;

    /**
     * Static, so once grayInitTopic picks a version every later call in the same process reuses
     * it; empty means not chosen yet.
     */
    private static String cachedGrayVersion = "";

    private Map<String,Boolean> hitFlags;

    private static boolean resetScheduled = false;

    private final String TAG = "gray InitStatisticsMonitor";

    /**
     * Lazily creates the single instance, taking the class lock only while it is still null.
     */
    public static DoradoGrayManager getInstance() {
        if (instance == null) {
            synchronized (DoradoGrayManager.class) {
                if (instance == null) {
                    instance = new DoradoGrayManager();
                }
            }
        }
        return instance;
    }

    private DoradoGrayManager() {
    }

    /**
     * 使用orange配置的版本初始化topic，本地topic版本与配置版本不一致时清空并重新初始化
     */
    public void initTopic(Topic topic) {
        String version = OrangeConfigCacheHelper.getInstance().getConfig("home", "dorado_pkg_topic_version", "");
        // Empty or invalid config (unparseable or below 2.9) falls back to 5.4, so a config of
        // "2.8" becomes "5.4".
        if (TextUtils.isEmpty(version)) {
            version = DEFAULT_VERSION;
        } else if (!TopicVersionUtil.isValidVersion(version)) {
            version = DEFAULT_VERSION;
        }
        TopicModel topicModel = TopicManager.getInstance().findTopicModel(topic.name);
        if (topicModel != null && topicModel.topicDO != null) {
            String localVersion = topicModel.topicDO.version;
            CDSSLogger.i(TAG,"initTopic: local topic model version:" + localVersion + ",configVersion:" + version);
            if (version.equals(localVersion)) {
                // The versions match, so the local data is kept; the topic initialized is
                // package_list_v2, while the lookup above uses topic.name.
                Topic defaultTopic = new Topic("package_list_v2", version, true, TopicInitPriority.HIGH);
                CDSS.initTopics(defaultTopic);
            } else {
                CDSSLogger.i(TAG,"initTopic: local topic version not equals config version,clear and init again");
                // A mismatch clears TopicManager and re-registers topics instead of initializing
                // here.
                reInitDoradoTopic(topic.name);
            }
        } else {
            CDSSLogger.i(TAG,"initTopic: topicmodel is null, init topic with version" + version);
            Topic defaultTopic = new Topic("package_list_v2", version, true, TopicInitPriority.HIGH);
            CDSS.initTopics(defaultTopic);
        }
    }

    /**
     * The first call arms a one-second timer that clears resetScheduled and returns false; calls
     * made before the timer fires return true.
     */
    private static boolean scheduleResetFlag() {
        if (!resetScheduled) {
            resetScheduled = true;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    resetScheduled = false;
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 1000L);
            return false;
        }
        return true;
    }

    public void grayInitTopic(Topic topic) {
        // A missing name or version, or safe mode, initializes the default 5.4 version and returns
        // without querying gray state.
        if (topic == null || TextUtils.isEmpty(topic.name) || TextUtils.isEmpty(topic.version) || isSafeMode()) {
            CDSSLogger.i(TAG,"grayInitTopic: topic参数为空或者进入安全模式，直接初始化默认普通版本的topic");
            Topic defaultTopic = new Topic("package_list_v2", DEFAULT_VERSION, true, TopicInitPriority.HIGH);
            CDSS.initTopics(defaultTopic);
            return;
        }
        // A version already chosen earlier in this process wins and skips both the window check
        // and the gray query.
        if (!TextUtils.isEmpty(cachedGrayVersion)) {
            CDSSLogger.i(TAG,"grayInitTopic: 当前缓存的topic版本" + cachedGrayVersion);
            Topic defaultTopic = new Topic("package_list_v2", cachedGrayVersion, true, TopicInitPriority.HIGH);
            CDSS.initTopics(defaultTopic);
            return;
        }
        CDSSLogger.i(TAG,"grayInitTopic: 当前缓存的topic版本" + cachedGrayVersion);
        TopicModel topicModel = TopicManager.getInstance().findTopicModel(topic.name);
        // Within 30 minutes of the last recorded change the local model's version is kept, so no
        // clear-and-reinit happens on this path; the stored gray version is used only when no
        // local version exists.
        if (isInTimeLimit(topic.name)) {
            if (topicModel != null && topicModel.topicDO != null && !TextUtils.isEmpty(topicModel.topicDO.version)) {
                CDSSLogger.i(TAG,"grayInitTopic: topicmodel is time limit , init old topic version:" + topicModel.topicDO.version);
                Topic defaultTopic = new Topic("package_list_v2", topicModel.topicDO.version, true, TopicInitPriority.HIGH);
                CDSS.initTopics(defaultTopic);
                cachedGrayVersion = topicModel.topicDO.version;
            } else {
                CDSSLogger.i(TAG,"grayInitTopic: topicmodel is time limit , topicmodel is null,init version:" + cachedGrayVersion);
                // cachedGrayVersion is always empty here, because a non-empty value returned
                // above, so this branch always loads from storage.
                if (TextUtils.isEmpty(cachedGrayVersion)) {
                    cachedGrayVersion = getTopicVersion(topic.name);
                }
                Topic defaultTopic = new Topic("package_list_v2", cachedGrayVersion, true, TopicInitPriority.HIGH);
                CDSS.initTopics(defaultTopic);
            }
            queryGrayState();
            return;
        }
        // Outside the window, the stored gray version (or 5.4) becomes the chosen version before
        // it is compared with the local model.
        cachedGrayVersion = getTopicVersion(topic.name);
        String cacheModifyCount = getModifyCountRequest(topic.name);
        String currentModifyCount = getModifyCountCurrent(topic.name);
        if (topicModel != null && topicModel.topicDO != null) {
            String localVersion = topicModel.topicDO.version;
            CDSSLogger.i(TAG,"grayInitTopic: local topic model version:" + localVersion + ",cacheGrayVersion:" + cachedGrayVersion);
            if (cachedGrayVersion.equals(localVersion)) {
                CDSSLogger.i(TAG,"grayInitTopic: cacheModifyCount:" + cacheModifyCount + ",currentModifyCount:" + currentModifyCount);
                // Version 2.9 is initialized without checking counts; any other version
                // reinitializes when the request count differs from the applied one, e.g. request
                // "3" against current "2".
                if (cachedGrayVersion.equals(GRAY_VERSION) || cacheModifyCount.equals(currentModifyCount)) {
                    CDSSLogger.i(TAG,"grayInitTopic: local topic version equals cacheGrayVersion,and modifyCount also equals,init cache gray version");
                    Topic defaultTopic = new Topic("package_list_v2", cachedGrayVersion, true, TopicInitPriority.HIGH);
                    CDSS.initTopics(defaultTopic);
                } else {
                    CDSSLogger.i(TAG,"grayInitTopic: local topic version equals cacheGrayVersion,but modifyCount not equals,clear and init again");
                    reInitDoradoTopic(topic.name);
                    // Recording the request count as current makes both counts equal on the next
                    // start, so the same change does not trigger another reinit.
                    saveModifyCountCurrent(topic.name, cacheModifyCount);
                }
            } else {
                CDSSLogger.i(TAG,"grayInitTopic: local topic version not equals cacheGrayVersion,clear and init again");
                reInitDoradoTopic(topic.name);
                // Stored after the reinit so the counts agree on the next start.
                saveModifyCountCurrent(topic.name, cacheModifyCount);
            }
        } else {
            CDSSLogger.i(TAG,"grayInitTopic: topicmodel is null, init topic with cache version" + cachedGrayVersion);
            Topic defaultTopic = new Topic("package_list_v2", cachedGrayVersion, true, TopicInitPriority.HIGH);
            CDSS.initTopics(defaultTopic);
            // A first initialization with no local model also starts the 30-minute window.
            saveVersionChangeTime(topic.name, System.currentTimeMillis());
        }

        // Hit is judged on the version just chosen, so a 2.9 choice sends no hit alarm.
        boolean isHit = isHitGray(topic.name);
        CDSSLogger.i(TAG,"grayInitTopic: hit gray:" + isHit);
        if (isHit) {
            DoradoGrayMonitor.commitAlarm(DoradoGrayConstants.DORADO_GRAY_MODULE, DoradoGrayConstants.HIT_GRAY_MEASURE); // 命中灰度
        }
        queryGrayState();
    }

    /**
     * Sends the reinit alarm and records now as the change time, so the next 30 minutes take the
     * in-window path. It then clears TopicManager with no topic argument and re-registers through
     * DoradoTopicInitializer; topicName keys only the stored time.
     */
    public void reInitDoradoTopic(String topicName) {
        DoradoGrayMonitor.commitAlarm(DoradoGrayConstants.DORADO_GRAY_MODULE, DoradoGrayConstants.HIT_GRAY_REINIT_MEASURE); // 命中灰度
        saveVersionChangeTime(topicName, System.currentTimeMillis());
        TopicManager.getInstance().clear();
        DoradoTopicInitializer.registerTopics();
    }

    public void queryGrayState() {
        // Creates a new request object on each call.
        new GrayStateQueryApi().request();
    }

    /**
     * Empty keys or values are ignored, so this method never puts empty entries into localCache.
     */
    private void cacheValue(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (localCache == null) {
            localCache = new HashMap<>();
        }
        localCache.put(key, value);
    }

    public String getCachedGrayVersion() {
        return cachedGrayVersion;
    }

    /**
     * Returns the stored gray version unless it is empty or safe mode is on, else 5.4; stored
     * "3.1" gives "3.1", nothing stored gives "5.4". The result is never null or empty.
     */
    public String getTopicVersion(String topicName) {
        String realVersion = DEFAULT_VERSION;

        String grayVersion = getStoredGrayVersion(topicName);
        if (!TextUtils.isEmpty(grayVersion) && !isSafeMode()) {
            realVersion = grayVersion;
        }
        return realVersion;
    }

    public void saveHitFlag(String topicName, boolean hitGray) {
        if (TextUtils.isEmpty(topicName)) {
            return;
        }
        // No separator is added: topic t is stored under dorado_gray_hit_flagt.
        String hitFlagKey = HIT_FLAG_KEY + topicName;
        SharedPreUtils.getInstance().saveStorage(hitFlagKey, hitGray);
    }

    private String getStoredGrayVersion(String topicName) {
        if (TextUtils.isEmpty(topicName)) {
            return null;
        }
        String key = KEY_PREFIX + topicName;
        if (localCache == null) {
            localCache = new HashMap<>();
        }
        // Once memoized, the value is returned without rereading storage; saveGrayVersion writes
        // only to storage.
        if (localCache.containsKey(key)) {
            return localCache.get(key);
        }
        String stored = SharedPreUtils.getInstance().getStringStorage(key);
        // Empty reads are not memoized, so a missing value is looked up again on the next call.
        if (!TextUtils.isEmpty(stored)) {
            localCache.put(key, stored);
        }
        return stored;
    }

    public void saveGrayVersion(String topicName, String version) {
        if (TextUtils.isEmpty(topicName) || TextUtils.isEmpty(version)) {
            return;
        }
        String key = KEY_PREFIX + topicName;
        SharedPreUtils.getInstance().saveStorage(key, version);
        CDSSLogger.i(TAG,topicName + " save local gary version:"+ version);
    }

    public void saveModifyCountRequest(String topicName, String modifyCount) {
        if (TextUtils.isEmpty(topicName) || TextUtils.isEmpty(modifyCount)) {
            return;
        }
        // For topic t the key is dorado_gray_t_modify_count_request.
        String key = KEY_PREFIX + topicName + "_" + MODIFY_COUNT_REQUEST_SUFFIX;
        SharedPreUtils.getInstance().saveStorage(key, modifyCount);
        CDSSLogger.i(TAG,topicName + " save local gary version modify count:"+ modifyCount);
    }

    public String getModifyCountRequest(String topicName) {
        if (TextUtils.isEmpty(topicName)) {
            return null;
        }
        String key = KEY_PREFIX + topicName + "_" + MODIFY_COUNT_REQUEST_SUFFIX;
        if (localCache == null) {
            localCache = new HashMap<>();
        }
        if (localCache.containsKey(key)) {
            return localCache.get(key);
        }
        // Passes "0" as the fallback, the same one getModifyCountCurrent uses, so when both counts
        // are unset they compare as "0" and "0".
        String stored = SharedPreUtils.getInstance().getStringStorage(key, "0");
        if (!TextUtils.isEmpty(stored)) {
            localCache.put(key, stored);
        }
        return stored;
    }

    public void saveModifyCountCurrent(String topicName, String modifyCount) {
        if (TextUtils.isEmpty(topicName) || TextUtils.isEmpty(modifyCount)) {
            return;
        }
        String key = KEY_PREFIX + topicName + "_" + MODIFY_COUNT_CURRENT_SUFFIX;
        SharedPreUtils.getInstance().saveStorage(key, modifyCount);
        CDSSLogger.i(TAG,topicName + " saveCurrentLocalTopicGrayVersionModifyCount:"+ modifyCount);
    }

    public String getModifyCountCurrent(String topicName) {
        if (TextUtils.isEmpty(topicName)) {
            return null;
        }
        String key = KEY_PREFIX + topicName + "_" + MODIFY_COUNT_CURRENT_SUFFIX;
        // Read from storage on every call, unlike the request count, so saveModifyCountCurrent is
        // visible at once.
        return SharedPreUtils.getInstance().getStringStorage(key, "0");
    }

    public boolean isHitGray(String topicName) {
        if (TextUtils.isEmpty(topicName)) {
            return false;
        }
        // Hit means the chosen version differs from 2.9; before any version is chosen, the empty
        // string also counts as a hit.
        return !cachedGrayVersion.equals(GRAY_VERSION);
    }

    /**
     * 获取topic 的版本更新时间
     */
    public long getVersionChangeTime(String topicName) {
        if (TextUtils.isEmpty(topicName)) {
            return 0;
        }
        // For topic t the key is dorado_gray_topic_version_last_change_t.
        String key = VERSION_CHANGE_TIME_KEY + "_" + topicName;
        long time = SharedPreUtils.getInstance().getLongStorage(key);
        CDSSLogger.i(TAG,"grayInitTopic: obtain version change cached time:" + time);
        return time;
    }

    /**
     * 保存topic 更新时间
     */
    public void saveVersionChangeTime(String topicName, long time) {
        // Zero or negative times are ignored, so only a positive time replaces the stored one.
        if (TextUtils.isEmpty(topicName) || time <= 0) {
            return;
        }
        CDSSLogger.i(TAG,"grayInitTopic: save version change time");
        String key = VERSION_CHANGE_TIME_KEY + "_" + topicName;
        SharedPreUtils.getInstance().saveStorage(key, time);
    }

    /**
     * 检查topic是否完成初始化
     */
    public boolean isTopicReady(String topicName) {
        if (TextUtils.isEmpty(topicName)) {
            return false;
        }
        // False until InitStatisticsMonitor reports init finished; after that the answer comes
        // from TopicManager.isTopicSynced with false as its second argument.
        if (InitStatisticsMonitor.getInstance().isInitFinished()) {
            return TopicManager.getInstance().isTopicSynced(topicName, false);
        } else {
            return false;
        }
    }

    /**
     * 获取topic 版本更新，当前是否在30分钟限时范围内
     */
    public boolean isInTimeLimit(String topicName) {
        long lastTime = getVersionChangeTime(topicName);
        long nowTime = System.currentTimeMillis();
        // True only when now is strictly after the stored time and at most 1,800,000 ms later.
        // Stored 1,000,000 with now 2,500,000 gives 1,500,000, inside. Now 2,900,000 gives
        // 1,900,000, outside. A stored time in the future is also outside.
        if (nowTime > 0 && nowTime > lastTime && nowTime - lastTime <= TIME_LIMIT_MS) {
            CDSSLogger.i(TAG,"grayInitTopic: in time limit");
            return true;
        } else {
            CDSSLogger.i(TAG,"grayInitTopic: out time limit");
            return false;
        }
    }

    /**
     * Returns a constant false, so every safe-mode branch in this class is skipped.
     */
    public boolean isSafeMode() {
        return false;
    }

    public void setSafeMode(boolean safeMode) {
    }

}
