package unnamed;

import com.milavan.wireless.acds.buniness.api.impl.MessageCenterApi;
import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;
import com.milavan.wireless.eventbus.event.acds.QueryMyMessagesEvent;

import java.util.List;

/**
 * Runs on the main thread: hands the merged "my messages" list to the event bus.
 */
public class MyMessagesPostTask implements Runnable {
    private final MessageCenterApi api;
    private final List<MCMessageInfo> notifyList;

    public MyMessagesPostTask(MessageCenterApi api, List<MCMessageInfo> notifyList) {
        this.api = api;
        this.notifyList = notifyList;
    }

    @Override
    public void run() {
        QueryMyMessagesEvent event = new QueryMyMessagesEvent();
        event.mcMessageInfos = notifyList;
        if (api.mEventBus != null) {
            api.mEventBus.post(event);
        }
    }
}
