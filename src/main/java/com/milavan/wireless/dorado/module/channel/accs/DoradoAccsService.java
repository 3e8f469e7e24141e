/*
 * Receives data, send results and responses from the ACCS channel and forwards those for service
 * id "dorado" to a KeepAliveChannelProcessor. The processor is held in a static field, so one
 * setter call serves every instance. Until the setter has been called, incoming events are
 * dropped.
 */
package com.milavan.wireless.dorado.module.channel.accs;

import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannelProcessor;
import com.milavan.wireless.cdss.core.channel.keepalive.KeepAliveChannelReceiver;
import com.taobao.accs.base.TaoBaseService;

public class DoradoAccsService extends TaoBaseService implements KeepAliveChannelReceiver {

    /**
     * Static, so a processor set through any instance is seen by all; setKeepAliveChannelProcessor
     * writes this shared field.
     */
    public static KeepAliveChannelProcessor channelProcessor;


    /**
     * Bind and unbind events are ignored.
     */
    @Override
    public void onBind(String s, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String s, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onData(String serviceId, String msgId, String userId, byte[] data, ExtraInfo extraInfo) {
        // Events for any other service id are ignored, as are events that arrive while
        // channelProcessor is still null.
        if ("dorado".equals(serviceId)) {
            if (channelProcessor != null) {
                channelProcessor.onData(msgId, userId, data);
            }
        }
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extra) {
        if ("dorado".equals(serviceId)) {
            if (channelProcessor != null) {
                // A send counts as successful only when errorCode is exactly 200; the raw code and
                // the text of extra are passed along as well.
                channelProcessor.onSendData(errorCode == 200, dataId, errorCode, extra.toString());
            }
        }
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] data, ExtraInfo extra) {
        if ("dorado".equals(serviceId)) {
            if (channelProcessor != null) {
                // Uses the same 200-means-success rule as onSendData and also forwards the
                // response bytes.
                channelProcessor.onResponse(errorCode == 200, dataId, errorCode, data, extra.toString());
            }
        }
    }

    @Override
    public void onConnected(ConnectInfo connectInfo) {
        // Only delegates to the base class.
        super.onConnected(connectInfo);
    }

    @Override
    public void setKeepAliveChannelProcessor(KeepAliveChannelProcessor channelProcessor) {
        this.channelProcessor = channelProcessor;
    }
}
