/*
 * Routes incoming sync data to handlers chosen by message type. hander checks login, then passes
 * the data string of each row in the update to handerBizData. handerBizData parses that string
 * into a CDSSMessage and finds the enum entry whose type matches msgType. It then creates a fresh
 * instance of that entry's parse class and calls it if the instance is a SubMessageHander. Empty
 * data, missing message data, an unknown type or a failed handler creation is logged, and that row
 * is skipped.
 */
package com.milavan.wireless.components.cdss;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.components.cdss.message.CDSSMessage;
import com.milavan.wireless.components.cdss.message.MessageTypeEnum;
import com.milavan.wireless.components.cdss.message.submsg.SubMessageHander;
import com.milavan.wireless.utils.RuntimeUtils;

import unnamed.AppLogger;

public class CDSSMessageHander {
    private static final String TAG = "cdss_message_hander";
    private static CDSSMessageHander messageHander;

    /**
     * Synchronized lazy creation means concurrent first calls share one instance.
     */
    public synchronized static CDSSMessageHander getInstance() {
        if (messageHander == null) {
            messageHander = new CDSSMessageHander();
        }
        return messageHander;
    }

    public void hander(String syncKey, UpdateInfoDO updateInfo) {

        // When no user is logged in, the whole update is dropped and no row is handled.
        if (!RuntimeUtils.isLogin()) {
            AppLogger.d(TAG, "user need login!");
            return;
        }

        if (updateInfo != null && updateInfo.childList != null) {
            // Rows are handled one by one on the calling thread, in list order.
            for (DataRowDO dataRowDO : updateInfo.childList) {
                String bizData = dataRowDO.data;
                handerBizData(bizData);
            }
        } else {
            AppLogger.d(TAG, "updateInfo is null");
        }
    }

    private void handerBizData(String bizData) {
        if (TextUtils.isEmpty(bizData)) {
            AppLogger.e(TAG, "cdss biz data emply");
            return;
        } else {
            // This parse is outside any try block, so malformed JSON throws out of hander and
            // stops the remaining rows.
            CDSSMessage cdssMessage = JSON.parseObject(bizData, CDSSMessage.class);
            if (cdssMessage == null || cdssMessage.getData() == null) {
                AppLogger.e(TAG, "cdss message datal is null");
            } else {
                MessageTypeEnum messageTypeEnum = getTypeEnum(cdssMessage.getMsgType());
                if (messageTypeEnum == null) {
                    AppLogger.e(TAG, "messageTypeEnum is null");
                } else {
                    try {
                        // newInstance needs an accessible no-arg constructor. A new handler object
                        // is built for every message and is not reused.
                        Object hander = messageTypeEnum.getParseClass().newInstance();
                        // A parse class that does not implement SubMessageHander is created and
                        // then ignored without any log.
                        if (hander instanceof SubMessageHander) {
                            ((SubMessageHander) hander).handler(cdssMessage);
                        }
                    } catch (Exception e) {
                        AppLogger.e(TAG, "generate message handler error, msgType:" + cdssMessage.getMsgType(), e);
                    }
                }
            }
        }
    }

    // Returns the last enum value whose type matches, or null
    private MessageTypeEnum getTypeEnum(String msgType) {
        MessageTypeEnum typeEnum = null;
        for (MessageTypeEnum type : MessageTypeEnum.values()) {
            if (type.getType().equals(msgType)) {
                typeEnum = type;
            }
        }

        return typeEnum;
    }
}
