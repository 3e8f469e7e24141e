/* Stand-in for the WeApp page engine's browser adapter, which the app supplies: opens a link that
 * a WeApp page asks for. */
package com.taobao.weapp.adapter;

import java.io.Serializable;
import java.util.Map;

public interface WeAppBrowserAdapter {
    void gotoBrowser(String url, String title, boolean refresh, boolean isJsbridge,
                     Map<String, Serializable> params, Map<String, Serializable> options);
}
