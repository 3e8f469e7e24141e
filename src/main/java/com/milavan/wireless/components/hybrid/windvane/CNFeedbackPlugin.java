/*
 * Starts a log-file upload for a feedback report when a page calls "uploadTlog". execute reads the
 * optional feedbackId and content from the params JSON and passes them to newTlogUpload. That
 * method builds the file info map and starts the upload with LogFileUploadManager. The upload's
 * outcome is only logged, and the page gets no callback either way.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.upload.FileUploadListener;
import com.taobao.tao.log.upload.LogFileUploadManager;

import java.util.HashMap;
import java.util.Map;

public class CNFeedbackPlugin extends WVApiPlugin {
    private static final String TAG = "CNFeedbackPlugin";
    public static final String NAME = "CNHybridFeedback";

    private static final String UPLOAD_TLOG_ACTION = "uploadTlog";

    private static final String UPLOAD_TLOG_KEY_FEEDBACK_ID = "feedbackId";
    private static final String UPLOAD_TLOG_KEY_CONTENT = "content";

    @Override
    protected boolean execute(final String action, final String params, final WVCallBackContext callbackContext) {
        try {
            if (UPLOAD_TLOG_ACTION.equals(action)) {
                // Any Throwable from here on, such as params that are not a JSON object or a null
                // parse result, is logged and the action is reported as unhandled with false.
                JSONObject json = JSON.parseObject(params);
                String feedbackId = null;
                String content = null;
                if(json.containsKey(UPLOAD_TLOG_KEY_FEEDBACK_ID)){
                    feedbackId = json.getString(UPLOAD_TLOG_KEY_FEEDBACK_ID);
                }
                if(json.containsKey(UPLOAD_TLOG_KEY_CONTENT)){
                    content = json.getString(UPLOAD_TLOG_KEY_CONTENT);
                }
                newTlogUpload(feedbackId, content);
                return true;
            }
        } catch (Throwable e) {
            Log.e(TAG, "execute failed", e);
            return false;
        }
        return false;
    }

    private void newTlogUpload(String feedbackId, String content){
        // A new manager is created for each request, using the plugin's context.
        LogFileUploadManager fileUploadManager = new LogFileUploadManager(mContext);
        Map<String, String> fileInfo = new HashMap();
        fileInfo.put("title", "舆情反馈");
        // Absent keys become empty strings, so the info map never holds a null value.
        fileInfo.put("feedbackID", feedbackId == null ? "" : feedbackId);
        fileInfo.put("content", content == null ? "" : content);
        fileUploadManager.uploadWithFilePrefix("FEEDBACK", "velrinix_feedback", fileInfo, new FileUploadListener() {
            @Override
            public void onError(String s, String s2, String s3) {
                // Only the second and third listener arguments are written to the warning log.
                Log.w(TAG, "uploadWithFilePrefix failure! " + s2 + " msg:" + s3);
            }

            @Override
            public void onSucessed(String s, String s2) {
                Log.w(TAG, "uploadWithFilePrefix success!");
            }
        });
    }

}
