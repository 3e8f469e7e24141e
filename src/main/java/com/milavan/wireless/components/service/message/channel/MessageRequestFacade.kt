/*
 * Takes a JSON string with "data" and "serviceId" fields and forwards the data through a sender
 * picked by service id. Parse errors and empty data go straight to the sink as MSG_SEND_FAIL, and
 * no send happens. Senders are AccsChannel instances cached per service id, so repeated calls for
 * one service reuse the same channel.
 */
package com.milavan.wireless.components.service.message.channel

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.components.service.message.channel.listener.IMsgSendSink
import com.milavan.wireless.components.service.message.channel.listener.MsgError
import java.util.concurrent.ConcurrentHashMap

object MessageRequestFacade {

    private const val TAG: String = "MessageRequestFacade";

    private val senders = ConcurrentHashMap<String, IMessageSender>();

    fun sendData(msgContent: String, sink: IMsgSendSink? = null) {
        MilavanLog.i(TAG, "sendData: $msgContent");

        var msgData: String = "";
        var serviceId: String = ""
        try {
            // Any exception from parsing or reading the fields is reported as MSG_SEND_FAIL and
            // ends the call.
            val msgJson = JSON.parseObject(msgContent);
            msgData = msgJson.getString("data");
            serviceId = msgJson.getString("serviceId");
        } catch (e: Throwable) {
            MilavanLog.e(TAG, "parse msg error: " + e.message + ", msgContent: " + msgContent);
            sink?.onMessageSendResult(MsgError.MSG_SEND_FAIL, "parse msg error: " + e.message);
            return
        }

        // Empty data is rejected before any sender is looked up or created.
        if (TextUtils.isEmpty(msgData)) {
            MilavanLog.e(TAG, "msgData is empty");
            sink?.onMessageSendResult(MsgError.MSG_SEND_FAIL, "msgData is empty");
            return
        }
        // An empty serviceId falls back to the same default that AccsChannel's constructor uses.
        if (TextUtils.isEmpty(serviceId)) {
            serviceId = "milavan_app_im";
        }

        val sender = getSender(serviceId);

        sender.sendMessage(msgData, sink);
    }

    private fun getSender(serviceId: String): IMessageSender {
        var sender: IMessageSender? = senders[serviceId];
        // The first request for a service id creates and caches an AccsChannel; later requests get
        // the cached instance.
        if (sender == null) {
            sender = AccsChannel(serviceId);
            senders[serviceId] = sender;
        }
        return sender;
    }
}
