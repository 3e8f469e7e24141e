package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.acds.buniness.api.impl.MessageCenterApi;
import com.milavan.wireless.acds.business.datamodel.MCLogisticsMessageInfo;
import com.taobao.tql.TQLListener;
import com.taobao.tql.TResult;
import com.taobao.tql.base.BaseTQL;

import java.util.List;

/**
 * Fills the logistics message list from the rows of a "guoguoMessage" query, then posts it. The
 * parcel fields (mail number, company, action) come from each row's msgFeature.
 */
public class LogisticsQuerySuccessListener implements TQLListener {
    private final MessageCenterApi api;
    private final List<MCLogisticsMessageInfo> notifyList;

    public LogisticsQuerySuccessListener(MessageCenterApi api, List<MCLogisticsMessageInfo> notifyList) {
        this.api = api;
        this.notifyList = notifyList;
    }

    @Override
    public void onResult(BaseTQL tql, TResult result) {
        JSON json = result == null ? null : result.getJson();
        if (json instanceof JSONArray) {
            JSONArray rows = (JSONArray) json;
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row == null) {
                    continue;
                }
                MCLogisticsMessageInfo info = new MCLogisticsMessageInfo();
                info.msgType = row.getString("msgType");
                info.msgSubtype = row.getString("msgSubType");
                info.msgTitle = row.getString("msgTitle");
                info.msgContent = row.getString("msgContent");
                info.gmtCreate = row.getString("gmtCreate");
                info.linkType = row.getString("msgLinkType");
                info.linkInfo = row.getString("msgLinkInfo");
                info.msgBizId = row.getString("msgBizId");
                info.bizTime = row.getString("msgBizTime");
                info.msgPicUrl = row.getString("msgPicUrl");
                JSONObject feature = feature(row.get("msgFeature"));
                if (feature != null) {
                    info.feature.putAll(feature.getInnerMap());
                    info.mailNo = feature.getString("mailNo");
                    info.orderCode = feature.getString("orderCode");
                    info.cpCode = feature.getString("cpCode");
                    info.cpName = feature.getString("cpName");
                    info.actCode = feature.getString("actCode");
                    info.actName = feature.getString("actName");
                }
                notifyList.add(info);
            }
        }
        api.postLogisticsMessages(notifyList);
    }

    private static JSONObject feature(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String && ((String) value).length() > 0) {
            try {
                return JSON.parseObject((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
