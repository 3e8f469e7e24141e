/* Stand-in for DinamicX (a renderer): the remote config it reads (groups of keys) and listens to. */
package com.taobao.android.dinamicx.config;

public interface IDXConfigInterface {
    String getConfig(String group, String key, String defaultValue);

    void registerListener(String[] groups, IConfigChangeListener listener, boolean append);

    void unregisterListener(String[] groups);
}
