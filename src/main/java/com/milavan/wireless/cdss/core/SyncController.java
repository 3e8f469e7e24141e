/*
 * Tracks, in one static set, the names of topics currently being initialized or synced, so that a
 * list of topic models can be filtered of them. Every method that touches the set is synchronized
 * on the class. The startSync, stopSync, filterTopics and clearUserData wrappers only delegate to
 * those methods.
 */
package com.milavan.wireless.cdss.core;

import com.milavan.wireless.cdss.utils.CDSSLogger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SyncController {

    /**
     * Because this is a set, adding a topic twice keeps one entry, and a single removal clears it.
     */
    private static final Set<String> initingTopics = new HashSet<>();

    private SyncController() {
    }

    public synchronized static void addTopics(String... topicNames) {
        // Null or empty varargs change nothing.
        if (topicNames != null && topicNames.length > 0) {
            initingTopics.addAll(Arrays.asList(topicNames));
        }
    }

    public synchronized static void removeTopics(String... topicNames) {
        if (topicNames != null && topicNames.length > 0) {
            for (String topicName : topicNames) {
                // Null entries, such as the empty slots DownwardSync leaves, are harmless
                // removals.
                initingTopics.remove(topicName);
            }
        }
    }

    /**
     * 从统计列表中删除正在同步或初始化的topic
     */
    public synchronized static List<TopicModel> filterInitingTopics(List<TopicModel> topicModelList) {

        // Matching models are removed from the caller's list in place, and that same list is
        // returned; models whose topicDO is null are kept.
        if (topicModelList != null && topicModelList.size() > 0) {
            Iterator<TopicModel> iterator = topicModelList.iterator();
            while (iterator.hasNext()) {
                TopicModel model = iterator.next();
                if (model.topicDO != null && initingTopics.contains(model.topicDO.topic)) {
                    CDSSLogger.i("INIT", "move initing topic " + model.topicDO.topic);
                    iterator.remove();
                }
            }
        }
        return topicModelList;
    }

    /**
     * 清除正在同步或初始化的Topic列表
     */
    public synchronized static void clearTopics() {
        CDSSLogger.i("dorado:", "同步控制器clearTopics");
        initingTopics.clear();
    }

    public static void startSync(String... topicNames) {
        addTopics(topicNames);
    }

    public static void stopSync(String... topicNames) {
        removeTopics(topicNames);
    }

    public static List<TopicModel> filterTopics(List<TopicModel> topicModelList) {
        return filterInitingTopics(topicModelList);
    }

    public static void clearUserData() {
        clearTopics();
    }
}
