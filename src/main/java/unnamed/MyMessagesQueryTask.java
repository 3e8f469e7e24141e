package unnamed;

import com.milavan.wireless.acds.buniness.api.impl.MessageCenterApi;
import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;
import com.milavan.wireless.task.Coordinator;

import java.util.List;

/**
 * Runs, off the main thread, one newest-message query for each of the five message types that
 * MessageCenterApi waits for.
 */
public class MyMessagesQueryTask extends Coordinator.TaggedRunnable {
    private static final String[] MSG_TYPES = {"ld", "feedback", "integal", "coupon", "CROWD_SOURCE"};

    private final MessageCenterApi api;
    private final MessageCenterApi.MessageQueryState mqs;
    private final List<MCMessageInfo> notifyList;

    public MyMessagesQueryTask(MessageCenterApi api, String tag, MessageCenterApi.MessageQueryState mqs,
                               List<MCMessageInfo> notifyList) {
        super(tag);
        this.api = api;
        this.mqs = mqs;
        this.notifyList = notifyList;
    }

    @Override
    public void run() {
        for (String msgType : MSG_TYPES) {
            api.queryMyNewestMessage(msgType, mqs, notifyList);
        }
    }
}
