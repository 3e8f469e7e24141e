// Stand-in for DinamicX (template renderer): told of template download and render updates.
package com.taobao.android.dinamicx.notification;

public interface IDXNotificationListener {
    void onNotificationListener(c notification);
}
