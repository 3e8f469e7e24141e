/*
 * Stores per-topic sync state and the lists of subscribed topics in one private SharedPreferences
 * file, through a lazily created singleton. Each topic name is used directly as a key whose value
 * is a JSON object with topic, localSequence, remoteSequence and version fields; two other keys
 * hold JSON arrays of topic names, and a third holds the app version. saveRemoteTopicSequence
 * records the server's sequence and saveLocalTopicSequence records local progress, both merging
 * into the topic's existing object. getSyncTopicSequence then returns only topics whose local
 * sequence is behind the remote one, and getInitTopic picks topics with no state or an outdated
 * init version. If the application context was null when the singleton was built, writes are
 * dropped and reads see empty strings.
 */
package com.milavan.wireless.cdss.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.data.SyncTopic;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.cdss.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签更新时间序列管理器
 *
 */
public class SequenceManager {
    /**
     * Declared volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed object, including mSharedPre, and not a half-published reference.
     */
    private static volatile SequenceManager instance = null;

    /**
     * 存储配置文件 SharedPre 名称
     */
    private static final String SHARED_PRE_NAME = "milavan_cdss.pre";

    /**
     * 获取单例实例
     *
     * @return 单例实例
     */
    public static SequenceManager getInstance() {
        // After the first creation this check returns without locking; the second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (SequenceManager.class) {
                // 确保instance在被使用前被正确初始化
                if (instance == null) {
                    instance = new SequenceManager();
                }
            }
        }

        return instance;
    }

    /**
     * Set only in the constructor and never reassigned, so if it starts null it stays null for the
     * process and every helper below falls back to logging.
     */
    private SharedPreferences mSharedPre = null;

    private SequenceManager() {
        // CDSSContext.appContext must already be set before the first getInstance call, or storage
        // is unavailable for the rest of the process.
        Context context = CDSSContext.appContext;
        if (context != null) {
            mSharedPre = context.getSharedPreferences(SHARED_PRE_NAME, Context.MODE_PRIVATE);
        }
    }

    /*******************************************************************************************************************
     * 应用版本操作 *
     *******************************************************************************************************************/

    /**
     * appVersion在SharedePre中的key值
     */
    public static final String KEY_APP_VERSION = "appVersion";

    /**
     * 保存应用版本号
     *
     * @param appVersion
     */
    public static synchronized void saveAppVersion(String appVersion) {
        if (LOG.debugMode) LOG.i("SequenceManager.saveAppVersion enter, appVersion=" + appVersion);

        // The version is stored as a raw string, not as JSON.
        getInstance().saveSharedPre(KEY_APP_VERSION, appVersion);
    }

    /**
     * 获取应用版本号
     *
     * @return
     */
    public static synchronized String getAppVersion() {
        if (LOG.debugMode) LOG.i("SequenceManager.getAppVersion enter");

        // Returns an empty string when nothing was saved or storage is unavailable.
        return getInstance().getSharedPre(KEY_APP_VERSION);
    }

    /*******************************************************************************************************************
     * Topics操作 *
     *******************************************************************************************************************/

    /**
     * topics存在SharePre中的key值
     */
    public static final String KEY_ALL_TOPICS = "allTopics";

    /**
     * 未登录用户topics存在SharePre中的key值
     */
    public static final String KEY_NO_LOGIN_TOPICS = "noLoginTopics";

    /**
     * 保存用户到已登录用户topics
     *
     * @param topics 程序订阅的topics
     */
    public static synchronized void saveAllTopics(String... topics) {
        // Appends to the stored list instead of replacing it; names already stored are kept once.
        saveTopics(KEY_ALL_TOPICS, topics);
    }

    /**
     * 向未登录用户Topics中添加topics
     *
     * @param topics 程序订阅topics
     */
    public static synchronized void registerNoLoginTopics(String... topics) {
        saveTopics(KEY_NO_LOGIN_TOPICS, topics);
    }

    /**
     * 获取所有未登录用户到topics
     *
     * @return 所有未登录用户到topics
     */
    public static synchronized List<String> getAllNoLoginTopics() {
        return getTopics(KEY_NO_LOGIN_TOPICS);
    }

    /**
     * 获取所有已登录用户到topics
     *
     * @return 所有已登录用户到topics
     */
    public static synchronized List<String> getAllTopics() {
        return getTopics(KEY_ALL_TOPICS);
    }

    /**
     * 从 allTopics 中删除已经取消到 topic
     *
     * @param topics 要移除到topic
     */
    public static synchronized void removeFromAllTopics(String... topics) {
        // getAllTopics builds a new list, so removal edits that copy and the result is written
        // back. Names not in the list are ignored, and removing every name stores "[]".
        List all = getAllTopics();
        for (String topic : topics) {
            all.remove(topic);
        }

        try {
            JSONArray ja = new JSONArray();
            for (Object s : all) {
                ja.put(s);
            }

            getInstance().saveSharedPre(KEY_ALL_TOPICS, ja.toString());
        } catch (Exception ignore) {
        }
    }

    /**
     * 获取topics
     *
     * @param key topic在SharePre中到key
     * @return topics
     */
    private synchronized static List<String> getTopics(String key) {
        try {
            if (LOG.debugMode) LOG.i("SequenceManager.getTopics enter, key=" + key);

            // A missing key yields an empty string, which JSONArray cannot parse; the catch turns
            // that, and any malformed value, into an empty list, so callers never get null.
            String s = getInstance().getSharedPre(key);
            List<String> topics = new ArrayList<String>();
            JSONArray ja = new JSONArray(s);
            for (int i = 0; i < ja.length(); i++) {
                topics.add(ja.getString(i));
            }
            return topics;
        } catch (Exception e) {
            return new ArrayList<String>();
        }
    }

    /**
     * 存topics
     *
     * @param key    topic在SharePre中到key
     * @param topics 要存的topics
     */
    private synchronized static void saveTopics(String key, String... topics) {
        // Nothing is written for a null or empty argument, so an existing list is never cleared
        // here.
        if (topics == null || topics.length == 0) return;

        try {
            CDSSLogger.debug("INIT", "save Topics key={} ,topics={} ", key, CDSSLogger.asList(topics));

            // Existing entries are copied first to keep their order, then only new names are
            // appended. Example: stored ["a"], called with ("a","b"), stores ["a","b"].
            List<String> topicsSaved = getTopics(key);
            JSONArray ja = new JSONArray();
            for (String t : topicsSaved) {
                ja.put(t);
            }

            //过滤掉已经缓存过的topic
            for (String topic : topics) {
                if (!topicsSaved.contains(topic)) {
                    ja.put(topic);
                }
            }

            CDSSLogger.debug("INIT", "filter had exist topic and save SharePre key={} ,filtered topics={} ", key, ja.toString());

            // The whole array is rewritten under the key in one commit.
            getInstance().saveSharedPre(key, ja.toString());
        } catch (Exception ignore) {
        }
    }


    /**
     * 获取需要初始化的topic, 因为可能该topic的缓存不存在, 或者初始化版本已更新, 不存在则返回空数组
     *
     * @return
     */
    public static String[] getInitTopic(String... topic) {
        //传进来的值为空就直接返回一个0个元素的数组
        if (topic == null || topic.length == 0) return new String[0];
        if (LOG.debugMode) {
            LOG.i("SequenceManager.getInitTopic, topics=" + CDSSLogger.asList(topic));
        }

        // A topic is added when its key holds nothing or isNeedInit says so; a topic whose stored
        // value fails to parse is silently left out.
        List<String> needInitTop = new ArrayList<String>();
        for (int i = 0; i < topic.length; i++) {
            try {
                String topicStr = getInstance().getSharedPre(topic[i]);
                if (TextUtils.isEmpty(topicStr)) {
                    needInitTop.add(topic[i]);
                } else {
                    JSONObject jo = new JSONObject(topicStr);
                    if ((isNeedInit(topic[i], jo))) {
                        needInitTop.add(topic[i]);
                    }
                }
            } catch (Exception ignore) {
            }
        }
        //最后返回所需要更新到topic
        String[] result = new String[0];
        // Passing a zero-length array lets toArray allocate a String array of the exact size.
        result = needInitTop.toArray(result);
        return result;
    }

    /**
     * 初始化的topic是否改变,随着业务改变的变化
     *
     * @param topicName
     * @param jo
     * @return
     */
    private static boolean isNeedInit(String topicName, JSONObject jo) {
        // optString returns an empty string for a missing field, and a missing version is treated
        // as "1.0".
        String locSeq = jo.optString("localSequence");
        String topicV = jo.optString("version");
        if (TextUtils.isEmpty(topicV)) topicV = "1.0";
        //当前最新版本
        String newVersion = CDSSContext.getInitReqVersionByTopic(topicName);

        CDSSLogger.debug("INIT", "topic whether need init  topicName={} ,new version={}, old version{}", topicName, newVersion, topicV);
        // Init is needed when no local sequence was ever saved or the stored version differs from
        // the current one. Example: stored version "1.0", current "2.0", gives true even with a
        // local sequence present.
        return TextUtils.isEmpty(locSeq) || !newVersion.equals(topicV);
    }

    /**
     * 获取sequence，用于增量更新某些日期之后的数据
     *
     * @param topic 订阅的topic
     * @return 订阅topic的最新更新时间序列
     */
    public static List<SyncTopic> getSyncTopicSequence(String... topic) {
        if (topic == null || topic.length == 0) return new ArrayList<SyncTopic>(0);

        if (LOG.debugMode)
            LOG.i("SequenceManager.getSyncTopicSequence, topics=" + CDSSLogger.asList(topic));

        List<SyncTopic> result = new ArrayList<SyncTopic>();
        for (int i = 0; i < topic.length; i++) {
            try {
                String json = getInstance().getSharedPre(topic[i]);
                if (LOG.debugMode) LOG.i("SequenceManager.getSyncTopicSequence, json=" + json);
                //该topic没有缓存 不更新
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jo = new JSONObject(json);

                    SyncTopic syncTopic = new SyncTopic();
                    // The name comes from the stored object, not the argument; getString throws
                    // when the field is absent, so that topic is skipped.
                    syncTopic.topic = jo.getString("topic");

                    //本地时间序列小于服务器时间序列时才更新，以本地保存的时间为准
                    String localTimestamp = jo.optString("localSequence");
                    // Both sequences are read as strings and parsed as longs below; a non-numeric
                    // value throws and drops the topic.
                    String remoteTimestamp = jo.optString("remoteSequence");

                    //服务器时间序列为空则不更新
                    if (TextUtils.isEmpty(remoteTimestamp)) {
                        // With no known server sequence there is nothing to catch up to, so the
                        // topic is left out.
                        continue;
                    } else {
                        //先看本地时间序列是否为空,如果为空,则时间戳为0
                        if (TextUtils.isEmpty(localTimestamp))
                            syncTopic.sequence = "0";

                            //再判断本地时间序列与服务器时间序列大小
                        else if (Long.parseLong(localTimestamp) - Long.parseLong(remoteTimestamp) < 0)
                            syncTopic.sequence = localTimestamp;
                        else
                            continue;
                    }

                    // Example: local "100", remote "250" returns sequence "100"; local "250",
                    // remote "250" is skipped; no local with remote "250" returns "0".
                    result.add(syncTopic);
                }
            } catch (Exception ignore) {
            }
        }

        if (LOG.debugMode) LOG.i("SequenceManager.getSyncTopicSequence, syncTopics=" + result);

        return result;
    }

    /**
     * 获取topic的更新时间序列, 无缓存的时候,序列返回 0
     *
     * @param topic 订阅的topic
     * @return 订阅topic的最新更新时间序列
     */
    public static List<SyncTopic> getForceSyncTopicSequence(String... topic) {
        if (topic == null || topic.length == 0) return new ArrayList<SyncTopic>(0);

        if (LOG.debugMode)
            LOG.i("SequenceManager.getForceSyncTopicSequence, topics=" + CDSSLogger.asList(topic));

        //这个跟getSyncTopicSequence的区别在于每个topic都会返回, 不与服务器时间序列比较
        List<SyncTopic> result = new ArrayList<SyncTopic>();
        for (int i = 0; i < topic.length; i++) {
            try {
                // The name comes from the argument, so every topic yields an entry unless its
                // stored JSON fails to parse.
                SyncTopic syncTopic = new SyncTopic();
                syncTopic.topic = topic[i];

                String json = getInstance().getSharedPre(topic[i]);
                if (LOG.debugMode)
                    LOG.i("SequenceManager.getForceSyncTopicSequence, json=" + json);
                //这个topic没有缓存
                if (TextUtils.isEmpty(json)) {
                    // A topic never stored is requested from sequence "0", meaning a full sync.
                    syncTopic.sequence = "0";
                    result.add(syncTopic);
                    continue;
                }

                JSONObject jo = new JSONObject(json);

                String localTimestamp = jo.optString("localSequence");

                //这个topic有缓存
                if (TextUtils.isEmpty(localTimestamp))
                    syncTopic.sequence = "0";
                else
                    syncTopic.sequence = localTimestamp;

                result.add(syncTopic);
            } catch (Exception ignore) {
            }
        }

        if (LOG.debugMode)
            LOG.i("SequenceManager.getForceSyncTopicSequence, syncTopics=" + result);

        return result;
    }

    /**
     * Merges into any existing object, so localSequence is kept and only topic, remoteSequence and
     * version change. Only JSONException is caught, so a malformed stored value skips that topic
     * but other exceptions propagate.
     */
    public static synchronized void saveRemoteTopicSequence(List<SyncTopic> syncTopics) {
        if (syncTopics == null || syncTopics.size() == 0) return;

        if (LOG.debugMode)
            LOG.i("SequenceManager.saveRemoteTopicSequence, syncTopics=" + syncTopics);

        for (int i = 0; i < syncTopics.size(); i++) {
            try {
                SyncTopic t = syncTopics.get(i);
                String json = getInstance().getSharedPre(t.topic);
                JSONObject jo;
                if (TextUtils.isEmpty(json))
                    jo = new JSONObject();
                else
                    jo = new JSONObject(json);

                jo.put("topic", t.topic);
                jo.put("remoteSequence", t.sequence);
                //在初始化的时候记住初始化的版本号,这样在版本号变更的时候可以重新请求初始化接口
                jo.put("version", CDSSContext.getInitReqVersionByTopic(t.topic));
                CDSSLogger.debug("INIT", "saveRemoteTopicSequence {}", jo.toString());
                getInstance().saveSharedPre(t.topic, jo.toString());
            } catch (JSONException ignore) {
            }
        }
    }

    /**
     * 保存topic的时间序列
     *
     * @param syncTopics 订阅的topic
     */
    public static synchronized void saveLocalTopicSequence(List<SyncTopic> syncTopics) {
        // Mirror of saveRemoteTopicSequence: remoteSequence is kept and localSequence is set, so
        // once local reaches remote getSyncTopicSequence stops returning the topic.
        if (syncTopics == null || syncTopics.size() == 0) return;

        if (LOG.debugMode)
            LOG.i("SequenceManager.saveLocalTopicSequence, syncTopics=" + syncTopics);

        for (int i = 0; i < syncTopics.size(); i++) {
            try {
                SyncTopic t = syncTopics.get(i);
                String json = getInstance().getSharedPre(t.topic);
                JSONObject jo;
                if (TextUtils.isEmpty(json))
                    jo = new JSONObject();
                else
                    jo = new JSONObject(json);

                jo.put("topic", t.topic);
                jo.put("version", CDSSContext.getInitReqVersionByTopic(t.topic));
                jo.put("localSequence", t.sequence);
                CDSSLogger.debug("INIT", "saveLocalTopicSequence {}", jo.toString());
                getInstance().saveSharedPre(t.topic, jo.toString());
            } catch (JSONException ignore) {
            }
        }
    }

    /**
     * Removes every key in the file, including the app version and both topic lists, not only
     * sequence state.
     */
    public static synchronized void clear() {
        if (LOG.debugMode) {
            LOG.i("SequenceManager.clear, enter");
            LOG.i("SequenceManager.clear, mSharedPre.getAll:" + (getInstance().mSharedPre == null ? null : getInstance().mSharedPre.getAll()));
        }

        if (getInstance().mSharedPre == null) {
            LOG.e("SequenceManager.clear fail, mSharedPre is null");
            return;
        }

        SharedPreferences.Editor editor = getInstance().mSharedPre.edit();
        editor.clear();
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    // 清除指定topic的缓存
    public static synchronized void clearTopics(String... topic) {
        // Only the per-topic state keys are removed; the topic lists still name these topics.
        if (topic == null || topic.length == 0) return;

        if (LOG.debugMode)
            LOG.i("SequenceManager.clearTopics, enter, topics=" + CDSSLogger.asList(topic));

        if (getInstance().mSharedPre == null) {
            LOG.e("SequenceManager.clearTopics fail, mSharedPre is null");
            return;
        }

        try {
            SharedPreferences.Editor editor = getInstance().mSharedPre.edit();
            for (int i = 0; i < topic.length; i++) {
                editor.remove(topic[i]);
            }
            editor.commit();
        } catch (Exception e) {
            LOG.e("SequenceManager.clearTopic fail, topics=" + CDSSLogger.asList(topic), e);
        }
    }

    public static synchronized void unbindUser() {
        if (LOG.debugMode) {
            LOG.i("SequenceManager.unbindUser, enter");
            LOG.i("SequenceManager.unbindUser, mSharedPre.getAll:" + (getInstance().mSharedPre == null ? null : getInstance().mSharedPre.getAll()));
        }

        // Topics subscribed while logged in minus those also registered for no-login users.
        // Example: all ["a","b"], no-login ["b"], clears only "a".
        List<String> clearTopics = getAllTopics();
        List<String> warningTopics = getAllNoLoginTopics();
        clearTopics.removeAll(warningTopics);
        if (LOG.debugMode) {
            LOG.i("SequenceManager.unbindUser, clear topics:" + clearTopics);
        }

        // The lists above are read before this check without harm, because getSharedPre returns an
        // empty string when storage is missing.
        if (getInstance().mSharedPre == null) {
            LOG.e("SequenceManager.unbindUser fail, mSharedPre is null");
            return;
        }

        // The topic lists themselves are not removed, only the state keys of the chosen topics.
        SharedPreferences.Editor editor = getInstance().mSharedPre.edit();
        for (String topic : clearTopics) {
            editor.remove(topic);
        }
        editor.commit();
    }

    /**
     * Each call commits on its own, so the loops in the save methods write once per topic.
     */
    private void saveSharedPre(String key, String value) {
        if (LOG.debugMode) LOG.i("SequenceManager.saveSharedPre, key=" + key + ", value=" + value);

        if (mSharedPre == null) {
            LOG.e("SequenceManager.saveSharedPre fail, mSharedPre is null, key=" + key + ", value=" + value);
            return;
        }

        SharedPreferences.Editor editor = mSharedPre.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private String getSharedPre(String key) {
        if (mSharedPre == null) {
            LOG.e("SequenceManager.getSharedPre fail, mSharedPre is null, key=" + key);
            return "";
        }

        // The empty default makes a missing key look the same as unavailable storage to every
        // caller.
        return mSharedPre.getString(key, "");
    }

    private void removeSharedPre(String key) {
        if (mSharedPre == null) {
            LOG.e("SequenceManager.removeSharedPre fail, mSharedPre is null, key=" + key);
            return;
        }

        SharedPreferences.Editor editor = mSharedPre.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * These names match the literal JSON field names the methods above read and write.
     */
    public static final String LOCAL_SEQUENCE = "localSequence";
    public static final String REMOTE_SEQUENCE = "remoteSequence";
    public static final String TOPIC_VERSION = "version";

}
