/*
 * Turns the text that a native script run reports into a DbProcessResult and gives it to a waiting
 * SyncJob. onResult runs onResultDelegate first and then sets the job's result. onResultDelegate
 * records a monitor track, logs and drops "<log>" debug segments, cuts anything after the last
 * closing brace or bracket, and parses the rest as JSON. The outcome is success only when the code
 * is 0, the JSON parsed and its "resultForJson" entry equals "SUCCESS"; the payload is then the
 * "value" entry.
 */
package com.taobao.acds.database;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.monitor.ACDSMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.utils.SyncJob;

/**
 * 脚本执行结果的回调，解析结果后交给同步任务
 */
public class SyncScriptCallback implements IScriptCallback {
    public static final String KEY_VALUE = "value";
    public static final String KEY_RESULT = "resultForJson";
    public static final String VALUE_SUCCESS = "SUCCESS";

    private SyncJob<DbProcessResult> syncJob;

    /**
     * Protected so that subclasses overriding onResultDelegate can set it; onResult reads it only
     * after the delegate returns.
     */
    protected DbProcessResult processResult;

    private int callbackId;

    public SyncScriptCallback(int callbackIndex, SyncJob<DbProcessResult> syncJob) {
        this.callbackId = callbackIndex;
        this.syncJob = syncJob;
    }

    @Override
    public void onResult(int resultCode, String resultText) {
        Log.d("DB.executeScript", ">>>>>> on resultForJson delegate start ");
        onResultDelegate(resultCode, resultText);
        Log.d("DB.executeScript", ">>>>>> on resultForJson delegate finish ");
        if (syncJob != null) {
            // With a null job the result is only kept in processResult.
            syncJob.setResult(processResult);
        }
    }

    /**
     * 脚本执行后返回值代理，包括脚本返回值的解析，和成功、失败与异常情况的处理
     */
    protected void onResultDelegate(int resultCode, String resultText) {
        JSONObject jsonResult = null;
        if (resultCode == 0) {
            ACDSMonitor.addSuccessTrack(AlarmType.db);
        } else {
            ACDSMonitor.addFailTrack(AlarmType.db, String.valueOf(resultCode), resultText);
        }
        Log.d("DB.executeScriptSync", "callbackId:" + callbackId + " callback triggered!");

        try {
            if (resultText == null || resultText.trim().equals("") || resultText == null) {
                // Null or blank text returns early with FAIL_RESULT, skipping parsing.
                processResult = DbProcessResult.FAIL_RESULT;
                processResult.callbackId = callbackId;
                return;
            }
            // For example "a<log>b<log>{...}" logs "a" and "b" and keeps "{...}"; text without
            // "<log>" is kept whole.
            String[] results = resultText.split("<log>");
            if (results.length > 1) {
                for (int i = 0; i < results.length - 1; i++) {
                    Log.e("DB.executeScript",
                            "callbackId:" + callbackId
                                    + " script debug info:"
                                    + results[i]);
                }
                resultText = results[results.length - 1];
            }

            // For example in {"x":1}garbage the brace is at index 6 and the length is 14, so the
            // text is cut to {"x":1}; text with no brace or bracket is parsed as it is.
            int lastIndex = Math.max(resultText.lastIndexOf("}"), resultText.lastIndexOf("]"));
            if (lastIndex != -1 && lastIndex != resultText.length() - 1) {
                Log.e("DB.executeScript",
                        "callbackId:" + callbackId
                                + " resultForJson length is not ok");
                resultText = resultText.substring(0, lastIndex + 1);
            }

            // A parse failure is caught below and leaves jsonResult null, which leads to the
            // failure result.
            jsonResult = JSONObject.parseObject(resultText);

        } catch (Exception e) {
            Log.e("SyncScriptCallback",
                    "callbackId:" + callbackId
                            + " parse db resultForJson as json failed!, resultForJson is:"
                            + resultText);
        }

        // A nonzero code gives failure even when the JSON reports "SUCCESS".
        if (jsonResult != null && resultCode == 0 && VALUE_SUCCESS.equals(jsonResult.get(KEY_RESULT))) {
            processResult = new DbProcessResult(true
                    , DbProcessResult.DbResultCode.ACDSRC_SUCCESS
                    , ""
                    , jsonResult.get(KEY_VALUE));
            processResult.callbackId = callbackId;
        } else {
            processResult = DbProcessResult.FAIL_RESULT;
            processResult.callbackId = callbackId;
        }
    }
}
