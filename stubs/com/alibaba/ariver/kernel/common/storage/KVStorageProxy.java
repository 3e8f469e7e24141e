/* Stand-in for the mini-app kernel's key-value storage type, served through RVProxy: text values
 * by namespace (an app id) and key, kept in the app's shared preferences (in memory when no app
 * context is set). */
package com.alibaba.ariver.kernel.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@DefaultImpl("com.alibaba.ariver.kernel.common.storage.KVStorageProxy$Default")
public interface KVStorageProxy extends Proxiable {

    String getString(String namespace, String key);

    void putString(String namespace, String key, String value);

    void remove(String namespace, String key);

    class Default implements KVStorageProxy {
        private final Map<String, String> memory = new ConcurrentHashMap<>();

        private SharedPreferences prefs(String namespace) {
            Context context = ProcessUtils.getContext();
            return context == null ? null : context.getSharedPreferences("rv_kv_" + namespace, Context.MODE_PRIVATE);
        }

        @Override
        public String getString(String namespace, String key) {
            SharedPreferences prefs = prefs(namespace);
            return prefs != null ? prefs.getString(key, null) : memory.get(namespace + "/" + key);
        }

        @Override
        public void putString(String namespace, String key, String value) {
            SharedPreferences prefs = prefs(namespace);
            if (prefs != null) {
                prefs.edit().putString(key, value).apply();
            } else if (value != null) {
                memory.put(namespace + "/" + key, value);
            }
        }

        @Override
        public void remove(String namespace, String key) {
            SharedPreferences prefs = prefs(namespace);
            if (prefs != null) {
                prefs.edit().remove(key).apply();
            } else {
                memory.remove(namespace + "/" + key);
            }
        }
    }
}
