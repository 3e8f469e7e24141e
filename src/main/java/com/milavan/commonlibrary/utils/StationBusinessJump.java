/*
 * Opens a station page in one of two ways, chosen by a student flag saved in the "userdata"
 * preferences. Only the query parameters parsed from the incoming url are kept: students get them
 * merged into a generated H5 url, and everyone else gets them as string extras on the fixed
 * default page.
 */
package com.milavan.commonlibrary.utils;

import android.content.Context;
import android.os.Bundle;

import com.milavan.commonlibrary.router.biz.YzRouter;
import com.milavan.commonsharelibrary.etc.UrlEnvEnum;
import com.milavan.commonsharelibrary.utils.StationH5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description : Stationd的跳转逻辑
 */

public class StationBusinessJump {
    /**
     * Not final, so it can be reassigned at runtime; this is the target for every non-student
     * jump.
     */
    public static String defaultStationUrl = "http://station.example/station/stationProfile";
    public static final String NAV_PREFIX = "guoguo://go/";
    public static final String NAV_HTTP = "http://";
    public static final String NAV_HTTPS = "https://";
    public static final String NAV_DOMAIN = "station.example";
    public static final String STUDENT_FLAG_KEY = "is_student";

    /**
     * 针对站点行为专用配置，主要是区分学生身份和普通身份
     * @param context
     * @param url
     */
    public static void jumpToStation(Context context, String url) {
        Map<String,String> params = UrlParamParser.saxURLRequest(url);
        // The flag reads as false when it was never saved, so the default is the non-student path.
        boolean isStudent = context.getSharedPreferences("userdata",Context.MODE_PRIVATE).getBoolean(STUDENT_FLAG_KEY, false);
        if (isStudent) {
            // The parameters are copied into a HashMap<String, Object> because getUrl takes that
            // type; the incoming url itself is replaced.
            url = StationH5Util.getUrl(context, UrlEnvEnum.STATION_DETAIL_URL, new HashMap<String, Object>(params));
            YzRouter.from(context).toUri(url);
        } else {
            Bundle bundle = new Bundle();
            for (Map.Entry<String,String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(),entry.getValue());
            }
            YzRouter.from(context).withExtras(bundle).toUri(defaultStationUrl);
        }
    }
}
