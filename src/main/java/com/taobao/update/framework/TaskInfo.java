/*
 * Holds the state of one update task: result flags, the download directory and items, string
 * extras, and a registry of component objects keyed by their exact runtime class.
 */
package com.taobao.update.framework;

import android.content.Context;

import com.taobao.downloader.request.Item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInfo {

    /**
     * Starts true, so a task counts as successful until some step sets it to false.
     */
    public boolean success = true;

    public int errorCode;

    public String taskId;

    public String version;

    public Context context;

    public boolean backgroundRequest = true;

    public String apkPath;

    public String downloadDir;

    public List<Item> downloadItems;

    public Map<String, String> extras = new HashMap<>();

    public boolean silent = false;

    public boolean forceUpdate;

    public int retryCount;

    @SuppressWarnings("unchecked")
    public final <T> T getComponent(Class<T> clazz) {
        return (T) this.values.get(clazz);
    }

    /**
     * Each class holds one instance, so storing a second object of the same class replaces the
     * first.
     */
    public final void setComponent(Object comp) {
        if (comp == null) {
            this.values.remove(null);
        } else {
            this.values.put(comp.getClass(), comp);
        }
    }

    // Components keyed by their runtime class
    private HashMap<Class, Object> values = new HashMap<Class, Object>();

    @Override
    public String toString() {
        return "TaskInfo{" +
                "success=" + success +
                ", errorCode=" + errorCode +
                ", context=" + context +
                ", mBackgroundRequest=" + backgroundRequest +
                ", apkPath='" + apkPath + '\'' +
                ", downloadDir='" + downloadDir + '\'' +
                ", downloadItems=" + downloadItems +
                ", values=" + values +
                '}';
    }
}
