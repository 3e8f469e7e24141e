/*
 * Keeps one shared set of topic names that are still initializing, and removes those topics from
 * sync lists. Callers add names when initialization starts and remove them when it ends.
 * filterTopics drops each TopicModel whose topic is in the set, and raises alarms only while
 * ConnectionManager reports a network error. All methods are static and synchronized on the class,
 * so the set is only touched under that lock.
 */
package com.milavan.wireless.cdss.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.monitor.alarm.AlarmReporter;
import com.milavan.wireless.cdss.utils.LogUtils2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 定义作用
 * <p/>
 * 1、同步开始后，过滤在列表中的topic
 * 2、初始化开始时，加入到过滤列表，结束后，从过滤列表中移除
 *
 */

public class TopicFilter {

    /**
     * When this holds an IpChange, each method passes its arguments to it under a fixed string key
     * and returns that result, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final String MOVE_ALARM_NAME = "operation_filterTopics_move";
    public static final String ADD_ALARM_NAME = "operation_filterTopics_add";

    /**
     * 私有构造方法
     */
    private TopicFilter() {
    }

    /**
     * 正在初始化、同步时需要过滤的topic
     */
    private static final Set<String> initingTopics = new HashSet<>();

    /**
     * 增加新的订购
     */
    public static synchronized void addTopics(String... topics) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cbc83fe9", new Object[]{topics});
            return;
        }

        LogUtils2.i("KeepAliveChannelProcessorImpl",
                "Topics addddddd mTopics" + joinTopics(topics));
        // A null or empty argument leaves the set unchanged, and repeated names collapse into one
        // entry because the set holds unique values.
        if (topics != null && topics.length > 0) {
            initingTopics.addAll(Arrays.asList(topics));
        }
    }

    /**
     * 去掉初始化完成的topic
     */
    public static synchronized void removeTopics(String... topics) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7c9cec8", new Object[]{topics});
            return;
        }

        LogUtils2.i("KeepAliveChannelProcessorImpl",
                "Topics remove mTopics" + joinTopics(topics));
        if (topics != null && topics.length > 0) {
            for (String topic : topics) {
                initingTopics.remove(topic);
            }
        }
    }

    /**
     * Builds log text with a comma after every topic, so ("a","b") gives "a,b,". A null or empty
     * argument gives "null".
     */
    public static synchronized String joinTopics(String... topics) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6f1eb9d9", new Object[]{topics});
        }

        String topicString = "";
        if (topics != null && topics.length > 0) {
            for (String topic : topics) {
                topicString += topic + ",";
            }
        } else {
            topicString += "null";
        }
        return topicString;
    }

    /**
     * 过滤可以同步的topics
     */
    public synchronized static List<TopicModel> filterTopics(List<TopicModel> topicModels) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<TopicModel>) ipChange.ipc$dispatch("b19ddb8f", new Object[]{topicModels});
        }

        if (topicModels != null && topicModels.size() > 0) {
            // Removal goes through the iterator so the loop can keep walking the list. The
            // caller's list is changed in place and the same instance is returned, so it must
            // support removal.
            Iterator<TopicModel> iterator = topicModels.iterator();
            while (iterator.hasNext()) {
                TopicModel model = iterator.next();
                // A model whose topicDO is null is always kept and is logged as topic null.
                if (model.topicDO != null
                        && initingTopics.contains(model.topicDO.topic)) {
                    // The topic is dropped either way; only the notification and alarm depend on
                    // the network-error state.
                    if (ConnectionManager.getInstance().isNetworkError()) {
                        ConnectionManager.getInstance().onTopicFiltered(model.topicDO.topic);
                        AlarmReporter.report(MOVE_ALARM_NAME, model.topicDO.topic, "move initing topic");
                    }
                    LogUtils2.i("INIT", "move initing topic " + model.topicDO.topic);
                    iterator.remove();
                } else {
                    String topic = model.topicDO != null ? model.topicDO.topic : null;
                    if (ConnectionManager.getInstance().isNetworkError()) {
                        AlarmReporter.report(ADD_ALARM_NAME, topic, "add sync topic");
                    }
                    LogUtils2.i("INIT", "add sync topic " + topic);
                }
            }
        }

        return topicModels;
    }

    public synchronized static void clearTopics() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("96785933", new Object[]{});
            return;
        }

        LogUtils2.i("dorado:", "同步控制器clearTopics");
        // Empties the whole filter, so no topic is held back until addTopics is called again.
        initingTopics.clear();
    }
}
