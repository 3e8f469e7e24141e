/*
 * Wraps one named, private SharedPreferences file of the application, opened once in the
 * constructor. Typed getters fall back to defaults, and setters commit asynchronously with
 * apply(). Subclasses choose the file by passing its name to the constructor. Arbitrary objects
 * are stored as Base64 text of their Java serialization: saveObject writes them and getObject
 * reads them back.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.milavan.wireless.MilavanApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SharedPreSupport {
    private String fileName;

    public SharedPreferences storage;

    public SharedPreSupport(String fileName) {
        this.fileName = fileName;
        initStorage();
    }

    private void initStorage() {
        if(storage == null){
            // Needs the application instance to exist when a subclass is constructed.
            storage = MilavanApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    /**
     * The keys stored in this file now, as a copy.
     */
    public Set<String> getSpKeys() {
        // Copied because the map returned by getAll must not be modified.
        return new HashSet<>(storage.getAll().keySet());
    }

    public String getStringStorage(String key){
        return storage.getString(key, "");
    }

    public String getStringStorage(String key, String defValue){
        return storage.getString(key, defValue);
    }

    /** The stored string, or null when the key holds none. */
    public String getStringStorageValueNull(String key){
        return storage.getString(key, null);
    }

    public long getLongStorage(String key){
        return storage.getLong(key, 0);
    }

    public long getLongStorage(String key, long defValue){
        return storage.getLong(key, defValue);
    }

    public int getIntStorage(String key){
        return storage.getInt(key, 0);
    }

    public int getIntStorage(String key, int defValue){
        return storage.getInt(key, defValue);
    }

    public boolean getBooleanStorage(String key, boolean defValue){
        return storage.getBoolean(key, defValue);
    }

    public float getFloatStorage(String key){
        return storage.getFloat(key,0);
    }


    public void saveStorage(String key,String value){
        // A null value removes the key, so later reads return their default and containsKey
        // returns false.
        if(value == null){
            removeStorage(key);
        }else{
            storage.edit().putString(key, value).apply();
        }
    }

    public void saveStorage(String key,long value){
        storage.edit().putLong(key, value).apply();
    }

    public void saveStorage(String key,int value){
        storage.edit().putInt(key, value).apply();
    }

    public void saveStorage(String key,boolean value){
        storage.edit().putBoolean(key, value).apply();
    }

    public void saveStorage(String key, float value){
        storage.edit().putFloat(key, value).apply();
    }

    /**
     * All entries go into one editor and one apply. Values of any other type, including null, are
     * skipped silently.
     */
    public void saveStorage(Map<String, ?> values){
        SharedPreferences.Editor editor = storage.edit();

        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object v = entry.getValue();
            if(v instanceof  Float){
                editor.putFloat(entry.getKey(), (float)v);
            }else if(v instanceof Integer){
                editor.putInt(entry.getKey(),(int)v);
            }else if(v instanceof Boolean){
                editor.putBoolean(entry.getKey(),(boolean) v);
            }else if(v instanceof Long){
                editor.putLong(entry.getKey(),(long) v);
            }else if(v instanceof String){
                editor.putString(entry.getKey(),(String) v);
            }
        }
        editor.apply();
    }

    public void removeStorage(String key){
        storage.edit().remove(key).apply();
    }

    public void removeStorage(List<String> keys){
        // A null or empty list returns without opening an editor.
        if(keys == null || keys.size() == 0){
            return;
        }
        SharedPreferences.Editor editor = storage.edit();
        int len = keys.size();
        for(int i = 0;i < len;i++){
            editor.remove(keys.get(i));
        }
        editor.apply();
    }


    public boolean containsKey(String key){
        return storage.contains(key);
    }


    /**
     * A null obj removes the key. Otherwise obj must be Serializable; if it is not, writeObject
     * throws an IOException and nothing is stored.
     */
    public void saveObject(String key, Object obj){
        if (obj == null) {
            storage.edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bao);
            oos.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Encoded with Base64.DEFAULT, the same flag getObject uses to decode.
        String objectVal = new String(Base64.encode(bao.toByteArray(), Base64.DEFAULT));
        try {
            bao.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        storage.edit().putString(key,objectVal).apply();
    }

    public Object getObject(String key){
        try {
            // A missing key or an empty string gives null. Decode, stream and class-loading
            // failures are caught below and also give null.
            String objVal = storage.getString(key, "");
            if (TextUtils.isEmpty(objVal)) {
                return null;
            }

            byte[] buffer = Base64.decode(objVal.getBytes(), Base64.DEFAULT);

            ByteArrayInputStream bai = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = new ObjectInputStream(bai);
            Object obj = ois.readObject();
            bai.close();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
