/* Stand-in for the file-system cache SDK's cache of one module: its key-value cache keeps the
 * objects it is given in memory for the life of the process (no cache files here). */
package com.taobao.alivfssdk.cache;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AVFSCache {

    private final String moduleName;
    private final IAVFSCache sqliteCache = new IAVFSCache() {
        private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

        @Override
        public boolean setObjectForKey(String key, Object value) {
            if (key == null) {
                return false;
            }
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            return true;
        }

        @Override
        public <T> T objectForKey(String key, Class<T> type) {
            Object value = key != null ? values.get(key) : null;
            return type != null && type.isInstance(value) ? type.cast(value) : null;
        }

        @Override
        public Set<String> keySet() {
            return new LinkedHashSet<String>(values.keySet());
        }

        @Override
        public boolean c(String key, Object value) {
            return setObjectForKey(key, value);
        }

        @Override
        public <T> T c(String key, Class<T> type) {
            return objectForKey(key, type);
        }
    };

    AVFSCache(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public IAVFSCache getSQLiteCache() {
        return sqliteCache;
    }

    /** getSQLiteCache under its short name. */
    public IAVFSCache c() {
        return sqliteCache;
    }
}
