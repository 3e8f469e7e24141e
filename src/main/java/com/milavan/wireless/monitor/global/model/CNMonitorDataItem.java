/*
 * Holds one monitoring record: the module and point it belongs to, its type and outcome, and a
 * free-form args map, with helpers to build its key, check it and stamp a time into args.
 */
package com.milavan.wireless.monitor.global.model;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNMonitorDataItem implements IMTOPDataObject {
    public CNMonitorEnum type;
    public String module;
    public String point;
    public String errorCode;
    public String errorMsg;
    public boolean success;

    public Map<String, Object> args;
    public Map<String, String> dimensions;
    public Map<String, Double> measures;


    @Override
    public String toString() {
        return "CNMonitorDataItem{" +
                "type=" + type +
                ", module='" + module + '\'' +
                ", point='" + point + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", success=" + success +
                ", args=" + (args != null ? args.toString() : "null") +
                '}';
    }

    public CNMonitorDataItem() {
    }

    /**
     * The raw Map is stored as passed, not copied, so later changes made by the caller show up in
     * this item.
     */
    public CNMonitorDataItem(String module, String point, Map args) {
        this.module = module;
        this.point = point;
        this.args = args;
    }

    /**
     * Joins module and point with an underscore: module "a" and point "b" give "a_b", and a null
     * part becomes the text "null".
     */
    public String getMonitorKey() {
        return module + "_" + point;
    }

    /**
     * Uses TextUtils.isEmpty, so null or zero-length module or point fails, while a string of
     * spaces still passes.
     */
    public boolean checkDataValid() {
        if (TextUtils.isEmpty(module)) {
            return false;
        }
        if (TextUtils.isEmpty(point)) {
            return false;
        }
        return true;
    }

    public void setTimeIntoArgs() {
        if (null == args) {
            args = new HashMap<>();
        }
        try {
            // Stores the current epoch milliseconds as a string under "tt", replacing any earlier
            // value; a map that rejects put, such as an unmodifiable one passed to the
            // constructor, only gets a log line.
            args.put("tt", String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            MilavanLog.e("CNMonitor", "setTimeIntoArgs catch exception is" + e.toString());
        }
    }
}
