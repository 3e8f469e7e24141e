/*
 * Holds named config entries in a map keyed by entry name, either a plain HashMap or a
 * ConcurrentHashMap chosen at construction. put drops invalid entries and protects read-only ones,
 * while the typed getters read the raw value and fall back to the caller's default on a type
 * mismatch. The static helpers skip the map and forward to the remote config obtained from
 * ServiceLocator.
 */
package unnamed;

import com.milavan.wireless.ServiceLocator;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigStore<T extends ConfigStore.Entry> {
    /**
     * Keyed by Entry.name and read directly by subclasses, so the map type picked in the
     * constructor decides whether concurrent access is supported.
     */
    Map<String, T> entries;

    ConfigStore() {
        this(false);
    }

    /**
     * Passing true selects ConcurrentHashMap; the no-argument constructor passes false.
     */
    ConfigStore(boolean threadSafe) {
        if (threadSafe) {
            entries = new ConcurrentHashMap<String, T>();
        } else {
            entries = new HashMap<String, T>();
        }
    }

    // Stores the entry unless an existing entry with the same name is read-only.
    public void put(T entry) {
        // Null entries, names that TextUtil.isNotEmpty rejects and null values are all ignored
        // silently, so put never stores a null value.
        if (entry == null || !TextUtil.isNotEmpty(entry.name) || entry.value == null) {
            return;
        }
        // A new name is always stored; an existing name is replaced only when the stored entry is
        // writable, and the replacement's own readOnly flag applies from then on.
        T old = entries.get(entry.name);
        if (old == null) {
            entries.put(entry.name, entry);
        } else {
            if (old != null && !old.readOnly) {
                entries.put(entry.name, entry);
            }
        }
    }

    public Object getValue(String key) {
        Entry entry = entries.get(key);
        if (entry != null) {
            return entry.value;
        }
        return null;
    }

    /**
     * Only String values are returned, so an Integer stored under key gives def rather than its
     * text.
     */
    public String getString(String key, String def) {
        try {
            Object obj = getValue(key);
            if (obj instanceof String) {
                return (String) obj;
            }
        } catch (Exception e) {
        }
        return def;
    }

    public int getInt(String key, int def) {
        try {
            Object obj = getValue(key);
            if (obj instanceof Integer) {
                return (Integer) obj;
            }
            // String values are parsed, so "42" yields 42, while "4x" throws
            // NumberFormatException, which is caught and turns into def.
            if (obj instanceof String) {
                return Integer.parseInt((String) obj);
            }
        } catch (Exception e) {
        }
        return def;
    }

    /**
     * Only Boolean values count; the String "true" gives def.
     */
    public boolean getBoolean(String key, boolean def) {
        try {
            Object obj = getValue(key);
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            }
        } catch (Exception e) {
        }
        return def;
    }

    /**
     * Reads the app's remote config. A null result becomes an empty string, so callers never
     * receive null, even with a null default.
     */
    public static String getString(String group, String key, String defaultValue) {
        String value = ServiceLocator.INSTANCE.getConfig().getString(group, key, defaultValue);
        return value == null ? "" : value;
    }

    /**
     * Delegates directly to the remote config with the same group, key and default.
     */
    public static boolean isTrue(String group, String key, boolean defaultValue) {
        return ServiceLocator.INSTANCE.getConfig().isTrue(group, key, defaultValue);
    }

    public static class Entry {
        String name;
        Object value;
        boolean readOnly;

        /**
         * Package-private, so read-only entries can only be created inside this package; the
         * public constructor always makes writable ones.
         */
        Entry(String name, Object value, boolean readOnly) {
            this.name = name;
            this.value = value;
            this.readOnly = readOnly;
        }

        public Entry(String name, Object value) {
            this(name, value, false);
        }
    }
}
