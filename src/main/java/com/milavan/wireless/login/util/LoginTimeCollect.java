/*
 * Measures how long a login takes: markLoginStart stamps the monotonic clock and recordLoginResult
 * later reports the elapsed time with the outcome to analytics. Only success and failure are
 * reported, while a cancel clears the stamp instead. The start time is one static value, so
 * overlapping logins share it.
 */
package com.milavan.wireless.login.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.statistics.MilavanUT;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.HashMap;

public class LoginTimeCollect {

    public static long loginStartTime;

    public static void markLoginStart() {
        loginStartTime = SystemClock.elapsedRealtime();
    }

    public static void recordLoginResult(String loginInfo, LoginAction action) {
        if (action == null) {
            return;
        }

        // Computed before the switch, so a cancel still sees the old stamp but reports nothing,
        // because it sets no isSuccess.
        long costTime = SystemClock.elapsedRealtime() - loginStartTime;
        HashMap<String, String> params = new HashMap<>();

        switch (action) {
            case NOTIFY_LOGIN_SUCCESS:
                params.put("isSuccess", "true");
                break;
            case NOTIFY_LOGIN_FAILED:
                params.put("isSuccess", "false");
                break;
            case NOTIFY_LOGIN_CANCEL:
                resetLoginStartTime();
                break;
            default:
                break;
        }

        // Only success or failure set isSuccess, so other actions end here. Example: a start at
        // 10000 ms and a success at 12500 ms give costTime 2500.
        if (costTime > 0 && params.get("isSuccess") != null) {
            params.put("costTime", String.valueOf(costTime));
            params.put("loginResult", action.toString());
            if (!TextUtils.isEmpty(loginInfo)) {
                // loginType is added only for non-empty loginInfo; text that is not valid JSON
                // makes parseObject throw.
                JSONObject loginObject = JSON.parseObject(loginInfo);
                if (loginObject != null) {
                    params.put("loginType", loginObject.getString("loginType"));
                }
            }
            MilavanUT.ctrlClick("Page_CNHome", "login_cost_time", params);

            MilavanLog.d("LoginTimeCollect", "loginResult=" + params.get("loginResult") + ";loginType=" + params.get("loginType") + " cost(ms):" + costTime);
        }
    }

    private static void resetLoginStartTime() {
        loginStartTime = 0L;
    }
}
