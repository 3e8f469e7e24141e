package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.upload.FileUploadListener;
import com.taobao.tao.log.upload.LogFileUploadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles a remote log command pushed over the ACCS channel: each command asks for the device's
 * log files, which go to the log SDK's uploader tagged with the pushing user and service.
 */
public class TLogDataHandler {

    private static final String TAG = "TLogDataHandler";

    public static void handleData(String data, String userId, String serviceId) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject command;
        try {
            command = JSON.parseObject(data);
        } catch (Exception e) {
            TLog.loge(TAG, "handleData: not a command " + data, e);
            return;
        }
        if (command == null) {
            return;
        }
        Map<String, String> extraInfos = new HashMap<String, String>();
        extraInfos.put("userId", userId);
        extraInfos.put("serviceId", serviceId);
        for (Map.Entry<String, Object> entry : command.entrySet()) {
            extraInfos.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        new LogFileUploadManager(MilavanApplication.getInstance()).uploadWithFilePrefix("tlog", serviceId, extraInfos, new FileUploadListener() {
            @Override
            public void onSucessed(String fileId, String url) {
                TLog.logi(TAG, "log upload done " + fileId + " " + url);
            }

            @Override
            public void onError(String fileId, String errorCode, String errorMsg) {
                TLog.loge(TAG, "log upload failed " + fileId + " " + errorCode + " " + errorMsg);
            }
        });
    }
}
