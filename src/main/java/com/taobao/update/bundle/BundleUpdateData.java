/*
 * A serializable description of a dynamic bundle update. It carries per-bundle items with their
 * md5, url and dependency names, and picks the name shown to users and the download URL.
 */
package com.taobao.update.bundle;

import android.text.TextUtils;

import com.taobao.update.utils.UpdateUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 动态部署bundle更新数据对象
 */
public class BundleUpdateData implements Serializable {
    public int version;
    public String md5;
    public String name;
    public String fallbackName;
    public List<Item> items;
    public String url;
    public String grayUrl;
    public boolean rollback;
    public long timestamp;
    public boolean silent;

    /**
     * Falls back to fallbackName when name is null or empty, so the result can still be null if
     * both are unset.
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(name)) {
            return fallbackName;
        } else {
            return name;
        }
    }

    /**
     * Uses grayUrl only when it is non-empty and UpdateUtils.useGrayUrl() agrees; otherwise it
     * returns url, which may itself be null.
     */
    public String getDownloadUrl() {
        if (!TextUtils.isEmpty(grayUrl) && UpdateUtils.useGrayUrl()) {
            return grayUrl;
        }
        return url;
    }

    public static class Item implements Serializable{
        public String name;
        public String md5;
        public String url;
        public List<String> dependencies;
    }
}
