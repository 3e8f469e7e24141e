package unnamed;

import android.content.Context;
import android.util.Log;

import com.taobao.tao.log.upload.FileUploadListener;
import com.taobao.tao.log.upload.LogFileUploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The uploader of the remote log commands, one for the app: it holds one upload job at a time (the
 * command it answers, the log files picked, or one file path, and whether any network may be used)
 * from setTask until release.
 */
public class LogUploader {

    private static LogUploader instance;

    private final Context context;
    private CommandMessage task;
    private final List<String> fileList = new ArrayList<String>();
    private String filePath;
    private boolean network;

    private LogUploader(Context context) {
        this.context = context != null && context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static synchronized LogUploader getInstance(Context context) {
        if (instance == null) {
            instance = new LogUploader(context);
        }
        return instance;
    }

    /** True while a job holds the uploader, from setTask until release. */
    public synchronized boolean isUploading() {
        return task != null;
    }

    public synchronized void setTask(CommandMessage task) {
        this.task = task;
    }

    public synchronized void setFileList(List<String> files) {
        fileList.clear();
        if (files != null) {
            fileList.addAll(files);
        }
    }

    public synchronized void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** Whether the upload may use any network (else Wi-Fi only). */
    public synchronized void setNetwork(boolean network) {
        this.network = network;
    }

    /** The log files picked plus the single file path when that file exists. */
    public synchronized int getFileCount() {
        int count = fileList.size();
        if (filePath != null && new File(filePath).isFile()) {
            count++;
        }
        return count;
    }

    /**
     * Uploads the app's logs with a user's feedback, under the given biz code, with the extra
     * values as text; the outcome is only logged.
     */
    public static void upload(Context context, Map<String, Object> extras, final String bizCode) {
        Map<String, String> extraInfos = new HashMap<String, String>();
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                extraInfos.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        new LogFileUploadManager(context).uploadWithFilePrefix("FEEDBACK", bizCode, extraInfos, new FileUploadListener() {
            @Override
            public void onSucessed(String fileId, String url) {
                Log.i("LogUploader", "log upload of " + bizCode + " done: " + url);
            }

            @Override
            public void onError(String fileId, String errorCode, String errorMsg) {
                Log.w("LogUploader", "log upload of " + bizCode + " failed: " + errorCode + " " + errorMsg);
            }
        });
    }

    /** Ends the job: the uploader is free for the next command. */
    public synchronized void release() {
        task = null;
        fileList.clear();
        filePath = null;
        network = false;
    }
}
