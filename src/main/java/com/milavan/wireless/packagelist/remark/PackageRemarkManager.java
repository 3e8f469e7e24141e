package com.milavan.wireless.packagelist.remark;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Opens the parcel remark page and hands its outcome to the callback set last. One manager is
 * shared; each getInstance call points it at the page that opens the remark page.
 */
public class PackageRemarkManager {

    /**
     * The outcome of the remark editor: whether the remark was saved, and the remark as saved.
     */
    public static class RemarkResult {
        public boolean success;
        public RemarkInfo remarkInfo;

        /**
         * Reads a result from a remark page's flat answer: "success" plus the remark's fields.
         */
        public static RemarkResult fromMap(HashMap<String, String> map) {
            RemarkResult result = new RemarkResult();
            if (map == null) {
                return result;
            }
            result.success = TextUtils.equals("true", map.get("success"));
            result.remarkInfo = JSON.parseObject(JSON.toJSONString(map), RemarkInfo.class);
            return result;
        }
    }

    public interface RemarkCallback {
        void onResult(RemarkResult remarkResult);
    }

    private static final PackageRemarkManager INSTANCE = new PackageRemarkManager();

    private WeakReference<Context> contextRef = new WeakReference<>(null);
    private RemarkCallback remarkCallback;

    public static PackageRemarkManager getInstance(Context context) {
        INSTANCE.contextRef = new WeakReference<>(context);
        return INSTANCE;
    }

    public PackageRemarkManager setRemarkCallback(RemarkCallback callback) {
        this.remarkCallback = callback;
        return this;
    }

    public PackageRemarkManager setCallback(RemarkCallback callback) {
        return setRemarkCallback(callback);
    }

    /**
     * Opens the remark page on this remark.
     */
    public void editRemark(RemarkInfo remarkInfo) {
        showRemark(remarkInfo);
    }

    public void startRemark(RemarkInfo remarkInfo) {
        editRemark(remarkInfo);
    }

    public void showRemarkDialog(RemarkInfo remarkInfo) {
        editRemark(remarkInfo);
    }

    public void showRemark(RemarkInfo remarkInfo) {
        Context context = contextRef.get();
        if (context == null || remarkInfo == null) {
            return;
        }
        new RemarkRequest(context).openRemarkPage(remarkInfo, remarkCallback);
    }
}
