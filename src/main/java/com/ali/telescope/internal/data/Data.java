/*
 * Data nodes form a tree, each with a lazily created key-value map. A put that changes a value
 * marks the node and every ancestor as changed, so checking the root reveals a change anywhere
 * below it. The flag is cleared only through setChanged, node by node.
 */
package com.ali.telescope.internal.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key-value data node; changes propagate to the parent.
 */
public class Data {
    private final String mID;
    private final Data parent;
    /**
     * Stays null until the first put, so getMap can return null while getData and size treat the
     * node as empty.
     */
    private Map<String, Object> mMap;
    private boolean isChanged = false;

    public Data(String mID, Data parent) {
        this.mID = mID;
        this.parent = parent;
    }

    public String getID() {
        return mID;
    }

    public Map<String, Object> getMap() {
        return mMap;
    }

    public void putData(String key, Object value) {
        if (null == mMap) {
            mMap = new ConcurrentHashMap<>();
        }
        Object oldValue = mMap.get(key);
        // Storing an equal value is skipped and marks nothing; a null key or value makes the
        // ConcurrentHashMap throw.
        if (null != oldValue && oldValue.equals(value)) {
            return;
        }
        mMap.put(key, value);
        notifyChanged();
    }

    public Object getData(String key) {
        return mMap == null ? null : mMap.get(key);
    }

    protected void notifyChanged() {
        this.isChanged = true;
        if (null != parent) {
            parent.notifyChanged();
        }
    }

    public Data getParent() {
        return parent;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    @Override
    public String toString() {
        return mID;
    }

    public int size() {
        return null != mMap ? mMap.size() : 0;
    }
}
