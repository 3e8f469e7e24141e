package unnamed;

import com.milavan.wireless.acds.buniness.api.impl.MessageCenterApi;
import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;
import com.taobao.tql.TQLListener;
import com.taobao.tql.TResult;
import com.taobao.tql.base.BaseTQL;

import java.util.List;

/**
 * A failed query of one message type still marks the type done, so the other types' messages
 * are posted.
 */
public class MyMessagesFailListener implements TQLListener {
    private final MessageCenterApi api;
    private final MessageCenterApi.MessageQueryState mqs;
    private final String msgType;
    private final List<MCMessageInfo> notifyList;

    public MyMessagesFailListener(MessageCenterApi api, MessageCenterApi.MessageQueryState mqs, String msgType,
                                  List<MCMessageInfo> notifyList) {
        this.api = api;
        this.mqs = mqs;
        this.msgType = msgType;
        this.notifyList = notifyList;
    }

    @Override
    public void onResult(BaseTQL tql, TResult result) {
        synchronized (mqs) {
            api.markQueryMessageResultTag(mqs, msgType);
            api.returnMyMessagesIfCan(mqs, notifyList);
        }
    }
}
