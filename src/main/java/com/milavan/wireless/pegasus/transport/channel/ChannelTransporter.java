package com.milavan.wireless.pegasus.transport.channel;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.core.listener.ChannelResponseListener;
import com.milavan.wireless.pegasus.persistence.db.orm.api.DbApi;
import com.milavan.wireless.pegasus.util.PegasusLogger;

public class ChannelTransporter {
    private static final String TAG = ChannelTransporter.class.getName();

    /**
     * lastId is the highest log id stored before the content was built, so every row up to it is
     * in the content.
     */
    public void upload(String content, final long lastId) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The request id is the content hash, so identical content gives the same id.
        final String requestId = String.valueOf(content.hashCode());
        PegasusLogger.i(TAG, "Channel uplink. Request id: " + requestId + ". Content: " + content);
        CDSS.sendChannelData("pegasus_upload", content, requestId);
        // Each call registers its own listener, which reacts only to this channel key and this
        // request id.
        CDSS.addChannelResponseListener("pegasus_upload", new ChannelResponseListener() {
            @Override
            public void onSuccess(String channelKey, String requestId1, String response) {
                if ("pegasus_upload".equals(channelKey) && requestId.equals(requestId1)) {
                    PegasusLogger.i(TAG, "Channel uplink success. Request id: " + requestId);
                    // Success clears the rows sent in this content. Logs stored since then have
                    // higher ids and stay for a later upload.
                    DbApi.getInstance().deleteUpTo(lastId);
                }
            }

            @Override
            public void onFail(String channelKey, String errorCode, String requestId1, String message) {
                if ("pegasus_upload".equals(channelKey) && requestId.equals(requestId1)) {
                    // Failure only logs, so the rows stay stored for a later upload.
                    PegasusLogger.i(TAG, "Channel uplink failed. Request id: " + requestId + ". Error code: " + errorCode);
                }
            }
        });
    }
}
