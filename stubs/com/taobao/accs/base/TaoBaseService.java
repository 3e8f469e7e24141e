// Stand-in for the maker's long-connection push SDK (ACCS): the base of the app's ACCS services,
// which the SDK would start with the channel's data and events.
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.Serializable;
import java.util.Map;

public abstract class TaoBaseService extends Service {

    public static class ExtraInfo implements Serializable {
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

    public abstract void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo);

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo);

    public void onConnected(ConnectInfo connectInfo) {
    }

    public void onDisconnected(ConnectInfo connectInfo) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
