/*
 * Holds one lazily built instance. d, i, w and e forward their arguments unchanged to the
 * same-letter MilavanLog calls, and reportLog wraps its type in a one-entry map for a TLog file
 * upload.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.dorado;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.utils.LogAdapter;
import com.taobao.tlog.adapter.TLogFileUploader;

import java.util.HashMap;

/**
 * Passes CDSS log calls to MilavanLog and log-file uploads to TLog. DoradoInitJob installs it with
 * CDSS.setLogAdapter.
 */
public class MilavanLogAdapter implements LogAdapter {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    /**
     * Stays null until the first getInstance call.
     */
    private static volatile MilavanLogAdapter instance;

    /**
     * Private, so getInstance is the only way to obtain an adapter.
     */
    private MilavanLogAdapter() {
    }

    /**
     * Returns the cached instance, creating it when the field is still null.
     */
    public static MilavanLogAdapter getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MilavanLogAdapter) ipChange.ipc$dispatch("78fc95e8", new Object[0]);
        }
        if (instance == null) {
            instance = new MilavanLogAdapter();
        }
        return instance;
    }

    /**
     * Debug, info and warning calls each pass straight through to MilavanLog with no filtering and
     * no change of tag.
     */
    @Override
    public void d(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7f180e7f", new Object[]{this, tag, msg});
            return;
        }
        MilavanLog.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3e38e584", new Object[]{this, tag, msg});
            return;
        }
        MilavanLog.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("eefb3f92", new Object[]{this, tag, msg});
            return;
        }
        MilavanLog.w(tag, msg);
    }

    /**
     * The throwable is passed on to MilavanLog unchanged, together with the tag and message.
     */
    @Override
    public void e(String tag, String msg, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("152aaa75", new Object[]{this, tag, msg, tr});
            return;
        }
        MilavanLog.e(tag, msg, tr);
    }

    /**
     * Builds a map whose only key is "type", holding the given value (null included, since HashMap
     * accepts null values). It passes the map with the application context and the fixed "milavan"
     * name to TLogFileUploader.uploadLogFile.
     */
    @Override
    public void reportLog(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a1c5e001", new Object[]{this, type});
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        TLogFileUploader.uploadLogFile(MilavanApplication.getInstance(), map, "milavan");
    }
}
