package unnamed;

import com.milavan.wireless.acds.buniness.api.impl.MessageCenterApi;
import com.milavan.wireless.acds.business.datamodel.MCLogisticsMessageInfo;
import com.milavan.wireless.eventbus.event.acds.QueryLogisticsMessagesEvent;

import java.util.List;

/**
 * Runs on the main thread: hands the logistics message list to the event bus.
 */
public class LogisticsMessagesPostTask implements Runnable {
    private final MessageCenterApi api;
    private final List<MCLogisticsMessageInfo> notifyList;

    public LogisticsMessagesPostTask(MessageCenterApi api, List<MCLogisticsMessageInfo> notifyList) {
        this.api = api;
        this.notifyList = notifyList;
    }

    @Override
    public void run() {
        QueryLogisticsMessagesEvent event = new QueryLogisticsMessagesEvent();
        event.mcLogisticsMessageInfos = notifyList;
        if (api.mEventBus != null) {
            api.mEventBus.post(event);
        }
    }
}
