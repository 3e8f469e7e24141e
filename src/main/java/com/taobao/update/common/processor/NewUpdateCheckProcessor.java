/*
 * Runs the update check step of a task. It gets an UpdateListResponse from UpdateListApi or, when
 * taskInfo.version is non-empty, by an HTTP GET to that string. It then stores the response as a
 * task component. A null or failed response marks the task failed with the response's error code
 * and a check-failed message. A successful response with no update marks it failed with code 31
 * and a no-new-version message. Only a response with an update leaves success untouched.
 */
package com.taobao.update.common.processor;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.update.R;
import com.taobao.update.common.business.UpdateInfoConvertor;
import com.taobao.update.common.business.UpdateListApi;
import com.taobao.update.common.business.UpdateListResponse;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.TaskInfo;
import com.taobao.update.framework.UpdateRuntime;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 版本更新检查
 */
public class NewUpdateCheckProcessor implements Processor {
    @Override
    public void execute(TaskInfo taskInfo) {
        UpdateListResponse appUpdateListResponse;

        //若存在自定义url则使用自定义url URL GET方式检查更新
        if (TextUtils.isEmpty(taskInfo.version)) {
            final UpdateListApi basicApi = new UpdateListApi();
            appUpdateListResponse = basicApi.fetchUpdateList();
        } else {
            // A non-empty version field is used as a URL here, not as a version number.
            appUpdateListResponse = fetchFromUrl(taskInfo.version);
        }

        // The response is stored before any check, including when it is null or failed.
        taskInfo.setComponent(appUpdateListResponse);
        if (null == appUpdateListResponse || !appUpdateListResponse.success) {
            taskInfo.success = false;
            // With a null response the task's previous errorCode is kept.
            if (null != appUpdateListResponse) {
                taskInfo.errorCode = appUpdateListResponse.errorCode;
            }
            taskInfo.taskId = UpdateRuntime.getString(R.string.update_check_failed);
        } else if (!appUpdateListResponse.hasUpdate) {
            taskInfo.success = false;
            taskInfo.errorCode = 31;
            taskInfo.taskId = UpdateRuntime.getString(R.string.update_no_new_version);
        }
    }

    /**
     * Returns null on a non-200 status or on any connection, read or JSON error. A missing "data"
     * object makes getJSONObject throw, which is caught here. Connect and read timeouts are 5
     * seconds each.
     */
    private UpdateListResponse fetchFromUrl(String url) {
        UpdateListResponse appUpdateListResponse = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            final int timeout = 5000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.connect();
            final int http_code_ok = 200;
            if (http_code_ok == conn.getResponseCode()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int len;
                byte[] bufff = new byte[1024];
                // Copies the body in 1024-byte chunks until read returns -1, then decodes it as
                // UTF-8.
                while (-1 != (len = conn.getInputStream().read(bufff))) {
                    bos.write(bufff, 0, len);
                }
                byte[] b = bos.toByteArray();
                String response = new String(b, "UTF-8");

                // covert to UpdateListResponse
                JSONObject jo = new JSONObject(response);
                String dataKey = "data";
                JSONObject data = jo.getJSONObject(dataKey);
                appUpdateListResponse = UpdateInfoConvertor.convert(data);
            }
        } catch (Throwable t) {
            // response error
            // invalid json string
            Log.d("DynamicDeploy", String.valueOf(t.getMessage()));
            appUpdateListResponse = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return appUpdateListResponse;
    }
}
