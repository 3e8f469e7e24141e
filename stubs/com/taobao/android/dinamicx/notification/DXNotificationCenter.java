// Stand-in for DinamicX (template renderer): hands notifications to the listener that the app set.
package com.taobao.android.dinamicx.notification;

public class DXNotificationCenter {
    private IDXNotificationListener listener;

    public void setListener(IDXNotificationListener listener) {
        this.listener = listener;
    }

    public void post(c notification) {
        if (listener != null) {
            listener.onNotificationListener(notification);
        }
    }
}
