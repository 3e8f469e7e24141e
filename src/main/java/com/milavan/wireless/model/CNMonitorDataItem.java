/*
 * Holds one monitor record: a module and point pair, free-form args, dimensions and measures, an
 * outcome and an upload type, plus a retry counter. Callers can stamp the current time into args.
 * They count failed uploads with plusRetryTime until isReachRetryMax turns true. They can also
 * derive a trace id by hashing the device id with the current time.
 */
package com.milavan.wireless.model;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.ut.device.UTDevice;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNMonitorDataItem implements IMTOPDataObject {

    public String module;
    public String point;

    public Map<String, Object> args;
    public String arg1;

    public String arg2;

    public String arg3;

    public Map<String, String> dimensions;
    public Map<String, Double> measures;
    public boolean success;
    public String errorCode;
    public String errorMsg;

    /**
     * 上传类型
     */
    public CNMonitorEnum type;

    /**
     * 上传重试次数
     */
    public int uploadRetryTime = 0;

    /**
     * The item counts as exhausted once uploadRetryTime reaches this cap, which is after 20
     * plusRetryTime calls starting from zero.
     */
    public static final int retryMaxTime = 20;

    public CNMonitorDataItem() {
    }

    public CNMonitorDataItem(String module, String point, Map args) {
        this.module = module;
        this.point = point;
        // The caller's map itself is stored, not a copy, so setTimeIntoArgs later writes into that
        // same map.
        this.args = args;
    }

    /**
     * Same key shape as CNMonitorStrategyNode.getMonitorKey: module "net" and point "req" give
     * "net_req", and a null part appears as "null".
     */
    public String getMonitorKey() {
        return module + "_" + point;
    }

    public boolean checkDataValid() {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(point)) {
            return false;
        }
        return true;
    }

    public void setTimeIntoArgs() {
        // The map is created when absent so the timestamp always has a place to go. The catch
        // covers put failing, for example on an unmodifiable map passed in.
        if (this.args == null) {
            this.args = new HashMap<>();
        }
        try {
            args.put("tt", String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            MilavanLog.e("CNMonitor", "setTimeIntoArgs catch exception is" + e.toString());
        }
    }

    public void plusRetryTime() {
        uploadRetryTime++;
    }

    public boolean isReachRetryMax() {
        return uploadRetryTime >= retryMaxTime ? true : false;
    }

    public String getTraceId() {
        // Without an application the result is an empty string. Otherwise it is the MD5 hex of
        // device id, underscore and current millis, so calls made at different milliseconds
        // differ.
        if (MonitorManager.getInstance().getApplication() != null) {
            return md5(UTDevice.getUtdid(MonitorManager.getInstance().getApplication()) + "_" + System.currentTimeMillis());
        }
        return "";
    }

    public static String md5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes("UTF-8"));
            StringBuilder ret = new StringBuilder(bytes.length << 1);
            int len = bytes.length;

            for (int i = 0; i < len; ++i) {
                // Masking with 255 turns the signed byte into 0..255. Values below 16 get a
                // leading zero so each byte yields exactly two hex digits: 0x0A becomes "0a", and
                // the 16-byte digest gives 32 characters.
                int tmp = bytes[i] & 255;
                if (tmp < 16) {
                    ret.append("0");
                }

                ret.append(Integer.toHexString(tmp));
            }

            string = ret.toString();
        } catch (Throwable e) {
            // on failure the input is returned unchanged
        }

        return string;
    }

}
