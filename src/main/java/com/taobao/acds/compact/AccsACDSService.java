/*
 * Receives ACCS channel callbacks and forwards those with service id "acds" into
 * ACCSMessageConsumer. Failed sends and server pushes are queued with addMessage, while responses
 * are consumed on the BeanFactory executor. Connection callbacks update ACDSContext.accsConnected,
 * start application initialisation and notify ACDSConnBroadcaster. Anti-brush results either
 * resend or clear through FlushController. Bind and unbind callbacks do nothing.
 */
package com.taobao.acds.compact;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.broadcast.ACDSConnBroadcaster;
import com.taobao.acds.network.FlushController;
import com.taobao.acds.network.accs.receiver.ACCSMessageConsumer;
import com.taobao.acds.network.accs.receiver.MessagePack;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.ACDSSwitcher;
import com.taobao.acds.utils.BeanFactory;

import java.io.Serializable;

import unnamed.AccsErrorChecker;

public class AccsACDSService extends TaoBaseService implements Serializable {

    @Override
    public void onBind(String userId, int errorCode, b extraInfo) {
    }

    @Override
    public void onUnbind(String ip, int errorCode, b extraInfo) {
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, b extraInfo) {

        ACDSLogger.debug("ACCS_ACDSMessageReceiver", "on send data dataId {} , errorCode is {} , service id is {}", dataId, errorCode, serviceId);

        // Only sends with a code other than 200 are queued, with a null payload, so the consumer
        // gets the error code for that dataId. A successful send adds nothing here.
        if ("acds".equals(serviceId)) {
            if (200 != errorCode) {
                ACCSMessageConsumer.addMessage(new MessagePack(dataId, null, errorCode));
            }
        }
    }

    @Override
    public void onResponse(final String serviceId, final String dataId, final int errorCode, final byte[] response, b
            extraInfo) {
        ACDSLogger.debug("ACCS_ACDSMessageReceiver", ">>>> IServiceReceiver onResponse data Id is {} , errorCode is", dataId, errorCode);
        if (response != null) {
            ACDSLogger.debug("ACCS_ACDSMessageReceiver", ">>>> IServiceReceiver onResponse service Id is {}", serviceId, response);
        }

        if ("acds".equals(serviceId)) {
            // The result of AccsErrorChecker.isChannelFailure only affects switcher logging; the
            // response is consumed either way.
            if (AccsErrorChecker.isChannelFailure(getApplicationContext(), errorCode)) {
                ACDSSwitcher.logAccsNotwork();
            }
            // Consumption runs on the shared executor, off the ACCS callback thread, carrying the
            // dataId, payload and error code together.
            BeanFactory.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ACCSMessageConsumer.consumeMessage(new MessagePack(dataId, response, errorCode));
                }
            });
        }

    }

    @Override
    public void onData(String serviceId, String userId, final String dataId, final byte[] data, b
            extraInfo) {
        ACDSLogger.debug("ACCS_ACDSMessageReceiver_onData", ">>>> IServiceReceiver onResponse data Id is {} , errorCode is", dataId, extraInfo);
        if (data != null) {
            ACDSLogger.debug("ACCS_ACDSMessageReceiver", ">>>> IServiceReceiver onResponse service Id is {}", serviceId, data);
        }

        // Pushes are queued through addMessage rather than consumed directly as onResponse does.
        if ("acds".equals(serviceId)) {
            // 无dataId，直接以200回调
            ACCSMessageConsumer.addMessage(new MessagePack("", data, 200));
        }
    }

    @Override
    public void onConnected(a connInfo) {
        ACDSLogger.debug("AcdsMessage", "onConnected host {}, is center {}", connInfo.a, connInfo.c);
        ACDSSwitcher.logAccsWork();
        // The flag is set and initialisation triggered only when connInfo.c is true. The true
        // broadcast below is sent either way.
        if (connInfo.c) {
            ACDSContext.accsConnected = true;
            // 触发数据初始化
            ACDSContext.initApplication(getApplicationContext());
        }

        ACDSConnBroadcaster.sendBroadcast(true);
    }

    @Override
    public void onDisconnected(a connInfo) {
        ACDSLogger.debug("AcdsMessage", "onConnected host {}", connInfo);
        // The flag is cleared only when connInfo.c is true, but listeners are told false on every
        // disconnect.
        if (connInfo.c) {
            ACDSContext.accsConnected = false;
        }

        ACDSConnBroadcaster.sendBroadcast(false);
    }

    @Override
    public void onAntiBrush(boolean state, b extraInfo) {
        // A true state calls FlushController.reSend. A false state logs and calls
        // FlushController.clearAll.
        if (state) {
            FlushController.reSend();
        } else {
            ACDSLogger.debug("acdsmessage", "解封失败:");
            FlushController.clearAll();
        }
    }
}
