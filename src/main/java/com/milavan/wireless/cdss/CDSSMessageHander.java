/*
 * Routes CDSS messages to per-type handlers. hander parses the payload, and for every childList
 * entry handerBizData reads the data string into a CDSSMessage. It then finds the MessageTypeEnum
 * whose type equals the message's msgType, creates a new instance of that entry's parse class and,
 * if that instance is a SubMessageHander, passes it the message. The handler is a lazily created
 * singleton shared by all callers.
 */
package com.milavan.wireless.cdss;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.components.cdss.message.CDSSMessage;
import com.milavan.wireless.cdss.message.MessageTypeEnum;
import com.milavan.wireless.cdss.message.submsg.SubMessageHander;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

public class CDSSMessageHander {
    private static final String TAG = "cdss_message_hander";


    private static CDSSMessageHander messageHander;

    public static synchronized CDSSMessageHander getInstance() {
        if (messageHander == null) {
            messageHander = new CDSSMessageHander();
        }
        return messageHander;
    }

    public void hander(String errorCode, UpdateInfoDO updateInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Log.d(TAG, "errorCode:" + errorCode);
        // A logged-out user is only logged; the payload is still processed below.
        if (!RuntimeUtils.isLogin()) {
            MilavanLog.d(TAG, "user need login!");
        }
        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.data)) {
            JSONObject dataObject = JSON.parseObject(updateInfo.data);
            if (dataObject.containsKey("childList")) {
                JSONArray array = dataObject.getJSONArray("childList");
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject childItemObject = array.getJSONObject(i);
                        if (childItemObject != null) {
                            String bizData = childItemObject.getString("data");
                            handerBizData(bizData);
                        }
                    }
                }
            } else {
                MilavanLog.d(TAG, "childList node is null");
            }
        } else {
            MilavanLog.d(TAG, "updateInfo is null");
        }
    }

    private void handerBizData(String data) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (TextUtils.isEmpty(data)) {
            MilavanLog.e(TAG, "cdss biz data emply");
            return;
        }
        CDSSMessage message = JSON.parseObject(data, CDSSMessage.class);
        // Messages without a data part are dropped before any type lookup.
        if (message != null && message.getData() != null) {
            MessageTypeEnum messageTypeEnum = getTypeEnum(message.getMsgType());
            if (messageTypeEnum != null) {
                try {
                    // A new handler object is created for each message through the class's
                    // no-argument constructor. Any failure there or inside the handler is caught
                    // and logged, so the loop in hander moves on to the next entry.
                    Object handerObj = messageTypeEnum.getParseClass().newInstance();
                    // A parse class that is not a SubMessageHander is still instantiated, but the
                    // message is then silently dropped.
                    if (handerObj instanceof SubMessageHander) {
                        ((SubMessageHander) handerObj).hander(message);
                    }
                } catch (Exception e) {
                    MilavanLog.e(TAG, "generate message handler error, msgType:" + message.getMsgType() + ", " + Log.getStackTraceString(e));
                }
            } else {
                MilavanLog.e(TAG, "messageTypeEnum is null");
            }
        } else {
            MilavanLog.e(TAG, "cdss message datal is null");
        }
    }

    // the last enum entry whose type matches wins
    private MessageTypeEnum getTypeEnum(String type) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MessageTypeEnum typeEnum = null;
        for (MessageTypeEnum enumItem : MessageTypeEnum.values()) {
            if (enumItem.getType().equals(type)) {
                typeEnum = enumItem;
            }
        }
        return typeEnum;
    }
}
