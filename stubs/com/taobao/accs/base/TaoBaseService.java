// Stand-in for the maker's long-connection push SDK (ACCS): the base of the app's ACCS services,
// which the SDK would start with the channel's data and events.
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.Serializable;
import java.util.Map;

public abstract class TaoBaseService extends Service {

    public static class ExtraInfo extends b {
        public Map<Integer, String> extHeader;
        public String fromHost;
        public String fromPackage;
        public int connType;
    }

    public static class ConnectInfo implements Serializable {
        public String host;
        public boolean isInapp;
        public boolean isCenterHost;
        public boolean connected;
        public int errorCode;
        public String errordetail;
    }

    /** ExtraInfo under the short name of the SDK's obfuscated build, which some services are written against (a null argument still picks the ExtraInfo form). */
    public static class b implements Serializable {
    }

    /** ConnectInfo under the obfuscated build's names: a the host, c whether it is the center host. */
    public static class a implements Serializable {
        public String a;
        public boolean c;
    }

    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo) {
    }

    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
    }

    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
    }

    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
    }

    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo) {
    }

    public void onConnected(ConnectInfo connectInfo) {
    }

    public void onDisconnected(ConnectInfo connectInfo) {
    }

    // The same callbacks in the obfuscated build's form.
    public void onData(String serviceId, String userId, String dataId, byte[] data, b extraInfo) {
    }

    public void onBind(String serviceId, int errorCode, b extraInfo) {
    }

    public void onUnbind(String serviceId, int errorCode, b extraInfo) {
    }

    public void onSendData(String serviceId, String dataId, int errorCode, b extraInfo) {
    }

    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, b extraInfo) {
    }

    public void onConnected(a connectInfo) {
    }

    public void onDisconnected(a connectInfo) {
    }

    /** The channel's anti-brush check ended: true when the block is lifted. */
    public void onAntiBrush(boolean state, b extraInfo) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
