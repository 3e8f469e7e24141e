/* Stand-in for DinamicX (a renderer): told when a config group changes. */
package com.taobao.android.dinamicx.config;

import java.util.Map;

public interface IConfigChangeListener {
    void onConfigUpdate(String group, Map<String, String> config);
}
