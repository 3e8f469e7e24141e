/*
 * Uploads the newest non-today log file from one directory, then deletes the older files.
 * cleanOldLogs sorts the file names and skips today's yyyyMMdd.log. It reads the chosen file
 * through LogReader, wraps its text in a JSON record, sends it with the LogUploader, and deletes
 * every file before it. The chosen file is deleted too only if the upload succeeds.
 */
package com.alipay.security.mobile.module.logcleanup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.alipay.security.mobile.module.common.LogReader;
import com.alipay.security.mobile.module.http.v2.LogUploader;

/**
 * 日志目录清理
 */
public final class LogCleaner {

    // 日志所在目录
    private File logDir = null;

    private LogUploader uploader = null;

    /**
     * Nothing is checked here; cleanOldLogs returns without work if this path is missing, not a
     * directory or empty.
     */
    public LogCleaner(String logDir, LogUploader uploader) {
        this.logDir = new File(logDir);
        this.uploader = uploader;
    }

    /**
     * 构造上报json
     *
     * @param content
     * @return
     */
    private static String buildErrorJson(String content) {
        JSONObject jsonObject = new JSONObject();
        // Stays empty if building the JSON throws, so an empty string is then uploaded.
        String errJson = "";
        try {
            jsonObject.put("type", "id");
            jsonObject.put("error", content);
            errJson = jsonObject.toString();
        } catch (Exception e) {
        }
        return errJson;
    }

    /**
     * 日志清理接口
     *
     * @param logCleaner
     * @throws JSONException
     */
    private static void runCleanup(LogCleaner logCleaner) throws JSONException {
        logCleaner.cleanOldLogs();
    }

    private void startCleanupThread() {
        Thread cleaner = new Thread(new CleanupTask(this));
        cleaner.start();
    }

    /**
     * 日志清理接口，清理所有非当天日志
     *
     * @throws JSONException
     */
    synchronized final void cleanOldLogs() throws JSONException {
        if (logDir == null || !logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
            return;
        }

        List<String> names = new ArrayList<String>();

        for (String name : logDir.list()) {
            names.add(name);
        }

        // Names of the form yyyyMMdd.log sort in date order, so the last entry is the newest day.
        Collections.sort(names);

        // 先判断最后一个日志文件是不是当天的，如果是，则倒数第二个日志在上报范围内，如果不是，则不考虑倒数第二个天限制
        String lastFileName = names.get(names.size() - 1);
        int endIndex = names.size();
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String s = sdf.format(d) + ".log";

        // Today's file is excluded from both upload and deletion by moving the target to the
        // second-last name and stopping the loop before today's file; today's file alone means
        // nothing to do.
        if (lastFileName.equals(s)) {
            if (names.size() < 2)
                return;

            lastFileName = names.get(names.size() - 2);
            endIndex = names.size() - 1;
        }

        //上报最后一个日志文件（如果是非当天）
        String errJson = LogReader.read(logDir.getAbsolutePath(), lastFileName);
        errJson = buildErrorJson(errJson);
        if (uploader.upload(errJson)) {
            //文件上传成功才清理掉
        }
        else {
            // With names [a, b, today], endIndex is 2 and b is uploaded; success deletes a and b,
            // failure lowers endIndex to 1 and deletes only a, so b is kept.
            endIndex--;
        }

        //清理已有的日志
        for (int i = 0; i < endIndex; i++) {
            String name = names.get(i);
            File file = new File(logDir, name);
            // The result of delete is ignored, so a file that cannot be removed stays for a later
            // run.
            file.delete();
        }
    }

}
