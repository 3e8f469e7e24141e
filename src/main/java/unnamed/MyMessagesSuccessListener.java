package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.acds.buniness.api.impl.MessageCenterApi;
import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;
import com.taobao.tql.TQLListener;
import com.taobao.tql.TResult;
import com.taobao.tql.base.BaseTQL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Takes the newest message of one type from a "guoguoMessage" query into the shared list, marks
 * the type done and lets MessageCenterApi post the list once every type has answered.
 */
public class MyMessagesSuccessListener implements TQLListener {
    private final MessageCenterApi api;
    private final String msgType;
    private final List<MCMessageInfo> notifyList;
    private final MessageCenterApi.MessageQueryState mqs;

    public MyMessagesSuccessListener(MessageCenterApi api, String msgType, List<MCMessageInfo> notifyList,
                                     MessageCenterApi.MessageQueryState mqs) {
        this.api = api;
        this.msgType = msgType;
        this.notifyList = notifyList;
        this.mqs = mqs;
    }

    @Override
    public void onResult(BaseTQL tql, TResult result) {
        List<MCMessageInfo> messages = new ArrayList<MCMessageInfo>();
        JSON json = result == null ? null : result.getJson();
        if (json instanceof JSONArray) {
            JSONArray rows = (JSONArray) json;
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row == null) {
                    continue;
                }
                MCMessageInfo info = new MCMessageInfo();
                info.msgID = row.getString("msgID");
                info.msgType = row.getString("msgType");
                info.msgTitle = row.getString("msgTitle");
                info.msgContent = row.getString("msgContent");
                info.gmtCreate = row.getString("gmtCreate");
                info.linkType = row.getString("msgLinkType");
                info.linkInfo = row.getString("msgLinkInfo");
                messages.add(info);
            }
        }
        synchronized (mqs) {
            if (!messages.isEmpty()) {
                Collections.sort(messages);
                notifyList.add(messages.get(0));
            }
            api.markQueryMessageResultTag(mqs, msgType);
            api.returnMyMessagesIfCan(mqs, notifyList);
        }
    }
}
