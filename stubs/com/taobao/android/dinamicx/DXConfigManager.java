/* Stand-in for DinamicX (a renderer): its remote config, handed on to the config center (no config server: defaults, listeners kept). */
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.config.IConfigChangeListener;
import com.taobao.android.dinamicx.config.IDXConfigInterface;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class DXConfigManager {

    private static final IDXConfigInterface CONFIG = new IDXConfigInterface() {
        @Override
        public String getConfig(String group, String key, String defaultValue) {
            return OrangeConfig.getInstance().getConfig(group, key, defaultValue);
        }

        @Override
        public void registerListener(String[] groups, final IConfigChangeListener listener, boolean append) {
            OrangeConfig.getInstance().registerListener(groups, new OConfigListener() {
                @Override
                public void onConfigUpdate(String namespace, Map<String, String> args) {
                    listener.onConfigUpdate(namespace, args);
                }
            }, append);
        }

        @Override
        public void unregisterListener(String[] groups) {
            OrangeConfig.getInstance().unregisterListener(groups);
        }
    };

    public static IDXConfigInterface getConfigInterface() {
        return CONFIG;
    }
}
