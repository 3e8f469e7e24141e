/*
 * Stores per-user data in SharedPreferences. One shared file holds an MD5 string per user, and
 * each user gets a separate preferences file holding the data as a string. Every key is GROUP
 * followed by the user id. Every public method is synchronized on the instance, so calls through
 * one FilePersist never interleave; separate instances do not share this lock.
 */
package com.taobao.acds.core.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

/**
 * 持久化数据文件
 */
public class FilePersist {

    private static final String GROUP = "huichang";

    private Context app;

    SharedPreferences md5SP;

    public FilePersist(Context application) {
        this.app = application;
        md5SP = application.getSharedPreferences("_md5_" + GROUP, Context.MODE_PRIVATE);
    }

    /**
     * 存userid的MD5值
     * 
     * @param userId
     * @param md5
     * @return
     */
    public synchronized boolean saveMD5(String userId, String md5) {
        boolean isSuccess = false;
        try {
            Editor edit = md5SP.edit();
            edit.putString(GROUP + userId, md5);
            // commit writes synchronously, and its boolean is what the caller gets; an exception
            // also yields false.
            isSuccess = edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ACDS", "upate config failed {} , {}" + userId + md5);
        }
        return isSuccess;
    }

    /**
     * 获取userId的MD5值
     * 
     * @param userId
     * @return
     */
    public synchronized String loadMD5(String userId) {
        return md5SP.getString(GROUP + userId, null);
    }

    /**
     * 将userId对应的数据存到sp
     * 
     * @param userId
     * @param data
     * @return
     */
    public synchronized boolean saveData(String userId, byte[] data) {
        boolean isSuccess = false;
        try {
            SharedPreferences userSP = app.getSharedPreferences(GROUP + userId, Context.MODE_PRIVATE);
            Editor edit = userSP.edit();
            // The bytes become a String using the default charset, and getData turns them back
            // with getBytes.
            edit.putString(GROUP + userId, new String(data));
            isSuccess = edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ACDS", "upate config failed {} , {}" + userId + data);
        }
        return isSuccess;
    }

    /**
     * 获取用户数据
     * 
     * @param userId
     * @return
     */
    public synchronized byte[] getData(String userId) {
        SharedPreferences userSP = app.getSharedPreferences(GROUP + userId, Context.MODE_PRIVATE);
        // Null when nothing was saved for this user, which callers treat as a miss.
        String string = userSP.getString(GROUP + userId, null);
        byte[] result = null;
        if (string != null) {
            result = string.getBytes();
        }
        return result;
    }

    /**
     * 清除key对应的文件缓存
     * 
     * @param userId
     * @return
     */
    public synchronized boolean clearByKey(String userId) {
        boolean isSuccess = false;
        try {
            SharedPreferences.Editor editor = md5SP.edit();
            editor.remove(GROUP + userId);
            // This commit's result is ignored: the return value reflects only removing the data
            // entry. The user's preferences file is left in place, minus that key.
            editor.commit();

            Editor edit = app.getSharedPreferences(GROUP + userId, Context.MODE_PRIVATE).edit();
            edit.remove(GROUP + userId);
            isSuccess = edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ACDS", "clear data" + userId);
        }
        return isSuccess;
    }

}
