/*
 * Keeps one process-wide, duplicate-free list of topic names marked as initialising. Adding and
 * removing lock the list around the check and the change; filterIniting drops those topics from a
 * caller's list.
 */
package unnamed;

import com.milavan.wireless.cdss.core.TopicModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class InitingTopics {

    private static List<String> initingTopics = Collections.synchronizedList(new ArrayList<String>());

    private InitingTopics() {
    }

    /**
     * A null or empty argument does nothing; names already present are skipped.
     */
    public static void addIniting(String... topics) {
        if (topics == null || topics.length <= 0) {
            return;
        }
        synchronized (initingTopics) {
            for (int i = 0; i < topics.length; i++) {
                if (!initingTopics.contains(topics[i])) {
                    initingTopics.add(topics[i]);
                }
            }
        }
    }

    /**
     * Removing one occurrence is enough, because addIniting never stores duplicates.
     */
    public static void removeIniting(String... topics) {
        if (topics == null || topics.length <= 0) {
            return;
        }
        synchronized (initingTopics) {
            for (int i = 0; i < topics.length; i++) {
                if (initingTopics.contains(topics[i])) {
                    initingTopics.remove(topics[i]);
                }
            }
        }
    }

    /**
     * Edits the given list in place through its iterator and returns it, so the list must support
     * removal.
     */
    public static List<TopicModel> filterIniting(List<TopicModel> topicModels) {
        if (topicModels == null || topicModels.size() <= 0) {
            return topicModels;
        }
        Iterator<TopicModel> iterator = topicModels.iterator();
        while (iterator.hasNext()) {
            TopicModel topic = iterator.next();
            if (initingTopics.contains(topic.topicDO.topic)) {
                DoradoLog.info("INIT", "move initing topic " + topic.topicDO.topic);
                iterator.remove();
            }
        }
        return topicModels;
    }

    public static void clearIniting() {
        initingTopics.clear();
    }

}
