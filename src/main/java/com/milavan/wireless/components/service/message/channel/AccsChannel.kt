/*
 * Sends a string message over ACCS as a request tagged with a fresh data id, and reports the
 * outcome to an optional IMsgSendSink. sendMessage registers a SendResultListener in
 * AccsListenerRegistry under that id, then builds and sends the request. If any step throws, the
 * sink gets an unknown-error result and the listener is removed again. SendResultListener ignores
 * callbacks for other ids, treats status 200 as success and reports any other code as failure with
 * the code as text.
 */
package com.milavan.wireless.components.service.message.channel

import com.milavan.log.MilavanLog
import com.milavan.wireless.components.service.listener.AccsListenerRegistry
import com.milavan.wireless.components.service.listener.IAccsServiceListener
import com.milavan.wireless.components.service.message.channel.listener.IMsgSendSink
import com.milavan.wireless.components.service.message.channel.listener.MsgError
import com.milavan.wireless.utils.RuntimeUtils
import com.taobao.accs.ACCSClient
import com.taobao.accs.ACCSManager
import com.taobao.accs.base.TaoBaseService
import java.nio.charset.Charset

class AccsChannel : IMessageSender {
    private val TAG: String = "AccsChannel";
    private val accsServiceId: String


    @JvmOverloads
    constructor(mAccsServiceId: String = "milavan_app_im") {
        this.accsServiceId = mAccsServiceId;
    }

    private fun getServiceId(): String {
        return accsServiceId;
    }

    override fun sendMessage(messageContent: String, callback: IMsgSendSink?) {
        val dataId = RequestIdProvider.nextId()
        try {
            // The listener is registered before the request is built and sent, so it is already in
            // place under dataId when the request goes out.
            val listener = SendResultListener(dataId, callback)
            AccsListenerRegistry.registerListener(dataId, listener)
            // The content is sent as UTF-8 bytes, the same charset onResponse uses to decode the
            // reply.
            val accsRequest = ACCSManager.AccsRequest(
                RuntimeUtils.getInstance().userId,
                getServiceId(),
                messageContent.toByteArray(Charset.forName("UTF-8")),
                dataId
            )
            MilavanLog.i(TAG, "send message: " + messageContent)
            ACCSClient.getAccsClient().sendRequest(accsRequest)
        } catch (e: Throwable) {

            MilavanLog.e(TAG, "send message error: " + e.message)
            // A null exception message is reported as an empty string.
            callback?.onMessageSendResult(MsgError.MSG_SEND_UNKNOWN_ERROR, e.message ?: "")

            // because error, need to remove listener
            AccsListenerRegistry.removeListener(dataId)
        }
    }

    class SendResultListener : IAccsServiceListener {
        /**
         * The data id this listener answers to; it matches the id used for both registration and
         * the request.
         */
        private val requestId: String
        private val callback: IMsgSendSink?

        constructor(requestId: String, callback: IMsgSendSink?) {
            this.requestId = requestId
            this.callback = callback
        }

        override fun onData(
            serviceId: String?,
            userId: String?,
            dataId: String?,
            data: ByteArray?,
            info: TaoBaseService.ExtraInfo?
        ) {
            // 发送成功后，会响应send rsp吗?
        }

        override fun onResponse(
            serviceId: String?,
            dataId: String?,
            errorCode: Int,
            response: ByteArray?,
            info: TaoBaseService.ExtraInfo?
        ) {
            // Callbacks for any other data id return without notifying the sink.
            if (requestId != dataId) {
                // how about this happened?
                return;
            }

            // Example: errorCode 200 gives MSG_SEND_SUCCESS with the response decoded as UTF-8, or
            // "" if the response is null; errorCode 500 gives MSG_SEND_FAIL with message "500".
            if (200 == errorCode) {
                callback?.onMessageSendResult(
                    MsgError.MSG_SEND_SUCCESS,
                    response?.let { String(response, Charset.forName("UTF-8")) } ?: ""
                );
            } else {
                callback?.onMessageSendResult(MsgError.MSG_SEND_FAIL, errorCode.toString());
            }
        }

        override fun onSendData(
            serviceId: String?,
            dataId: String?,
            errorCode: Int,
            info: TaoBaseService.ExtraInfo?
        ) {
            if (requestId != dataId) {
                // how about this happened?
                return;
            }

            // Uses the same id check and 200 rule as onResponse, but success carries an empty
            // message because this callback has no response body.
            if (200 == errorCode) {
                callback?.onMessageSendResult(MsgError.MSG_SEND_SUCCESS, "");
            } else {
                callback?.onMessageSendResult(MsgError.MSG_SEND_FAIL, errorCode.toString());
            }
        }
    }
}
