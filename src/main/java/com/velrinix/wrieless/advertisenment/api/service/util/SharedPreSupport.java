/*
 * Typed access to one named SharedPreferences file. The constructor opens the file through
 * AdEngine's context. The getters and savers then read or write primitives, strings, maps and
 * Base64 text of Java-serialized objects. Every write uses an editor and apply(), which updates
 * memory at once and writes to disk in the background. All methods rely on the shared storage
 * field, which is opened only at construction, so AdEngine and its context must exist before an
 * instance is built. Each method first forwards to the static $ipChange hook when it is set.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class SharedPreSupport {
    public static transient volatile IpChange $ipChange;
    /**
     * File name kept so initStorage can open the preferences.
     */
    private String fileName;
    /**
     * Public, and null until initStorage finds AdEngine's context.
     */
    public SharedPreferences storage;


    public SharedPreSupport(String fileName) {
        this.fileName = fileName;
        initStorage();
    }


    private void initStorage(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7c8b8a52", new Object[]{this});
            return;
        }
        // Opens the file once and only when AdEngine has a context; mode 0 is
        // Context.MODE_PRIVATE.
        if (storage == null && AdEngine.getInstance() != null && AdEngine.getInstance().getContext() != null) {
            storage = AdEngine.getInstance().getContext().getSharedPreferences(fileName, 0);
        }
    }

    public String getStringStorage(String key) {
        IpChange ipChange = $ipChange;
        // A missing key reads as "", so containsKey is needed to tell an absent key from a stored
        // empty string.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? storage.getString(key, "") : (String) ipChange.ipc$dispatch("814be23b", new Object[]{this, key});
    }


    public long getLongStorage(String key) {
        IpChange ipChange = $ipChange;
        // A missing key reads as 0; a key holding another type makes SharedPreferences throw
        // ClassCastException.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? storage.getLong(key, 0) : ((Number) ipChange.ipc$dispatch("7db4dcee", new Object[]{this, key})).longValue();
    }


    public int getIntStorage(String key) {
        IpChange ipChange = $ipChange;
        // A missing key reads as 0, the same as a stored zero.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? storage.getInt(key, 0) : ((Number) ipChange.ipc$dispatch("6c6acc86", new Object[]{this, key})).intValue();
    }


    public int getIntStorage(String key, int defaultValue) {
        IpChange ipChange = $ipChange;
        // defaultValue is returned only when the key is absent.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? storage.getInt(key, defaultValue) : ((Number) ipChange.ipc$dispatch("20ef38c3", new Object[]{this, key, new Integer(defaultValue)})).intValue();
    }


    public boolean getBooleanStorage(String key, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? storage.getBoolean(key, defaultValue) : ((Boolean) ipChange.ipc$dispatch("bf342e1e", new Object[]{this, key, new Boolean(defaultValue)})).booleanValue();
    }


    public float getFloatStorage(String key) {
        IpChange ipChange = $ipChange;
        // A missing key reads as 0.0f.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? storage.getFloat(key, 0.0f) : ((Number) ipChange.ipc$dispatch("3ca48fb6", new Object[]{this, key})).floatValue();
    }


    public void saveStorage(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5c228e59", new Object[]{this, key, value});
        } else if (value == null) {
            removeStorage(key);
        } else {
            storage.edit().putString(key, value).apply();
        }
    }


    public void saveStorage(String key, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5ef40655", new Object[]{this, key, new Long(value)});
        } else {
            storage.edit().putLong(key, value).apply();
        }
    }


    public void saveStorage(String key, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5ef40294", new Object[]{this, key, new Integer(value)});
        } else {
            storage.edit().putInt(key, value).apply();
        }
    }


    public void saveStorage(String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5ef44265", new Object[]{this, key, new Boolean(value)});
        } else {
            storage.edit().putBoolean(key, value).apply();
        }
    }


    public void saveStorage(String key, float value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5ef3f751", new Object[]{this, key, new Float(value)});
        } else {
            storage.edit().putFloat(key, value).apply();
        }
    }


    public void saveStorage(Map<String, ?> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6347a120", new Object[]{this, map});
            return;
        }
        // All entries go into one editor and one apply, so they land together.
        SharedPreferences.Editor edit = storage.edit();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Only Float, Integer, Boolean, Long and String values are written; anything else,
            // including Double and null values, is skipped without notice.
            if (value instanceof Float) {
                edit.putFloat(entry.getKey(), ((Float) value).floatValue());
            } else if (value instanceof Integer) {
                edit.putInt(entry.getKey(), ((Integer) value).intValue());
            } else if (value instanceof Boolean) {
                edit.putBoolean(entry.getKey(), ((Boolean) value).booleanValue());
            } else if (value instanceof Long) {
                edit.putLong(entry.getKey(), ((Long) value).longValue());
            } else if (value instanceof String) {
                edit.putString(entry.getKey(), (String) value);
            }
        }
        edit.apply();
    }


    public void removeStorage(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3b2694a8", new Object[]{this, key});
        } else {
            storage.edit().remove(key).apply();
        }
    }


    public void removeStorage(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2fc9174f", new Object[]{this, list});
        } else if (list != null && list.size() != 0) {
            SharedPreferences.Editor edit = storage.edit();
            for (int i = 0; i < list.size(); i++) {
                edit.remove(list.get(i));
            }
            edit.apply();
        }
    }


    public boolean containsKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return storage.contains(key);
        }
        return ((Boolean) ipChange.ipc$dispatch("f324f255", new Object[]{this, key})).booleanValue();
    }


    public void saveObject(String key, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ccd13b49", new Object[]{this, key, obj});
            return;
        }
        // A null object removes the key, and getObject then returns null for it.
        if (obj == null) {
            storage.edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            // Uses Java serialization, so obj must implement Serializable; otherwise writeObject
            // throws NotSerializableException, an IOException, and nothing is saved.
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
        } catch (IOException e) {
            LogHelper.error("", "SharedPreSupport saveObject exception", e);
            return;
        }
        // Base64 flag 0 is DEFAULT, which wraps lines; getObject decodes with the same flag.
        String encoded = new String(Base64.encode(byteArrayOutputStream.toByteArray(), 0));
        try {
            // Close failures are only logged; the encoded string already exists, so it is still
            // saved.
            byteArrayOutputStream.close();
            objectOutputStream.close();
        } catch (IOException e) {
            LogHelper.error("", "SharedPreSupport saveObject exception", e);
        }
        storage.edit().putString(key, encoded).apply();
    }


    public Object getObject(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // A missing or empty value returns null, just as for a removed key.
                String string = storage.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                }
                // Reverses saveObject with a Base64 decode and then Java deserialization; any
                // failure, including an unknown class, is logged and returns null.
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(string.getBytes(), 0));
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                Object readObject = objectInputStream.readObject();
                byteArrayInputStream.close();
                objectInputStream.close();
                return readObject;
            } catch (Exception e) {
                LogHelper.error("", "SharedPreSupport getObject exception", e);
                return null;
            }
        }
        return ipChange.ipc$dispatch("c26088ec", new Object[]{this, key});
    }
}
