package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * <h1> 日志上传指令处理</h1>
 *
 *
 */

public class LogUploadHandler implements CommandHandler {
    public CommandMessage task;

    @Override
    public CommandHandler handle(JSON data, CommandMessage task) {
        this.task = task;
        JSONArray params = (JSONArray) data;
        LogUploadParams uploadParams = new LogUploadParams();

        if (params == null || params.size() == 0) {
            return this;
        }

        JSONObject param = params.getJSONObject(0);

        uploadParams.fileName = param.getString("fileName");
        uploadParams.numberOfDay = param.getIntValue("numberOfDay");

        if (param.containsKey("network")) {
            uploadParams.network = param.getBoolean("network");
        }

        if (param.containsKey("filePath")) {
            uploadParams.filePath = param.getString("filePath");
        }

        String days = param.getString("day");
        if (!TextUtils.isEmpty(days)) {
            uploadParams.days = days.split(",");
        }

        task.setData(uploadParams);


        LogUploader poLogUploader = LogUploader.getInstance(AppContext.getInstance().getContext());
        if (poLogUploader.isUploading()) {
            ResponseSender.sendResponse(2, "There are uploading task is running!", "4", task, false, null);
        } else {
            poLogUploader.setTask(task);

            List<String> fileList = LogFileUtils.listLogFiles(uploadParams.fileName, uploadParams.numberOfDay, uploadParams.days);
            if (null != fileList && fileList.size() > 0) {
                poLogUploader.setFileList(fileList);
            }

            if (!TextUtils.isEmpty(uploadParams.filePath)) {
                poLogUploader.setFilePath(uploadParams.filePath);
            }

            poLogUploader.setNetwork(uploadParams.network);

            if (0 == poLogUploader.getFileCount()) {
                ResponseSender.sendResponse(2, "There are not files matching the condition", "3", task, false, null);
            } else {
                JSONObject resultContent = new JSONObject();
                resultContent.put("content", "There are " + poLogUploader.getFileCount() + " files to upload!");
                ResponseSender.sendResponse(65534, "", "0", task, true, resultContent);
            }
            poLogUploader.release();
        }
        return this;
    }

    class LogUploadParams {
        public String fileName;
        public int numberOfDay;
        public boolean network;
        public String filePath;
        public String[] days;
    }
}
