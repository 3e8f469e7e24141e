/*
 * Persists a single update history record (version, package path and previous version) as JSON in
 * default SharedPreferences under the key "update_history". Load, save and clear all operate on
 * that one key.
 */
package com.taobao.update.monitor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.update.framework.UpdateRuntime;

import java.io.Serializable;

public class UpdateHistory {

    public static Data loadHistory(){
        String content = PreferenceManager.getDefaultSharedPreferences(UpdateRuntime.getContext()).getString("update_history", "");
        Data data = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                data = JSON.parseObject(content, Data.class);
            } catch (Throwable e) {
                // unreadable history is treated as absent
            }
        }
        // Returns null both when nothing is stored and when the stored text cannot be parsed, so
        // callers must handle null.
        return data;
    }

    public static void saveHistory(Data history){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(UpdateRuntime.getContext()).edit();
        editor.putString("update_history", JSON.toJSONString(history));
        // apply returns before the write reaches disk, but a later load in the same process
        // already sees the new value.
        editor.apply();
    }

    public static void clearHistory(){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(UpdateRuntime.getContext()).edit();
        // Removing the key makes the next loadHistory return null.
        editor.remove("update_history");
        editor.apply();
    }


    public static class Data implements Serializable{
        public String version;
        public String packagePath;
        public String previousVersion;
    }
}
