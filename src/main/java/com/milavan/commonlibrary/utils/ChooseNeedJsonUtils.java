/*
 * Picks one entry from a JSON array of configuration items and returns that entry's content
 * string, choosing by the app's version code and the current time. getNeedJson parses the array
 * with fastjson and hands it to pickMatchingItem. pickMatchingItem walks the list and tests each
 * conditional entry with checkVersion and checkTime. All of these run on the one instance that
 * getInstance keeps, and that instance holds the context and date format they use.
 */
package com.milavan.commonlibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.milavan.wireless.utils.configure.DifferentConfigureJsonItem;

public class ChooseNeedJsonUtils {

    private static ChooseNeedJsonUtils sInstance;              //单例，所有操作均在sInstance上操作
    private static final int APP_VERSION_WEIGHT = 100;         //app版本号权重
    private static final int TIME_WEIGHT = 10;                 //time时间权重
    private static final int DEFAULT_WEIGHT = 1;               //默认权重

    private Context mContext;
    /**
     * Parses the items' time strings with this pattern in the device's default time zone.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ChooseNeedJsonUtils() {
        mContext = MilavanApplication.getInstance();
    }

    public static ChooseNeedJsonUtils getInstance() {
        // Created on the first call. The constructor stores whatever
        // MilavanApplication.getInstance() returns as its context.
        if (sInstance == null) {
            sInstance = new ChooseNeedJsonUtils();
        }
        return sInstance;
    }

    /**
     * 从配置json中选出符合条件的一项，返回其内容
     *
     * @param jsonStr 配置json
     */
    public String getNeedJson(String jsonStr) {
        // An empty string is returned when parsing fails, when no entry matches, or when anything
        // throws.
        String resultJsonStr = "";
        try {
            List<DifferentConfigureJsonItem> listResult = analysisJsonToList(jsonStr);
            DifferentConfigureJsonItem matchingItem = pickMatchingItem(listResult);
            if (matchingItem != null) {
                resultJsonStr = matchingItem.content;
            }
        } catch (Exception e) {
        }
        return resultJsonStr;
    }

    /**
     * 解析json
     *
     * @param jsonStr 配置json
     * @return 解析失败返回null
     */
    private List<DifferentConfigureJsonItem> analysisJsonToList(String jsonStr) {
        try {
            // A parse error gives null, and pickMatchingItem treats null like an empty list.
            return JSON.parseArray(jsonStr, DifferentConfigureJsonItem.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 挑选符合要求的
     * <p>
     * 1,空白的情况
     * 2，非空白的情况
     *
     * @param listResult 配置项列表
     * @return 符合条件的配置项
     */
    private DifferentConfigureJsonItem pickMatchingItem(List<DifferentConfigureJsonItem> listResult) {
        DifferentConfigureJsonItem rst = null;
        if (listResult != null && listResult.size() > 0) {
            for (int i = 0; i < listResult.size(); i++) {
                DifferentConfigureJsonItem configureJsonItem = listResult.get(i);
                // An entry with no version bounds and no time strings is a fallback. It is
                // remembered, but the scan goes on, so a later blank entry replaces an earlier
                // one.
                if (configureJsonItem.minAppVersion == 0 && configureJsonItem.maxAppVersion == 0
                        && TextUtils.isEmpty(configureJsonItem.startTime) && TextUtils.isEmpty(configureJsonItem.endTime)) {
                    rst = configureJsonItem;
                } else {
                    boolean versionRst = checkVersion(configureJsonItem.minAppVersion, configureJsonItem.maxAppVersion);
                    // The first conditional entry that passes both checks wins at once, even over
                    // a blank entry seen earlier. For blank A, matching conditional B and blank C,
                    // the result is B; if B fails, the result is C.
                    boolean timeRst = versionRst && checkTime(configureJsonItem.startTime, configureJsonItem.endTime);
                    if (versionRst && timeRst) {
                        rst = configureJsonItem;
                        break;
                    }
                }
            }
        }
        return rst;
    }

    /**
     * 判断当前时间是否满足时间条件
     *
     * @return 是否满足
     */
    private boolean checkTime(String startTime, String endTime) {
        boolean rstTime = false;
        // Both empty means no time limit. If only one is present, the check fails, either through
        // the null check below or because parsing an empty string throws ParseException.
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            rstTime = true;
        } else {
            Date dateStartTime;
            Date dateEndTime;
            Date now = new Date(System.currentTimeMillis());
            try {
                if (startTime == null || endTime == null) {
                    return false;
                }
                dateStartTime = df.parse(startTime);
                dateEndTime = df.parse(endTime);
                // Both bounds are exclusive, so a current time equal to either one does not match.
                // An unparsable string also ends with false.
                if (now.getTime() > dateStartTime.getTime() && now.getTime() < dateEndTime.getTime()) {
                    rstTime = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return rstTime;
    }

    /**
     * 判断 app 是否满足 version 条件
     *
     * @return 是否满足
     */
    private boolean checkVersion(int minAppVersion, int maxAppVersion) {
        boolean rstVersion = false;
        // A non-positive minimum passes only when the maximum is non-positive too, so an entry
        // with only a maximum set never matches.
        if (minAppVersion <= 0) {
            rstVersion = maxAppVersion <= 0;
        } else {
            PackageManager pm = mContext.getPackageManager();
            try {
                PackageInfo mPackageInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                int versionCode = mPackageInfo.versionCode;
                // A non-positive maximum means no upper bound. Minimum 100, maximum 0 and version
                // code 120 give a range of 100 to 120 inclusive, which passes.
                if (maxAppVersion <= 0) {
                    maxAppVersion = versionCode;
                }
                rstVersion = versionCode <= maxAppVersion && versionCode >= minAppVersion;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package info cannot be read, the version check fails.
                e.printStackTrace();
            }
        }
        return rstVersion;
    }
}
