package unnamed;

import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.cdss.Topic;

/**
 * Hands a data-sync topic to the sync layer, which subscribes it for the bound user and syncs it.
 */
public final class TopicDispatcher {

    private TopicDispatcher() {
    }

    public static void publish(Topic topic) {
        CdssFacade.initTopics(topic);
    }
}
