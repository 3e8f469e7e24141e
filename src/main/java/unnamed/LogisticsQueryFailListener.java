package unnamed;

import com.milavan.wireless.acds.buniness.api.impl.MessageCenterApi;
import com.milavan.wireless.acds.business.datamodel.MCLogisticsMessageInfo;
import com.taobao.tql.TQLListener;
import com.taobao.tql.TResult;
import com.taobao.tql.base.BaseTQL;

import java.util.List;

/**
 * A failed logistics message query still posts the (empty) list, so the screen stops waiting.
 */
public class LogisticsQueryFailListener implements TQLListener {
    private final MessageCenterApi api;
    private final List<MCLogisticsMessageInfo> notifyList;

    public LogisticsQueryFailListener(MessageCenterApi api, List<MCLogisticsMessageInfo> notifyList) {
        this.api = api;
        this.notifyList = notifyList;
    }

    @Override
    public void onResult(BaseTQL tql, TResult result) {
        api.postLogisticsMessages(notifyList);
    }
}
