/*
 * Receives ACCS pushes for the log service and decodes each payload as UTF-8. It logs the text and
 * hands it to TLogDataHandler together with the user and service ids. onSendData records each
 * upload's outcome as an alarm metric. The bind, unbind, response and disconnect callbacks do
 * nothing, and onConnected only defers to the base class.
 */
package com.milavan.wireless.components.log;

import android.util.Log;

import com.taobao.accs.base.TaoBaseService;

import java.io.UnsupportedEncodingException;

import unnamed.AppMonitor;
import unnamed.TLogDataHandler;

public class GuoguoTLogService extends TaoBaseService {
    private static String TAG = "TLog.AccsInfoReceiverForLog";

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo) {
        // A push with no payload is dropped before any decoding or handling.
        if (data == null) {
            return;
        }

        String dataStr = null;
        try {
            // If decoding throws, dataStr stays null, and that null is still logged and passed to
            // the handler.
            dataStr = new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        Log.i(TAG, "AccsInfoReceiverForLog onData " + dataStr);

        TLogDataHandler.handleData(dataStr, userId, serviceId);
    }

    @Override
    public void onBind(String dataId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String dataId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
        // Each send result is tallied under the tlog_upload point, keyed by dataId and carrying
        // the error code.
        AppMonitor.alarm.record("taobao_tlog", "tlog_upload", dataId, errorCode);
    }

    @Override
    public void onResponse(String dataId, String s1, int i1, byte[] data, ExtraInfo extraInfo) {

    }

    @Override
    public void onConnected(ConnectInfo connectInfo) {
        super.onConnected(connectInfo);
    }

    @Override
    public void onDisconnected(ConnectInfo connectInfo) {

    }
}
